/*
 * PSI view of content holding command lines and macro lines, each kind listed separately.
 */
package org.bravibex.ta.intellij.plugin.file.psi;

import com.intellij.psi.PsiElement;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface BraviBexEcoContent extends PsiElement {

  @NotNull
  List<BraviBexCommandLine> getCommandLineList();

  @NotNull
  List<BraviBexMacroLine> getMacroLineList();

}
