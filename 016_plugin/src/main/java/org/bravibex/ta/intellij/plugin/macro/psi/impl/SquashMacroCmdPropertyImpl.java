/*
 * PSI wrapper for one command property node, created by the types factory for CMD_PROPERTY nodes.
 * Its four getters compute nothing themselves and forward the element to SquashMacroPsiImplUtil,
 * so changes to value extraction belong there.
 */
package org.bravibex.ta.intellij.plugin.macro.psi.impl;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;

import org.jetbrains.annotations.NotNull;
import org.bravibex.ta.intellij.plugin.macro.psi.SquashMacroCmdProperty;
import org.bravibex.ta.intellij.plugin.macro.psi.SquashMacroVisitor;

public class SquashMacroCmdPropertyImpl extends ASTWrapperPsiElement implements SquashMacroCmdProperty{

  public SquashMacroCmdPropertyImpl(@NotNull ASTNode node) {
    super(node);
  }

  public void accept(@NotNull SquashMacroVisitor visitor) {
    visitor.visitCmdProperty(this);
  }

  /**
   * Double dispatch: a macro visitor gets visitCmdProperty, any other visitor the inherited visit.
   */
  @Override
  public void accept(@NotNull PsiElementVisitor visitor) {
    if (visitor instanceof SquashMacroVisitor) accept((SquashMacroVisitor)visitor);
    else super.accept(visitor);
  }

  public String getCMDKey() {
    return SquashMacroPsiImplUtil.getCMDKey(this);
  }

  public String getCMDValue() {
    return SquashMacroPsiImplUtil.getCMDValue(this);
  }

  public String getConverter() {
    return SquashMacroPsiImplUtil.getConverter(this);
  }

  public String getAssertionValidator() {
    return SquashMacroPsiImplUtil.getAssertionValidator(this);
  }

}
