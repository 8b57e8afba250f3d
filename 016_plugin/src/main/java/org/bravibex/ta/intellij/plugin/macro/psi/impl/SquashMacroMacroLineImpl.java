/*
 * PSI wrapper for a single macro line node, with visitor dispatch and a content getter.
 */
package org.bravibex.ta.intellij.plugin.macro.psi.impl;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;

import org.jetbrains.annotations.NotNull;
import org.bravibex.ta.intellij.plugin.macro.psi.SquashMacroMacroLine;
import org.bravibex.ta.intellij.plugin.macro.psi.SquashMacroVisitor;

public class SquashMacroMacroLineImpl extends ASTWrapperPsiElement implements SquashMacroMacroLine{

  public SquashMacroMacroLineImpl(@NotNull ASTNode node) {
    super(node);
  }

  public void accept(@NotNull SquashMacroVisitor visitor) {
    visitor.visitMacroLine(this);
  }

  /**
   * Non-macro visitors take the inherited path, which visits this as a plain element.
   */
  @Override
  public void accept(@NotNull PsiElementVisitor visitor) {
    if (visitor instanceof SquashMacroVisitor) accept((SquashMacroVisitor)visitor);
    else super.accept(visitor);
  }

  /**
   * Text extraction is left to SquashMacroPsiImplUtil; this wrapper only passes itself in.
   */
  public String getMacroLineContent() {
    return SquashMacroPsiImplUtil.getMacroLineContent(this);
  }

}
