/*
 * Marker type for inline values in the macro PSI; it declares no members beyond PsiElement.
 */
package org.bravibex.ta.intellij.plugin.macro.psi;

import com.intellij.psi.PsiElement;

public interface SquashMacroInlineValue extends PsiElement {
	
}
