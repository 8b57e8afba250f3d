/*
 * PSI wrapper around a command head AST node. Visitor calls are dispatched to the kind-specific
 * method when the visitor is a macro visitor, and the three string getters delegate to shared
 * helpers in SquashMacroPsiImplUtil.
 */
package org.bravibex.ta.intellij.plugin.macro.psi.impl;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;

import org.jetbrains.annotations.NotNull;
import org.bravibex.ta.intellij.plugin.macro.psi.SquashMacroCmdHeadProperty;
import org.bravibex.ta.intellij.plugin.macro.psi.SquashMacroVisitor;

public class SquashMacroCmdHeadPropertyImpl extends ASTWrapperPsiElement implements SquashMacroCmdHeadProperty{

  public SquashMacroCmdHeadPropertyImpl(@NotNull ASTNode node) {
    super(node);
  }

  public void accept(@NotNull SquashMacroVisitor visitor) {
    visitor.visitCmdHeadProperty(this);
  }

  /**
   * Other visitors fall back to the generic element visit, so they still see this node.
   */
  @Override
  public void accept(@NotNull PsiElementVisitor visitor) {
    if (visitor instanceof SquashMacroVisitor) accept((SquashMacroVisitor)visitor);
    else super.accept(visitor);
  }

  public String getCMDHeadKey() {
    return SquashMacroPsiImplUtil.getCMDHeadKey(this);
  }

  public String getCMDHeadValue() {
    return SquashMacroPsiImplUtil.getCMDHeadValue(this);
  }

  public String getExecuteCommand() {
    return SquashMacroPsiImplUtil.getExecuteCommand(this);
  }

}
