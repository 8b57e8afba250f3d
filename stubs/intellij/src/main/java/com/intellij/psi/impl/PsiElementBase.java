// Stand-in for the IntelliJ Platform API (not served): the PSI element that reads everything from its tree node.
package com.intellij.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.lang.Language;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.PsiFile;

import java.util.ArrayList;
import java.util.List;

public abstract class PsiElementBase implements PsiElement {
  private static PsiElement psi(ASTNode node) {
    return node == null ? null : node.getPsi();
  }

  @Override
  public Project getProject() {
    return getContainingFile().getProject();
  }

  @Override
  public Language getLanguage() {
    return getNode().getElementType().getLanguage();
  }

  @Override
  public PsiElement getParent() {
    return psi(getNode().getTreeParent());
  }

  @Override
  public PsiElement[] getChildren() {
    List<PsiElement> children = new ArrayList<>();
    for (PsiElement child = getFirstChild(); child != null; child = child.getNextSibling()) children.add(child);
    return children.toArray(new PsiElement[0]);
  }

  @Override
  public PsiElement getFirstChild() {
    return psi(getNode().getFirstChildNode());
  }

  @Override
  public PsiElement getLastChild() {
    PsiElement[] children = getChildren();
    return children.length == 0 ? null : children[children.length - 1];
  }

  @Override
  public PsiElement getNextSibling() {
    return psi(getNode().getTreeNext());
  }

  @Override
  public PsiElement getPrevSibling() {
    return psi(getNode().getTreePrev());
  }

  @Override
  public PsiFile getContainingFile() {
    PsiElement element = this;
    while (!(element instanceof PsiFile)) element = element.getParent();
    return (PsiFile) element;
  }

  @Override
  public String getText() {
    return getNode().getText();
  }

  @Override
  public int getTextOffset() {
    return getNode().getStartOffset();
  }

  @Override
  public void accept(PsiElementVisitor visitor) {
    visitor.visitElement(this);
  }

  @Override
  public String toString() {
    return getClass().getSimpleName() + "(" + getNode().getElementType() + ")";
  }
}
