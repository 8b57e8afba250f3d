/*
 * PSI wrapper for the content node, which can hold both command lines and macro lines as direct
 * children. The two lists are filtered from the same child sequence, so neither shows where the
 * other kind's entries fall between them.
 */
package org.bravibex.ta.intellij.plugin.macro.psi.impl;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.util.PsiTreeUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.bravibex.ta.intellij.plugin.macro.psi.SquashMacroCommandLine;
import org.bravibex.ta.intellij.plugin.macro.psi.SquashMacroMacroContent;
import org.bravibex.ta.intellij.plugin.macro.psi.SquashMacroMacroLine;
import org.bravibex.ta.intellij.plugin.macro.psi.SquashMacroVisitor;

public class SquashMacroMacroContentImpl extends ASTWrapperPsiElement implements SquashMacroMacroContent{

  public SquashMacroMacroContentImpl(@NotNull ASTNode node) {
    super(node);
  }

  public void accept(@NotNull SquashMacroVisitor visitor) {
    visitor.visitMacroContent(this);
  }

  @Override
  public void accept(@NotNull PsiElementVisitor visitor) {
    if (visitor instanceof SquashMacroVisitor) accept((SquashMacroVisitor)visitor);
    else super.accept(visitor);
  }

  /**
   * Each call walks the children again; a content with only macro lines gives an empty list here.
   */
  @NotNull
  public List<SquashMacroCommandLine> getCommandLineList() {
    return PsiTreeUtil.getChildrenOfTypeAsList(this, SquashMacroCommandLine.class);
  }

  /**
   * Elements nested deeper, such as inside a command line, are not included, only direct children.
   */
  @NotNull
  public List<SquashMacroMacroLine> getMacroLineList() {
    return PsiTreeUtil.getChildrenOfTypeAsList(this, SquashMacroMacroLine.class);
  }

}
