/*
 * PSI view of a macro line, exposing its text as a string.
 */
package org.bravibex.ta.intellij.plugin.file.psi;

import com.intellij.psi.PsiElement;

public interface BraviBexMacroLine extends PsiElement {

  String getMacroLineContent();

}
