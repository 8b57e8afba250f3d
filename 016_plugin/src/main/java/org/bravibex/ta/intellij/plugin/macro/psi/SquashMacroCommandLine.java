/*
 * PSI interface for a command line node, giving its single required head property and its list of
 * property children.
 */
package org.bravibex.ta.intellij.plugin.macro.psi;

import com.intellij.psi.PsiElement;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface SquashMacroCommandLine extends PsiElement {

  @NotNull
  SquashMacroCmdHeadProperty getCmdHeadProperty();

  @NotNull
  List<SquashMacroCmdProperty> getCmdPropertyList();

}
