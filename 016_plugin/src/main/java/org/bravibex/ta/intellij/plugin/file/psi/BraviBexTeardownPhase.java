/*
 * Teardown phase node; its lines sit in one required phase-content child.
 */
package org.bravibex.ta.intellij.plugin.file.psi;

import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.NotNull;

public interface BraviBexTeardownPhase extends PsiElement {

  @NotNull
  BraviBexPhaseContent getPhaseContent();

}
