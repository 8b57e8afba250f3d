/*
 * PSI wrapper for the title node; beyond visitor dispatch it only exposes its one required title
 * content child.
 */
package org.bravibex.ta.intellij.plugin.macro.psi.impl;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;

import org.jetbrains.annotations.NotNull;
import org.bravibex.ta.intellij.plugin.macro.psi.SquashMacroMacroTitle;
import org.bravibex.ta.intellij.plugin.macro.psi.SquashMacroMacroTitleContent;
import org.bravibex.ta.intellij.plugin.macro.psi.SquashMacroVisitor;

public class SquashMacroMacroTitleImpl extends ASTWrapperPsiElement implements SquashMacroMacroTitle{

  public SquashMacroMacroTitleImpl(@NotNull ASTNode node) {
    super(node);
  }

  public void accept(@NotNull SquashMacroVisitor visitor) {
    visitor.visitMacroTitle(this);
  }

  /**
   * A macro visitor reaches visitMacroTitle; others get the inherited element visit.
   */
  @Override
  public void accept(@NotNull PsiElementVisitor visitor) {
    if (visitor instanceof SquashMacroVisitor) accept((SquashMacroVisitor)visitor);
    else super.accept(visitor);
  }

  /**
   * Returns the first direct child of the title content type, expected to exist in every title.
   */
  @NotNull
  public SquashMacroMacroTitleContent getMacroTitleContent() {
    return findNotNullChildByClass(SquashMacroMacroTitleContent.class);
  }

}
