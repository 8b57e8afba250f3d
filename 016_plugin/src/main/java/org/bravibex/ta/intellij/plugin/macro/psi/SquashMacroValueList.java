/*
 * Macro value list that hands back its value elements as a non-null list, which is empty when the
 * list holds no entries.
 */
package org.bravibex.ta.intellij.plugin.macro.psi;

import com.intellij.psi.PsiElement;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface SquashMacroValueList extends PsiElement {

	@NotNull
	List<SquashMacroValueElement> getValueElementList();
	
	
}
