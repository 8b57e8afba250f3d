/*
 * Implements the using clause PSI node on top of its AST node. It routes BraviBex visitors to
 * visitUsingClause. It exposes a using key, which uses a not-null lookup, and a value list, which
 * is optional. From that list, callers reach the individual value elements.
 */
package org.bravibex.ta.intellij.plugin.file.psi.impl;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.bravibex.ta.intellij.plugin.file.psi.BraviBexUsingClause;
import org.bravibex.ta.intellij.plugin.file.psi.BraviBexUsingKey;
import org.bravibex.ta.intellij.plugin.file.psi.BraviBexValueList;
import org.bravibex.ta.intellij.plugin.file.psi.BraviBexVisitor;

public class BraviBexUsingClauseImpl extends ASTWrapperPsiElement implements BraviBexUsingClause {
    public BraviBexUsingClauseImpl(@NotNull ASTNode node) {
        super(node);
    }

    public void accept(@NotNull BraviBexVisitor visitor) {
        visitor.visitUsingClause(this);
    }

    /**
     * BraviBex visitors get visitUsingClause; others get the generic visit.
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
    @NotNull public BraviBexUsingKey getUsingKey() {
        // The not-null lookup reports a missing key as an error instead of treating it as a normal
        // null, which matches the @NotNull contract.
        return findNotNullChildByClass(BraviBexUsingKey.class);
    }

    @Override
    @Nullable public BraviBexValueList getValueList() {
        // Returns null when the clause has no value list child, so callers must check the result
        // before asking it for elements.
        return findChildByClass(BraviBexValueList.class);
    }

}
