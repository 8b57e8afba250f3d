// Stand-in for the IntelliJ Platform API (not served): the PSI element that reads everything from its tree node.
package com.intellij.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.lang.Language;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.PsiFile;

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
  public PsiElement getFirstChild() {
    return psi(getNode().getFirstChildNode());
  }

  @Override
  public PsiElement getNextSibling() {
    return psi(getNode().getTreeNext());
  }

  @Override
  public PsiFile getContainingFile() {
    // With no PsiFile above, this ends in a NullPointerException; the platform throws
    // PsiInvalidElementAccessException.
    PsiElement element = this;
    while (!(element instanceof PsiFile)) element = element.getParent();
    return (PsiFile) element;
  }

  @Override
  public String getText() {
    return getNode().getText();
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
