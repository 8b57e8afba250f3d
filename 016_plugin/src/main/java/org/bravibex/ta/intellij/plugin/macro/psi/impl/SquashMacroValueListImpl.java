/*
 * PSI implementation of a macro value list, wrapping its AST node. A SquashMacroVisitor gets
 * visitValueList, and other visitors get the inherited handling. The entries are read directly
 * from this node's children on each call, so nothing is cached between calls.
 */
package org.bravibex.ta.intellij.plugin.macro.psi.impl;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.util.PsiTreeUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.bravibex.ta.intellij.plugin.macro.psi.SquashMacroValueElement;
import org.bravibex.ta.intellij.plugin.macro.psi.SquashMacroValueList;
import org.bravibex.ta.intellij.plugin.macro.psi.SquashMacroVisitor;

public class SquashMacroValueListImpl extends ASTWrapperPsiElement implements SquashMacroValueList {
	
	public SquashMacroValueListImpl(@NotNull ASTNode node) {
		super(node);
	}

	public void accept(@NotNull SquashMacroVisitor visitor) {
		visitor.visitValueList(this);
	}

	@Override
	public void accept(@NotNull PsiElementVisitor visitor) {
		if (visitor instanceof SquashMacroVisitor) accept((SquashMacroVisitor) visitor);
		else super.accept(visitor);
	}
	
	@Override
	@NotNull
	public List<SquashMacroValueElement> getValueElementList() {
		// Returns only direct SquashMacroValueElement children in source order, with an empty list
		// when the list has no entries; separators or other child types are left out.
		return PsiTreeUtil.getChildrenOfTypeAsList(this, SquashMacroValueElement.class);
	}
	
	

}
