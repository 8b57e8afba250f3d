// Stand-in for the IntelliJ Platform API (not served): an element of a file's PSI tree.
package com.intellij.psi;

import com.intellij.lang.ASTNode;
import com.intellij.lang.Language;
import com.intellij.openapi.project.Project;

public interface PsiElement {
  Project getProject();

  Language getLanguage();

  ASTNode getNode();

  PsiElement getParent();

  PsiElement getFirstChild();

  PsiElement getNextSibling();

  PsiFile getContainingFile();

  String getText();

  void accept(PsiElementVisitor visitor);
}
