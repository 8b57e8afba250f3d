/*
 * Implements the section content PSI node on top of its AST node. It routes BraviBex visitors to
 * visitSectionContent. It gathers its section line children into a list, and each line then
 * exposes its own metadata line child.
 */
package org.bravibex.ta.intellij.plugin.file.psi.impl;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.util.PsiTreeUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.bravibex.ta.intellij.plugin.file.psi.BraviBexSectionContent;
import org.bravibex.ta.intellij.plugin.file.psi.BraviBexSectionLine;
import org.bravibex.ta.intellij.plugin.file.psi.BraviBexVisitor;

public class BraviBexSectionContentImpl extends ASTWrapperPsiElement implements BraviBexSectionContent{

    public BraviBexSectionContentImpl(@NotNull ASTNode node) {
        super(node);
    }

    public void accept(@NotNull BraviBexVisitor visitor) {
        visitor.visitSectionContent(this);
    }

    /**
     * BraviBex visitors get visitSectionContent; others get the generic visit.
     */
    @Override
    public void accept(@NotNull PsiElementVisitor visitor) {
        if (visitor instanceof BraviBexVisitor) {
            accept((BraviBexVisitor)visitor);
        } else {
            super.accept(visitor);
        }
    }

    @Override
    @NotNull
    public List<BraviBexSectionLine> getSectionLineList() {
        // Collects only direct children of type section line, in tree order. It returns an empty
        // list, not null, when there are none, so callers can loop over the result without a
        // check.
        return PsiTreeUtil.getChildrenOfTypeAsList(this, BraviBexSectionLine.class);
    }
}
