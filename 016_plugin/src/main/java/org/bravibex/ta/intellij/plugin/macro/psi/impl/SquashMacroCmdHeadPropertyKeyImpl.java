/*
 * PSI implementation of the command-head property key, wrapping the AST node the parser built for
 * it. A macro-language visitor gets the key-specific callback, and any other visitor gets generic
 * element handling. The key string is not computed here but taken from SquashMacroPsiImplUtil with
 * this element passed in.
 */
package org.bravibex.ta.intellij.plugin.macro.psi.impl;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;

import org.jetbrains.annotations.NotNull;
import org.bravibex.ta.intellij.plugin.macro.psi.SquashMacroCmdHeadPropertyKey;
import org.bravibex.ta.intellij.plugin.macro.psi.SquashMacroVisitor;

public class SquashMacroCmdHeadPropertyKeyImpl extends ASTWrapperPsiElement implements SquashMacroCmdHeadPropertyKey {
	
	public SquashMacroCmdHeadPropertyKeyImpl(@NotNull ASTNode node) {
		super(node);
	}

	/**
	 * Typed overload that the dispatching accept below calls once the visitor is known to be a
	 * SquashMacroVisitor.
	 */
	public void accept(@NotNull SquashMacroVisitor visitor) {
		visitor.visitCmdHeadPropertyKey(this);
	}

	@Override
	public void accept(@NotNull PsiElementVisitor visitor) {
		// Visitors of other kinds go to the inherited accept, so generic tree walks still reach
		// this node.
		if (visitor instanceof SquashMacroVisitor) accept((SquashMacroVisitor) visitor);
		else super.accept(visitor);
	}
	
	@Override
	public String getCMDHeadKey() {
		return SquashMacroPsiImplUtil.getCMDHeadKey(this);
	}

}
