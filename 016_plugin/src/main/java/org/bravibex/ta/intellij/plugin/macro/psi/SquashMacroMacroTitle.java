/*
 * PSI interface for the title node, whose title content child is required.
 */
package org.bravibex.ta.intellij.plugin.macro.psi;

import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.NotNull;

public interface SquashMacroMacroTitle extends PsiElement {

  @NotNull
  SquashMacroMacroTitleContent getMacroTitleContent();

}
