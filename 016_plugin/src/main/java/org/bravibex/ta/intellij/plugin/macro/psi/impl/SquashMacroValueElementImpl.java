/*
 * PSI implementation of one entry in a macro value list, wrapping its AST node. SquashMacroVisitor
 * is routed to visitValueElement and any other visitor to the inherited accept. An entry may hold
 * an inline-value child, and its string value is obtained through SquashMacroPsiImplUtil.
 */
package org.bravibex.ta.intellij.plugin.macro.psi.impl;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.bravibex.ta.intellij.plugin.macro.psi.SquashMacroInlineValue;
import org.bravibex.ta.intellij.plugin.macro.psi.SquashMacroValueElement;
import org.bravibex.ta.intellij.plugin.macro.psi.SquashMacroVisitor;

public class SquashMacroValueElementImpl extends ASTWrapperPsiElement implements SquashMacroValueElement {
	
	public SquashMacroValueElementImpl(@NotNull ASTNode node) {
		super(node);
	}

	public void accept(@NotNull SquashMacroVisitor visitor) {
		visitor.visitValueElement(this);
	}

	@Override
	public void accept(@NotNull PsiElementVisitor visitor) {
		if (visitor instanceof SquashMacroVisitor) accept((SquashMacroVisitor) visitor);
		else super.accept(visitor);
	}
	
	@Nullable
	@Override
	public SquashMacroInlineValue getInlineValue() {
		// First direct child implementing SquashMacroInlineValue, or null when the entry has no
		// inline value.
		return findChildByClass(SquashMacroInlineValue.class);
	}
	
	@Override
	public String getCMDValue() {
		// Shares SquashMacroPsiImplUtil.getCMDValue with the command property value, so both
		// element kinds get their value string through one helper.
		return SquashMacroPsiImplUtil.getCMDValue(this);
	}

}
