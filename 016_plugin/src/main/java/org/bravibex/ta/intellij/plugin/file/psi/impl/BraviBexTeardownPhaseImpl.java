/*
 * PSI wrapper for the teardown phase. Its one required child holds the phase's command and macro
 * lines, and accept routes typed visitors to visitTeardownPhase.
 */
package org.bravibex.ta.intellij.plugin.file.psi.impl;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;

import org.jetbrains.annotations.NotNull;
import org.bravibex.ta.intellij.plugin.file.psi.BraviBexPhaseContent;
import org.bravibex.ta.intellij.plugin.file.psi.BraviBexTeardownPhase;
import org.bravibex.ta.intellij.plugin.file.psi.BraviBexVisitor;

public class BraviBexTeardownPhaseImpl extends ASTWrapperPsiElement implements BraviBexTeardownPhase {

  public BraviBexTeardownPhaseImpl(@NotNull ASTNode node) {
    super(node);
  }

  public void accept(@NotNull BraviBexVisitor visitor) {
    visitor.visitTeardownPhase(this);
  }

  @Override
  public void accept(@NotNull PsiElementVisitor visitor) {
    // Non-BraviBex visitors get the base element visit instead.
    if (visitor instanceof BraviBexVisitor) accept((BraviBexVisitor)visitor);
    else super.accept(visitor);
  }

  @Override
  @NotNull
  public BraviBexPhaseContent getPhaseContent() {
    // First PhaseContent child. Declared @NotNull, so callers use it without a null check.
    return findNotNullChildByClass(BraviBexPhaseContent.class);
  }

}
