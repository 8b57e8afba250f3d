/*
 * Implements the property value PSI node on top of its parsed AST node. The generic accept sends
 * BraviBex visitors to visitCmdPropertyValue. The inline value is looked up among the node's
 * direct children. The four text accessors each pass this element to an overload in
 * BraviBexPsiImplUtil, which holds all of the text extraction.
 */
package org.bravibex.ta.intellij.plugin.file.psi.impl;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.bravibex.ta.intellij.plugin.file.psi.BraviBexCmdPropertyValue;
import org.bravibex.ta.intellij.plugin.file.psi.BraviBexInlineValue;
import org.bravibex.ta.intellij.plugin.file.psi.BraviBexVisitor;

/**
 * Wraps a parsed property value node; the value, converter, validator and undefined-element text
 * all come from BraviBexPsiImplUtil.
 */
public class BraviBexCmdPropertyValueImpl extends ASTWrapperPsiElement implements BraviBexCmdPropertyValue{

    /**
     * No fields are kept; every accessor reads the tree fresh through this node.
     */
    public BraviBexCmdPropertyValueImpl(@NotNull ASTNode node) {
        super(node);
    }

    public void accept(@NotNull BraviBexVisitor visitor) {
        visitor.visitCmdPropertyValue(this);
    }

    /**
     * BraviBex visitors get visitCmdPropertyValue; other visitors fall back to the default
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
    @Nullable
    public BraviBexInlineValue getInlineValue() {
        // Returns the first direct inline value child, or null if there is none; only direct
        // children are searched, not deeper descendants.
        return findChildByClass(BraviBexInlineValue.class);
    }

    @Override
    public String getValue() {
        return BraviBexPsiImplUtil.getValue(this);
    }

    @Override
    public String getConverter() {
        // Like the other text getters, this keeps no cache, so each call runs the helper again on
        // the current tree.
        return BraviBexPsiImplUtil.getConverter(this);
    }

    @Override
    public String getAssertionValidator() {
        return BraviBexPsiImplUtil.getAssertionValidator(this);
    }

    @Override
    public String getUndefinedElement() {
        return BraviBexPsiImplUtil.getUndefinedElement(this);
    }
}
