/*
 * Implements the inline value PSI node as a thin wrapper over its AST node, with no accessors. Its
 * only behavior is sending BraviBex visitors to visitInlineValue.
 */
package org.bravibex.ta.intellij.plugin.file.psi.impl;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;

import org.jetbrains.annotations.NotNull;
import org.bravibex.ta.intellij.plugin.file.psi.BraviBexInlineValue;
import org.bravibex.ta.intellij.plugin.file.psi.BraviBexVisitor;

public class BraviBexInlineValueImpl extends ASTWrapperPsiElement implements BraviBexInlineValue{
    public BraviBexInlineValueImpl(@NotNull ASTNode node) {
        super(node);
    }

    /**
     * Typed entry point. The generic accept below reaches it once the visitor is known to be a
     * BraviBexVisitor.
     */
    public void accept(@NotNull BraviBexVisitor visitor) {
        visitor.visitInlineValue(this);
    }

    /**
     * BraviBex visitors get visitInlineValue; all others get the generic visit.
     */
    @Override
    public void accept(@NotNull PsiElementVisitor visitor) {
        if (visitor instanceof BraviBexVisitor) {
            accept((BraviBexVisitor)visitor);
        } else {
            super.accept(visitor);
        }
    }
}
