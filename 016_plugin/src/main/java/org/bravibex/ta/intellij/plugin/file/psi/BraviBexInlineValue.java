/*
 * Marker PSI type for an inline value; it declares no members of its own.
 */
package org.bravibex.ta.intellij.plugin.file.psi;

import com.intellij.psi.PsiElement;

public interface BraviBexInlineValue extends PsiElement {
}
