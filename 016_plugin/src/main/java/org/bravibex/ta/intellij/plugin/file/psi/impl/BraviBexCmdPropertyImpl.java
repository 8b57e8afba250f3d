/*
 * PSI wrapper for a non-head command property, found in BraviBexCommandLine.getCmdPropertyList.
 */
package org.bravibex.ta.intellij.plugin.file.psi.impl;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;

import org.jetbrains.annotations.NotNull;
import org.bravibex.ta.intellij.plugin.file.psi.BraviBexCmdProperty;
import org.bravibex.ta.intellij.plugin.file.psi.BraviBexVisitor;

/**
 * Every getter delegates to BraviBexPsiImplUtil; the only state is the wrapped AST node.
 */
public class BraviBexCmdPropertyImpl extends ASTWrapperPsiElement implements BraviBexCmdProperty {

  public BraviBexCmdPropertyImpl(@NotNull ASTNode node) {
    super(node);
  }

  /**
   * Typed dispatch to visitCmdProperty.
   */
  public void accept(@NotNull BraviBexVisitor visitor) {
    visitor.visitCmdProperty(this);
  }

  @Override
  public void accept(@NotNull PsiElementVisitor visitor) {
    // The instanceof check lets a BraviBexVisitor passed as a plain PsiElementVisitor still reach
    // visitCmdProperty. Other visitors fall back to the base element visit.
    if (visitor instanceof BraviBexVisitor) accept((BraviBexVisitor)visitor);
    else super.accept(visitor);
  }

  @Override
  public String getKey() {
    // Key, value, converter and assertion validator are each recomputed by BraviBexPsiImplUtil per
    // call. Repeated calls on the same node after an edit can therefore return different strings.
    return BraviBexPsiImplUtil.getKey(this);
  }

  @Override
  public String getValue() {
    return BraviBexPsiImplUtil.getValue(this);
  }

  @Override
  public String getConverter() {
    return BraviBexPsiImplUtil.getConverter(this);
  }

  @Override
  public String getAssertionValidator() {
    return BraviBexPsiImplUtil.getAssertionValidator(this);
  }

}
