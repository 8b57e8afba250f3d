/*
 * PSI implementation of a command property key, wrapping the AST node the parser produced.
 * SquashMacroVisitor instances reach visitCmdPropertyKey, and other visitors fall back to the
 * inherited handling. The key string is taken from SquashMacroPsiImplUtil.
 */
package org.bravibex.ta.intellij.plugin.macro.psi.impl;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;

import org.jetbrains.annotations.NotNull;
import org.bravibex.ta.intellij.plugin.macro.psi.SquashMacroCmdPropertyKey;
import org.bravibex.ta.intellij.plugin.macro.psi.SquashMacroVisitor;

public class SquashMacroCmdPropertyKeyImpl extends ASTWrapperPsiElement implements SquashMacroCmdPropertyKey {
	
	public SquashMacroCmdPropertyKeyImpl(@NotNull ASTNode node) {
		super(node);
	}

	public void accept(@NotNull SquashMacroVisitor visitor) {
		visitor.visitCmdPropertyKey(this);
	}

	@Override
	public void accept(@NotNull PsiElementVisitor visitor) {
		// The instanceof check picks the typed overload; without it, macro visitors would get only
		// the generic visitElement callback.
		if (visitor instanceof SquashMacroVisitor) accept((SquashMacroVisitor) visitor);
		else super.accept(visitor);
	}
	
	@Override
	public String getCMDKey() {
		return SquashMacroPsiImplUtil.getCMDKey(this);
	}

}
