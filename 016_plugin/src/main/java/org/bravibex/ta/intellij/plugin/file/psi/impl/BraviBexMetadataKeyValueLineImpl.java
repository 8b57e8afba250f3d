/*
 * Implements the metadata key-value line PSI node as a thin wrapper over its AST node. It has no
 * accessors, and its only behavior is routing BraviBex visitors to visitMetadataKeyValueLine.
 */
package org.bravibex.ta.intellij.plugin.file.psi.impl;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;

import org.jetbrains.annotations.NotNull;
import org.bravibex.ta.intellij.plugin.file.psi.BraviBexMetadataKeyValueLine;
import org.bravibex.ta.intellij.plugin.file.psi.BraviBexVisitor;

public class BraviBexMetadataKeyValueLineImpl extends ASTWrapperPsiElement implements BraviBexMetadataKeyValueLine{

    public BraviBexMetadataKeyValueLineImpl(@NotNull ASTNode node) {
        super(node);
    }

    /**
     * Typed callback. The generic accept uses it after its instanceof check succeeds.
     */
    public void accept(@NotNull BraviBexVisitor visitor) {
        visitor.visitMetadataKeyValueLine(this);
    }

    /**
     * BraviBex visitors get visitMetadataKeyValueLine; others get the generic visit.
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
