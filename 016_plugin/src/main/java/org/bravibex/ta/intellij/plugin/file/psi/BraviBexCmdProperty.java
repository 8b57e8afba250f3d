/*
 * PSI view of a non-head command property, read as plain strings.
 */
package org.bravibex.ta.intellij.plugin.file.psi;

import com.intellij.psi.PsiElement;

public interface BraviBexCmdProperty extends PsiElement {

  String getKey();

  String getValue();

  String getConverter();

  String getAssertionValidator();

}
