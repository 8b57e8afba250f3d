// Stand-in for the IntelliJ Platform API (not served): a node of the syntax tree.
package com.intellij.lang;

import com.intellij.psi.PsiElement;
import com.intellij.psi.tree.IElementType;

public interface ASTNode {
  IElementType getElementType();

  String getText();

  int getStartOffset();

  int getTextLength();

  ASTNode getTreeParent();

  ASTNode getFirstChildNode();

  ASTNode getTreeNext();

  ASTNode findChildByType(IElementType type);

  PsiElement getPsi();
}
