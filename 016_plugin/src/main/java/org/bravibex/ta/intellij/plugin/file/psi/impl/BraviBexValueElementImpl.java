/*
 * Implements one value list entry as a PSI node on top of its AST node. It routes BraviBex
 * visitors to visitValueElement. It finds its optional inline value among its direct children and
 * obtains its value text from BraviBexPsiImplUtil.
 */
package org.bravibex.ta.intellij.plugin.file.psi.impl;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.bravibex.ta.intellij.plugin.file.psi.BraviBexInlineValue;
import org.bravibex.ta.intellij.plugin.file.psi.BraviBexValueElement;
import org.bravibex.ta.intellij.plugin.file.psi.BraviBexVisitor;

/**
 * Wraps one value list entry; its value text comes from BraviBexPsiImplUtil.
 */
public class BraviBexValueElementImpl extends ASTWrapperPsiElement implements BraviBexValueElement {
    public BraviBexValueElementImpl(@NotNull ASTNode node) {
        super(node);
    }

    public void accept(@NotNull BraviBexVisitor visitor) {
        visitor.visitValueElement(this);
    }

    /**
     * BraviBex visitors get visitValueElement; others get the generic visit.
     */
    @Override
    public void accept(@NotNull PsiElementVisitor visitor) {
        if (visitor instanceof BraviBexVisitor) {
            accept((BraviBexVisitor)visitor);
        } else {
            super.accept(visitor);
        }
    }

    @Override @Nullable
    public BraviBexInlineValue getInlineValue() {
        // Returns the first direct inline value child, or null when the entry has none;
        // descendants below direct children are not searched.
        return findChildByClass(BraviBexInlineValue.class);
    }

    @Override
    public String getValue() {
        // Passes this element to the util overload for value elements, so the text rules for
        // entries are kept there.
        return BraviBexPsiImplUtil.getValue(this);
    }
}
