/*
 * PSI implementation of a command-head property value, wrapping its AST node. Visitor dispatch
 * follows the pattern of the other macro elements: SquashMacroVisitor gets
 * visitCmdHeadPropertyValue, and every other visitor goes to the inherited accept. The
 * inline-value child is looked up directly among this node's children. The three string accessors
 * all pass this element to SquashMacroPsiImplUtil, so any change to how those strings are derived
 * belongs there.
 */
package org.bravibex.ta.intellij.plugin.macro.psi.impl;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.bravibex.ta.intellij.plugin.macro.psi.SquashMacroCmdHeadPropertyValue;
import org.bravibex.ta.intellij.plugin.macro.psi.SquashMacroInlineValue;
import org.bravibex.ta.intellij.plugin.macro.psi.SquashMacroVisitor;

public class SquashMacroCmdHeadPropertyValueImpl extends ASTWrapperPsiElement implements SquashMacroCmdHeadPropertyValue {

	public SquashMacroCmdHeadPropertyValueImpl(@NotNull ASTNode node) {
		super(node);
	}

	public void accept(@NotNull SquashMacroVisitor visitor) {
		visitor.visitCmdHeadPropertyValue(this);
	}

	@Override
	public void accept(@NotNull PsiElementVisitor visitor) {
		if (visitor instanceof SquashMacroVisitor) accept((SquashMacroVisitor) visitor);
		else super.accept(visitor);
	}

	@Nullable
	@Override
	public SquashMacroInlineValue getInlineValue() {
		// Returns the first direct child that implements SquashMacroInlineValue, or null when the
		// value has no inline part; nested descendants are not searched.
		return findChildByClass(SquashMacroInlineValue.class);
	}

	@Override
	public String getCMDHeadValue() {
		// The result comes from SquashMacroPsiImplUtil, so callers see whatever that helper
		// returns for this element.
		return SquashMacroPsiImplUtil.getCMDHeadValue(this);
	}

	@Override
	public String getExecuteCommand() {
		return SquashMacroPsiImplUtil.getExecuteCommand(this);
	}

	@Override
	public String getUndefinedElement() {
		return SquashMacroPsiImplUtil.getUndefinedElement(this);
	}


	
	
	
	
}
