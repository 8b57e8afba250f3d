/*
 * PSI interface for one title property: key and parameter strings.
 */
package org.bravibex.ta.intellij.plugin.macro.psi;

import com.intellij.psi.PsiElement;

public interface SquashMacroMacroTitleProperty extends PsiElement {

  String getTitleKey();

  String getTitleParam();

}
