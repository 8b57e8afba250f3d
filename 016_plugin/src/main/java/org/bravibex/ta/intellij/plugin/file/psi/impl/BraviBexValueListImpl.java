/*
 * Wraps a parsed value-list node of the BraviBex file language as a PSI element and exposes its
 * value-element children. Language visitors are sent to their list-specific callback, while any
 * other visitor takes the generic element route.
 */
package org.bravibex.ta.intellij.plugin.file.psi.impl;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.util.PsiTreeUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.bravibex.ta.intellij.plugin.file.psi.BraviBexValueElement;
import org.bravibex.ta.intellij.plugin.file.psi.BraviBexValueList;
import org.bravibex.ta.intellij.plugin.file.psi.BraviBexVisitor;

/**
 * The element's state lives in the wrapped AST node passed to the constructor.
 */
public class BraviBexValueListImpl extends ASTWrapperPsiElement implements BraviBexValueList {
	
	public BraviBexValueListImpl(@NotNull ASTNode node) {
		super(node);
	}

	public void accept(@NotNull BraviBexVisitor visitor) {
		visitor.visitValueList(this);
	}

	@Override
	public void accept(@NotNull PsiElementVisitor visitor) {
		// Visitors other than BraviBexVisitor take the generic element path, so platform tree
		// walkers still reach this node.
		if (visitor instanceof BraviBexVisitor) accept((BraviBexVisitor) visitor);
		else super.accept(visitor);
	}
	
	@Override
	@NotNull
	public List<BraviBexValueElement> getValueElementList() {
		// Gathers only direct children of BraviBexValueElement type, in source order; deeper
		// descendants are skipped and an empty list comes back when there are none.
		return PsiTreeUtil.getChildrenOfTypeAsList(this, BraviBexValueElement.class);
	}
	

}
