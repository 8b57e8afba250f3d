/*
 * Implements the metadata section PSI node on top of its AST node. It routes BraviBex visitors to
 * visitMetadataSection. It exposes the section content child, and callers go through that child to
 * reach the section lines.
 */
package org.bravibex.ta.intellij.plugin.file.psi.impl;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;

import org.jetbrains.annotations.NotNull;
import org.bravibex.ta.intellij.plugin.file.psi.BraviBexMetadataSection;
import org.bravibex.ta.intellij.plugin.file.psi.BraviBexSectionContent;
import org.bravibex.ta.intellij.plugin.file.psi.BraviBexVisitor;

public class BraviBexMetadataSectionImpl extends ASTWrapperPsiElement implements BraviBexMetadataSection{

    public BraviBexMetadataSectionImpl(@NotNull ASTNode node) {
        super(node);
    }

    public void accept(@NotNull BraviBexVisitor visitor) {
        visitor.visitMetadataSection(this);
    }

    /**
     * BraviBex visitors get visitMetadataSection; others get the generic visit.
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
    public BraviBexSectionContent getSectionContent() {
        // Uses the not-null lookup to match the interface's @NotNull contract. A section without a
        // content child is reported as an error rather than being handled as a normal null result.
        return findNotNullChildByClass(BraviBexSectionContent.class);
    }
}
