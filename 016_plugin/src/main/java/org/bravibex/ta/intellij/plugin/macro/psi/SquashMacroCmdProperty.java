/*
 * PSI interface for one command property, exposing key, value, converter and validator strings.
 */
package org.bravibex.ta.intellij.plugin.macro.psi;

import com.intellij.psi.PsiElement;

public interface SquashMacroCmdProperty extends PsiElement {

  String getCMDKey();

  String getCMDValue();

  String getConverter();

  String getAssertionValidator();

}
