/*
 * PSI contract for a using key, exposing only its using text.
 */
package org.bravibex.ta.intellij.plugin.file.psi;

import com.intellij.psi.PsiElement;

public interface BraviBexUsingKey extends PsiElement{
    String getUsing();
}
