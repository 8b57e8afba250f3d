/*
 * Command-head property value in the macro PSI: an optional inline-value child plus three
 * string-returning accessors.
 */
package org.bravibex.ta.intellij.plugin.macro.psi;

import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.Nullable;

public interface SquashMacroCmdHeadPropertyValue extends PsiElement {

	@Nullable
	SquashMacroInlineValue getInlineValue();
	
	String getCMDHeadValue();

	String getExecuteCommand();
	
	String getUndefinedElement();
	
	
}
