/*
 * PSI implementation of the macro using key, wrapping its AST node. SquashMacroVisitor reaches
 * visitUsingKey, and other visitors fall back to the inherited accept. The string from getUsing is
 * taken from SquashMacroPsiImplUtil with this element passed in.
 */
package org.bravibex.ta.intellij.plugin.macro.psi.impl;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;

import org.jetbrains.annotations.NotNull;
import org.bravibex.ta.intellij.plugin.macro.psi.SquashMacroUsingKey;
import org.bravibex.ta.intellij.plugin.macro.psi.SquashMacroVisitor;

public class SquashMacroUsingKeyImpl extends ASTWrapperPsiElement implements SquashMacroUsingKey {
	
	public SquashMacroUsingKeyImpl(@NotNull ASTNode node) {
		super(node);
	}

	public void accept(@NotNull SquashMacroVisitor visitor) {
		visitor.visitUsingKey(this);
	}

	@Override
	public void accept(@NotNull PsiElementVisitor visitor) {
		if (visitor instanceof SquashMacroVisitor) accept((SquashMacroVisitor) visitor);
		else super.accept(visitor);
	}
	
	@Override
	public String getUsing() {
		// Delegates to the shared helper instead of reading the node text here.
		return SquashMacroPsiImplUtil.getUsing(this);
	}

}
