/*
 * Macro using-key element exposing a single string accessor, getUsing.
 */
package org.bravibex.ta.intellij.plugin.macro.psi;

import com.intellij.psi.PsiElement;

public interface SquashMacroUsingKey extends PsiElement {

	String getUsing();
	
}
