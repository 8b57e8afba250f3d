package org.bravibex.ta.intellij.plugin.file.psi.impl;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;

import org.jetbrains.annotations.NotNull;
import org.bravibex.ta.intellij.plugin.file.psi.BraviBexCmdPropertyKey;
import org.bravibex.ta.intellij.plugin.file.psi.BraviBexVisitor;

/**
 * Wraps a parsed property key node; the key text comes from BraviBexPsiImplUtil.
 */
public class BraviBexCmdPropertyKeyImpl extends ASTWrapperPsiElement implements BraviBexCmdPropertyKey{

    public BraviBexCmdPropertyKeyImpl(@NotNull ASTNode node) {
        super(node);
    }

    public void accept(@NotNull BraviBexVisitor visitor) {
        visitor.visitCmdPropertyKey(this);
    }

    /**
     * BraviBex visitors get the typed callback; any other visitor falls back to the generic
     * element visit.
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
    public String getKey() {
        return BraviBexPsiImplUtil.getKey(this);
    }
}
