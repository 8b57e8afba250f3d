/*
 * Command property value in the macro PSI: an optional inline-value child plus string accessors
 * for value, converter, assertion validator and undefined element.
 */
package org.bravibex.ta.intellij.plugin.macro.psi;

import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.Nullable;

public interface SquashMacroCmdPropertyValue extends PsiElement {

	@Nullable
	SquashMacroInlineValue getInlineValue();
	
	String getCMDValue();

	String getConverter();
	
	String getAssertionValidator();

	String getUndefinedElement();
	
	
}
