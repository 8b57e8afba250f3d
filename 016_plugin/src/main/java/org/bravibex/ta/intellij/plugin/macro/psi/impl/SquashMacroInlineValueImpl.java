/*
 * PSI implementation of an inline value in the macro language; it carries no accessors and only
 * wraps its AST node and routes visitors. SquashMacroVisitor gets visitInlineValue, and every
 * other visitor goes to the inherited accept.
 */
package org.bravibex.ta.intellij.plugin.macro.psi.impl;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;

import org.jetbrains.annotations.NotNull;
import org.bravibex.ta.intellij.plugin.macro.psi.SquashMacroInlineValue;
import org.bravibex.ta.intellij.plugin.macro.psi.SquashMacroVisitor;

public class SquashMacroInlineValueImpl extends ASTWrapperPsiElement implements SquashMacroInlineValue {
	
	public SquashMacroInlineValueImpl(@NotNull ASTNode node) {
		super(node);
	}

	public void accept(@NotNull SquashMacroVisitor visitor) {
		visitor.visitInlineValue(this);
	}

	@Override
	public void accept(@NotNull PsiElementVisitor visitor) {
		// Other visitors take the inherited route, so generic traversals still visit inline
		// values.
		if (visitor instanceof SquashMacroVisitor) accept((SquashMacroVisitor) visitor);
		else super.accept(visitor);
	}
	
	

}
