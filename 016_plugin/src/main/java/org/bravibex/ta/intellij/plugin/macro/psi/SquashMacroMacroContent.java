/*
 * PSI interface for the content node, listing its command line children and its macro line
 * children separately.
 */
package org.bravibex.ta.intellij.plugin.macro.psi;

import com.intellij.psi.PsiElement;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface SquashMacroMacroContent extends PsiElement {

  @NotNull
  List<SquashMacroCommandLine> getCommandLineList();

  @NotNull
  List<SquashMacroMacroLine> getMacroLineList();

}
