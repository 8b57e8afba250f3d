package org.bravibex.ta.intellij.plugin.macro.psi.impl;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.util.PsiTreeUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.bravibex.ta.intellij.plugin.macro.psi.SquashMacroMacroTitleContent;
import org.bravibex.ta.intellij.plugin.macro.psi.SquashMacroMacroTitleProperty;
import org.bravibex.ta.intellij.plugin.macro.psi.SquashMacroVisitor;

/**
 * PSI wrapper for title content: an optional first parameter and one or more properties.
 */
public class SquashMacroMacroTitleContentImpl extends ASTWrapperPsiElement implements SquashMacroMacroTitleContent{

  /**
   * Wraps the AST node passed in by the types factory for MACRO_TITLE_CONTENT nodes; the node is
   * the sole state.
   */
  public SquashMacroMacroTitleContentImpl(@NotNull ASTNode node) {
    super(node);
  }

  /**
   * Routes a macro visitor to visitMacroTitleContent, which by default ends in visitElement
   * through visitPsiElement.
   */
  public void accept(@NotNull SquashMacroVisitor visitor) {
    visitor.visitMacroTitleContent(this);
  }

  /**
   * Any visitor that is not a macro visitor receives the generic visit from the superclass
   * instead.
   */
  @Override
  public void accept(@NotNull PsiElementVisitor visitor) {
    if (visitor instanceof SquashMacroVisitor) accept((SquashMacroVisitor)visitor);
    else super.accept(visitor);
  }

  /**
   * Only direct title property children are returned, in source order.
   */
  @NotNull
  public List<SquashMacroMacroTitleProperty> getMacroTitlePropertyList() {
    return PsiTreeUtil.getChildrenOfTypeAsList(this, SquashMacroMacroTitleProperty.class);
  }

  /**
   * Delegated to SquashMacroPsiImplUtil, unlike the property list, which is read straight from the
   * children.
   */
  public String getTitleFirstParam() {
    return SquashMacroPsiImplUtil.getTitleFirstParam(this);
  }

}
