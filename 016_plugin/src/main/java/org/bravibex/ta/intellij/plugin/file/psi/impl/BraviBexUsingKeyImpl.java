/*
 * Implements the using key PSI node on top of its AST node. It routes BraviBex visitors to
 * visitUsingKey. Its text is obtained by passing this element to BraviBexPsiImplUtil.
 */
package org.bravibex.ta.intellij.plugin.file.psi.impl;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;

import org.jetbrains.annotations.NotNull;
import org.bravibex.ta.intellij.plugin.file.psi.BraviBexUsingKey;
import org.bravibex.ta.intellij.plugin.file.psi.BraviBexVisitor;

/**
 * Wraps the using key node; its text comes from BraviBexPsiImplUtil.
 */
public class BraviBexUsingKeyImpl extends ASTWrapperPsiElement implements BraviBexUsingKey{
    public BraviBexUsingKeyImpl(@NotNull ASTNode node) {
        super(node);
    }

    public void accept(@NotNull BraviBexVisitor visitor) {
        visitor.visitUsingKey(this);
    }

    /**
     * BraviBex visitors get visitUsingKey; others get the generic element visit.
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
    public String getUsing() {
        // Nothing is cached; each call runs the helper again against the current tree.
        return BraviBexPsiImplUtil.getUsing(this);
    }

}
