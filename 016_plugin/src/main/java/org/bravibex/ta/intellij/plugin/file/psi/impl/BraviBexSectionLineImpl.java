/*
 * Implements the section line PSI node on top of its AST node. It routes BraviBex visitors to
 * visitSectionLine. It offers two separate lookups, one for a metadata key-value line child and
 * one for a metadata value line child. Either lookup may return null.
 */
package org.bravibex.ta.intellij.plugin.file.psi.impl;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.bravibex.ta.intellij.plugin.file.psi.BraviBexMetadataKeyValueLine;
import org.bravibex.ta.intellij.plugin.file.psi.BraviBexMetadataValueLine;
import org.bravibex.ta.intellij.plugin.file.psi.BraviBexSectionLine;
import org.bravibex.ta.intellij.plugin.file.psi.BraviBexVisitor;

public class BraviBexSectionLineImpl extends ASTWrapperPsiElement implements BraviBexSectionLine {

    public BraviBexSectionLineImpl(@NotNull ASTNode node) {
        super(node);
    }

    public void accept(@NotNull BraviBexVisitor visitor) {
        visitor.visitSectionLine(this);
    }

    /**
     * BraviBex visitors get visitSectionLine; others get the generic visit.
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
    public BraviBexMetadataKeyValueLine getMetadataKeyValueLine() {
        // Returns the first direct key-value line child, or null; this is independent of the value
        // line lookup below.
        return findChildByClass(BraviBexMetadataKeyValueLine.class);
    }

    @Override
    @Nullable
    public BraviBexMetadataValueLine getMetadataValueLine() {
        // Returns the first direct value line child, or null. Because the two lookups are
        // separate, callers must null-check each result and cannot assume that exactly one is
        // present.
        return findChildByClass(BraviBexMetadataValueLine.class);
    }
}
