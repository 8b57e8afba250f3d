package org.bravibex.ta.intellij.plugin.file.psi.impl;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;

import org.jetbrains.annotations.NotNull;
import org.bravibex.ta.intellij.plugin.file.psi.BraviBexCmdHeadPropertyKey;
import org.bravibex.ta.intellij.plugin.file.psi.BraviBexVisitor;

/**
 * Wraps a parsed AST node; the key text comes from BraviBexPsiImplUtil.
 */
public class BraviBexCmdHeadPropertyKeyImpl extends ASTWrapperPsiElement implements BraviBexCmdHeadPropertyKey {

    public BraviBexCmdHeadPropertyKeyImpl(@NotNull ASTNode node) {
        super(node);
    }

    public void accept(@NotNull BraviBexVisitor visitor) {
        visitor.visitCmdHeadPropertyKey(this);
    }

    /**
     * Double dispatch: BraviBex visitors get the typed callback, and any other visitor falls
     * back to the generic element visit.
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
