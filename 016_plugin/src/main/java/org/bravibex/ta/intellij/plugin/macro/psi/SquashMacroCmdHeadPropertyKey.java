/*
 * Macro PSI element for a command-head property key, read as one string.
 */
package org.bravibex.ta.intellij.plugin.macro.psi;

import com.intellij.psi.PsiElement;

public interface SquashMacroCmdHeadPropertyKey extends PsiElement {
	
	String getCMDHeadKey();
	

}
