/*
 * PSI wrapper for one title property node, listed by the parent title content in source order. Key
 * and parameter strings are both computed by SquashMacroPsiImplUtil from this element.
 */
package org.bravibex.ta.intellij.plugin.macro.psi.impl;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;

import org.jetbrains.annotations.NotNull;
import org.bravibex.ta.intellij.plugin.macro.psi.SquashMacroMacroTitleProperty;
import org.bravibex.ta.intellij.plugin.macro.psi.SquashMacroVisitor;

public class SquashMacroMacroTitlePropertyImpl extends ASTWrapperPsiElement implements SquashMacroMacroTitleProperty{

  public SquashMacroMacroTitlePropertyImpl(@NotNull ASTNode node) {
    super(node);
  }

  public void accept(@NotNull SquashMacroVisitor visitor) {
    visitor.visitMacroTitleProperty(this);
  }

  @Override
  public void accept(@NotNull PsiElementVisitor visitor) {
    if (visitor instanceof SquashMacroVisitor) accept((SquashMacroVisitor)visitor);
    else super.accept(visitor);
  }

  /**
   * Both getters pass this element as the only argument to the shared helper class.
   */
  public String getTitleKey() {
    return SquashMacroPsiImplUtil.getTitleKey(this);
  }

  public String getTitleParam() {
    return SquashMacroPsiImplUtil.getTitleParam(this);
  }

}
