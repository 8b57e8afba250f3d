/*
 * PSI interface for one macro line, exposing its content string.
 */
package org.bravibex.ta.intellij.plugin.macro.psi;

import com.intellij.psi.PsiElement;

public interface SquashMacroMacroLine extends PsiElement {

  String getMacroLineContent();

}
