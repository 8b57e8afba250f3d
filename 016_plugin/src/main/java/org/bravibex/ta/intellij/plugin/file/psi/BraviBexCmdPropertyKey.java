/*
 * PSI contract for a property key, exposing only its key text.
 */
package org.bravibex.ta.intellij.plugin.file.psi;

import com.intellij.psi.PsiElement;

public interface BraviBexCmdPropertyKey extends PsiElement{
    String getKey();
}
