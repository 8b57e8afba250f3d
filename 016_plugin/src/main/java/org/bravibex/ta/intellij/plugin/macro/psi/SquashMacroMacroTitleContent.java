package org.bravibex.ta.intellij.plugin.macro.psi;

import com.intellij.psi.PsiElement;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Title content: an optional first parameter plus one or more title properties.
 */
public interface SquashMacroMacroTitleContent extends PsiElement {

  @NotNull
  List<SquashMacroMacroTitleProperty> getMacroTitlePropertyList();

  String getTitleFirstParam();

}
