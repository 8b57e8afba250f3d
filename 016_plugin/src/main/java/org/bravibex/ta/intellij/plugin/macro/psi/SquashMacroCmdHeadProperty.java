/*
 * Read-only PSI view of a command head node exposing three string accessors.
 */
package org.bravibex.ta.intellij.plugin.macro.psi;

import com.intellij.psi.PsiElement;

public interface SquashMacroCmdHeadProperty extends PsiElement {

  String getCMDHeadKey();

  String getCMDHeadValue();

  String getExecuteCommand();

}
