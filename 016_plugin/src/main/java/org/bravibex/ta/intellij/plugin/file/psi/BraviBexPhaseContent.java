/*
 * Returned by the setup, test and teardown phases; lists their command lines and macro lines
 * separately.
 */
package org.bravibex.ta.intellij.plugin.file.psi;

import com.intellij.psi.PsiElement;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface BraviBexPhaseContent extends PsiElement {

  @NotNull
  List<BraviBexCommandLine> getCommandLineList();

  @NotNull
  List<BraviBexMacroLine> getMacroLineList();

}
