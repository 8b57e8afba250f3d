/*
 * PSI wrapper for the head property of a command line, reached through
 * BraviBexCommandLine.getCmdHeadProperty. Visitors enter through either accept overload.
 */
package org.bravibex.ta.intellij.plugin.file.psi.impl;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;

import org.jetbrains.annotations.NotNull;
import org.bravibex.ta.intellij.plugin.file.psi.BraviBexCmdHeadProperty;
import org.bravibex.ta.intellij.plugin.file.psi.BraviBexVisitor;

/**
 * Key, value and execute command all come from BraviBexPsiImplUtil; this class keeps no state
 * beyond its AST node.
 */
public class BraviBexCmdHeadPropertyImpl extends ASTWrapperPsiElement implements BraviBexCmdHeadProperty {

  public BraviBexCmdHeadPropertyImpl(@NotNull ASTNode node) {
    super(node);
  }

  /**
   * Direct dispatch for callers that already hold a BraviBexVisitor.
   */
  public void accept(@NotNull BraviBexVisitor visitor) {
    visitor.visitCmdHeadProperty(this);
  }

  @Override
  public void accept(@NotNull PsiElementVisitor visitor) {
    // A generic visitor that is really a BraviBexVisitor is sent to visitCmdHeadProperty. Any
    // other visitor gets the base element call.
    if (visitor instanceof BraviBexVisitor) accept((BraviBexVisitor)visitor);
    else super.accept(visitor);
  }

  @Override
  public String getKey() {
    // Recomputed by BraviBexPsiImplUtil on each call; nothing is cached, so tree edits show on the
    // next call.
    return BraviBexPsiImplUtil.getKey(this);
  }

  @Override
  public String getValue() {
    return BraviBexPsiImplUtil.getValue(this);
  }

  @Override
  public String getExecuteCommand() {
    return BraviBexPsiImplUtil.getExecuteCommand(this);
  }

}
