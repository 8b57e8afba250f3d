/*
 * Single entry of a macro value list, with an optional inline-value child and a string value.
 */
package org.bravibex.ta.intellij.plugin.macro.psi;

import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.Nullable;

public interface SquashMacroValueElement extends PsiElement {
	
	@Nullable
	SquashMacroInlineValue getInlineValue();

	String getCMDValue();

}
