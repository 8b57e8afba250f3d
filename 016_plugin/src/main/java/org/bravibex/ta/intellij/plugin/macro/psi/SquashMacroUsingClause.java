/*
 * Using clause in the macro PSI, whose using key is declared non-null while its value list is
 * nullable.
 */
package org.bravibex.ta.intellij.plugin.macro.psi;

import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SquashMacroUsingClause extends PsiElement {

	@NotNull
	SquashMacroUsingKey getUsingKey();

	@Nullable
	SquashMacroValueList getValueList();
}
