/*
 * PSI wrapper for a macro line. Typed visitors are sent to visitMacroLine, and any other visitor
 * gets the base element visit.
 */
package org.bravibex.ta.intellij.plugin.file.psi.impl;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;

import org.jetbrains.annotations.NotNull;
import org.bravibex.ta.intellij.plugin.file.psi.BraviBexMacroLine;
import org.bravibex.ta.intellij.plugin.file.psi.BraviBexVisitor;

/**
 * Wraps a MACRO_LINE node; its text comes from BraviBexPsiImplUtil.
 */
public class BraviBexMacroLineImpl extends ASTWrapperPsiElement implements BraviBexMacroLine {

  public BraviBexMacroLineImpl(@NotNull ASTNode node) {
    super(node);
  }

  public void accept(@NotNull BraviBexVisitor visitor) {
    // Direct typed dispatch, skipping the instanceof check of the generic overload.
    visitor.visitMacroLine(this);
  }

  @Override
  public void accept(@NotNull PsiElementVisitor visitor) {
    if (visitor instanceof BraviBexVisitor) accept((BraviBexVisitor)visitor);
    else super.accept(visitor);
  }

  @Override
  public String getMacroLineContent() {
    // Computed by BraviBexPsiImplUtil from the current tree on every call; nothing is stored on
    // this object.
    return BraviBexPsiImplUtil.getMacroLineContent(this);
  }

}
