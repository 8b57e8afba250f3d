/*
 * A command line: one required head property and zero or more further properties.
 */
package org.bravibex.ta.intellij.plugin.file.psi;

import com.intellij.psi.PsiElement;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface BraviBexCommandLine extends PsiElement {

  @NotNull
  BraviBexCmdHeadProperty getCmdHeadProperty();

  @NotNull
  List<BraviBexCmdProperty> getCmdPropertyList();

}
