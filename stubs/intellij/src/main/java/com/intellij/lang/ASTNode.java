// Stand-in for the IntelliJ Platform API (not served): a node of the syntax tree.
package com.intellij.lang;

import com.intellij.psi.PsiElement;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;

public interface ASTNode {
  IElementType getElementType();

  String getText();

  int getStartOffset();

  int getTextLength();

  ASTNode getTreeParent();

  ASTNode getFirstChildNode();

  ASTNode getTreeNext();

  ASTNode getTreePrev();

  /** The children whose type is in the filter, or all children when the filter is null. */
  ASTNode[] getChildren(TokenSet filter);

  ASTNode findChildByType(IElementType type);

  PsiElement getPsi();
}
