/*
 * PSI implementation of a macro using clause, wrapping its AST node. Visitor dispatch sends
 * SquashMacroVisitor to visitUsingClause and other visitors to the inherited accept. The two child
 * accessors search only this node's direct children: the using key must be present, and the value
 * list may be missing.
 */
package org.bravibex.ta.intellij.plugin.macro.psi.impl;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.bravibex.ta.intellij.plugin.macro.psi.SquashMacroUsingClause;
import org.bravibex.ta.intellij.plugin.macro.psi.SquashMacroUsingKey;
import org.bravibex.ta.intellij.plugin.macro.psi.SquashMacroValueList;
import org.bravibex.ta.intellij.plugin.macro.psi.SquashMacroVisitor;

public class SquashMacroUsingClauseImpl extends ASTWrapperPsiElement implements SquashMacroUsingClause {

	public SquashMacroUsingClauseImpl(@NotNull ASTNode node) {
		super(node);
	}

	public void accept(@NotNull SquashMacroVisitor visitor) {
		visitor.visitUsingClause(this);
	}

	@Override
	public void accept(@NotNull PsiElementVisitor visitor) {
		if (visitor instanceof SquashMacroVisitor) accept((SquashMacroVisitor) visitor);
		else super.accept(visitor);
	}

	@NotNull
	@Override
	public SquashMacroUsingKey getUsingKey() {

		// findNotNullChildByClass fails rather than returning null when no key child exists, which
		// is how the @NotNull contract on getUsingKey is kept.
		return findNotNullChildByClass(SquashMacroUsingKey.class);
	}

	@Nullable
	@Override
	public SquashMacroValueList getValueList() {

		// Returns null for a clause written without a value list, so callers must check the
		// result.
		return findChildByClass(SquashMacroValueList.class);
	}
	

	
	

}
