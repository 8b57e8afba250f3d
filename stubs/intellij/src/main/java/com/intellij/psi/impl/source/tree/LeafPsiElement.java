// Stand-in for the IntelliJ Platform API (not served): the PSI element of a token.
package com.intellij.psi.impl.source.tree;

import com.intellij.lang.ASTNode;
import com.intellij.psi.impl.PsiElementBase;

public class LeafPsiElement extends PsiElementBase {
  private final ASTNode node;

  public LeafPsiElement(ASTNode node) {
    this.node = node;
  }

  @Override
  public ASTNode getNode() {
    return node;
  }
}
