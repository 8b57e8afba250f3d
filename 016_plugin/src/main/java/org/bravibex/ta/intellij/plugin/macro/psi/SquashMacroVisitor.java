/*
 * Visitor with one method per composite PSI kind; each defaults to visitPsiElement, which forwards
 * to the platform's visitElement, so a subclass can override a single kind or handle all kinds in
 * one place.
 */
package org.bravibex.ta.intellij.plugin.macro.psi;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;

import org.jetbrains.annotations.NotNull;

public class SquashMacroVisitor extends PsiElementVisitor {

  public void visitCmdHeadProperty(@NotNull SquashMacroCmdHeadProperty o) {
    visitPsiElement(o);
  }

  public void visitCmdProperty(@NotNull SquashMacroCmdProperty o) {
    visitPsiElement(o);
  }

  public void visitCommandLine(@NotNull SquashMacroCommandLine o) {
    visitPsiElement(o);
  }

  public void visitMacroContent(@NotNull SquashMacroMacroContent o) {
    visitPsiElement(o);
  }

  public void visitMacroLine(@NotNull SquashMacroMacroLine o) {
    visitPsiElement(o);
  }

  public void visitMacroTitle(@NotNull SquashMacroMacroTitle o) {
    visitPsiElement(o);
  }

  public void visitMacroTitleContent(@NotNull SquashMacroMacroTitleContent o) {
    visitPsiElement(o);
  }

  public void visitMacroTitleProperty(@NotNull SquashMacroMacroTitleProperty o) {
    visitPsiElement(o);
  }

  /**
   * Common fallback for all kind-specific methods; overriding it catches every kind not overridden
   * individually.
   */
  public void visitPsiElement(@NotNull PsiElement o) {
    visitElement(o);
  }
}
