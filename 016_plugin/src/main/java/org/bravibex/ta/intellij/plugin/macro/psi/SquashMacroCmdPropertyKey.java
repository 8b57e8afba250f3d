/*
 * Macro PSI element for a command property key, read as one string.
 */
package org.bravibex.ta.intellij.plugin.macro.psi;

import com.intellij.psi.PsiElement;

public interface SquashMacroCmdPropertyKey extends PsiElement {
	
	String getCMDKey();
	

}
