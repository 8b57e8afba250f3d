// Stand-in for the IntelliJ Platform API (not served): the PSI element that wraps a composite node.
package com.intellij.extapi.psi;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.impl.PsiElementBase;

public class ASTWrapperPsiElement extends PsiElementBase {
  private final ASTNode node;

  public ASTWrapperPsiElement(ASTNode node) {
    this.node = node;
  }

  @Override
  public ASTNode getNode() {
    return node;
  }

  protected <T> T findChildByClass(Class<T> type) {
    for (PsiElement child = getFirstChild(); child != null; child = child.getNextSibling()) {
      if (type.isInstance(child)) return type.cast(child);
    }
    return null;
  }

  protected <T> T findNotNullChildByClass(Class<T> type) {
    T child = findChildByClass(type);
    if (child == null) throw new IllegalStateException(getNode() + " has no child of " + type.getName());
    return child;
  }
}
