/*
 * PSI implementation of a command property value, wrapping its AST node. A SquashMacroVisitor is
 * routed to visitCmdPropertyValue and any other visitor to the inherited accept. The inline-value
 * child is found among this node's direct children. The four string accessors each pass this
 * element to SquashMacroPsiImplUtil, which keeps that logic shared with the other macro element
 * classes.
 */
package org.bravibex.ta.intellij.plugin.macro.psi.impl;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.bravibex.ta.intellij.plugin.macro.psi.SquashMacroCmdPropertyValue;
import org.bravibex.ta.intellij.plugin.macro.psi.SquashMacroInlineValue;
import org.bravibex.ta.intellij.plugin.macro.psi.SquashMacroVisitor;

public class SquashMacroCmdPropertyValueImpl extends ASTWrapperPsiElement implements SquashMacroCmdPropertyValue {

	public SquashMacroCmdPropertyValueImpl(@NotNull ASTNode node) {
		super(node);
	}

	public void accept(@NotNull SquashMacroVisitor visitor) {
		visitor.visitCmdPropertyValue(this);
	}

	@Override
	public void accept(@NotNull PsiElementVisitor visitor) {
		if (visitor instanceof SquashMacroVisitor) accept((SquashMacroVisitor) visitor);
		else super.accept(visitor);
	}

	@Nullable
	@Override
	public SquashMacroInlineValue getInlineValue() {
		// First direct child implementing SquashMacroInlineValue, or null when there is none.
		return findChildByClass(SquashMacroInlineValue.class);
	}

	@Override
	public String getCMDValue() {
		// Same helper method that SquashMacroValueElementImpl uses for its own getCMDValue, so a
		// change there affects both element kinds.
		return SquashMacroPsiImplUtil.getCMDValue(this);
	}

	@Override
	public String getConverter() {
		return SquashMacroPsiImplUtil.getConverter(this);
	}

	@Override
	public String getAssertionValidator() {
		return SquashMacroPsiImplUtil.getAssertionValidator(this);
	}

	@Override
	public String getUndefinedElement() {
		return SquashMacroPsiImplUtil.getUndefinedElement(this);
	}


	
	
	
	
}
