/*
 * PSI contract for a head property key, exposing only its key text.
 */
package org.bravibex.ta.intellij.plugin.file.psi;

import com.intellij.psi.PsiElement;

public interface BraviBexCmdHeadPropertyKey extends PsiElement{
    String getKey();
}
