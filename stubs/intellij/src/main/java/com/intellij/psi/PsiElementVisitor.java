// Stand-in for the IntelliJ Platform API (not served): a visitor of PSI elements.
package com.intellij.psi;

public abstract class PsiElementVisitor {
  public void visitElement(PsiElement element) {
  }
}
