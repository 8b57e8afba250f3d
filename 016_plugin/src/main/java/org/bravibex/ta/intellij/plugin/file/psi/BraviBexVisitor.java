/*
 * Typed visitor for this language's PSI nodes. Each Impl's accept calls the matching visitX method
 * here. Every visitX by default passes through visitPsiElement to PsiElementVisitor.visitElement,
 * so a subclass overrides only the node kinds it cares about and the rest still reach
 * visitElement.
 */
package org.bravibex.ta.intellij.plugin.file.psi;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiElementVisitor;

import org.jetbrains.annotations.NotNull;

public class BraviBexVisitor extends PsiElementVisitor {

  public void visitCmdHeadProperty(@NotNull BraviBexCmdHeadProperty o) {
    visitPsiElement(o);
  }

  public void visitCmdProperty(@NotNull BraviBexCmdProperty o) {
    visitPsiElement(o);
  }

  public void visitCommandLine(@NotNull BraviBexCommandLine o) {
    visitPsiElement(o);
  }

  public void visitEcoContent(@NotNull BraviBexEcoContent o) {
    visitPsiElement(o);
  }

  public void visitMacroLine(@NotNull BraviBexMacroLine o) {
    visitPsiElement(o);
  }

  public void visitPhaseContent(@NotNull BraviBexPhaseContent o) {
    visitPsiElement(o);
  }

  public void visitSetupPhase(@NotNull BraviBexSetupPhase o) {
    visitPsiElement(o);
  }

  public void visitTeardownPhase(@NotNull BraviBexTeardownPhase o) {
    visitPsiElement(o);
  }

  public void visitTestPhase(@NotNull BraviBexTestPhase o) {
    visitPsiElement(o);
  }

  /**
   * Common funnel for all typed visits; overriding it sees every node kind of this language in one
   * place.
   */
  public void visitPsiElement(@NotNull PsiElement o) {
    visitElement(o);
  }

}
