// Stand-in for the IntelliJ Platform API (not served): a node of the syntax tree, token or composite.
package com.intellij.psi.impl.source.tree;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.tree.IElementType;

import java.util.ArrayList;
import java.util.List;

public class TreeElement implements ASTNode {
  private final IElementType type;
  private final CharSequence text;
  private final boolean leaf;
  private final int start;
  private int end;
  private TreeElement parent;
  private final List<TreeElement> children = new ArrayList<>();
  private PsiElement psi;

  public TreeElement(IElementType type, CharSequence text, int start, boolean leaf) {
    this.type = type;
    this.leaf = leaf;
    this.text = text;
    this.start = start;
    this.end = start;
  }

  public TreeElement close(int end) {
    this.end = end;
    return this;
  }

  public void add(TreeElement child) {
    child.parent = this;
    children.add(child);
  }

  public List<TreeElement> children() {
    return children;
  }

  public boolean isLeaf() {
    return leaf;
  }

  public void setPsi(PsiElement psi) {
    this.psi = psi;
  }

  @Override
  public IElementType getElementType() {
    return type;
  }

  @Override
  public String getText() {
    // Cut from the file's text between fixed offsets, empty before close, not built from the
    // children as in the platform.
    return text.subSequence(start, end).toString();
  }

  @Override
  public int getStartOffset() {
    return start;
  }

  @Override
  public int getTextLength() {
    return end - start;
  }

  @Override
  public ASTNode getTreeParent() {
    return parent;
  }

  @Override
  public ASTNode getFirstChildNode() {
    return children.isEmpty() ? null : children.get(0);
  }

  @Override
  public ASTNode getTreeNext() {
    if (parent == null) return null;
    int index = parent.children.indexOf(this) + 1;
    return index < parent.children.size() ? parent.children.get(index) : null;
  }

  @Override
  public ASTNode findChildByType(IElementType type) {
    for (TreeElement child : children) {
      if (child.type == type) return child;
    }
    return null;
  }

  @Override
  public PsiElement getPsi() {
    return psi;
  }

  @Override
  public String toString() {
    return type + "(" + start + "," + end + ")";
  }
}
