/*
 * PSI wrapper for a command line node that exposes its children structurally rather than through
 * helper calls: one head property and a list of properties, both read from the node's direct
 * children.
 */
package org.bravibex.ta.intellij.plugin.macro.psi.impl;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.util.PsiTreeUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.bravibex.ta.intellij.plugin.macro.psi.SquashMacroCmdHeadProperty;
import org.bravibex.ta.intellij.plugin.macro.psi.SquashMacroCmdProperty;
import org.bravibex.ta.intellij.plugin.macro.psi.SquashMacroCommandLine;
import org.bravibex.ta.intellij.plugin.macro.psi.SquashMacroVisitor;

public class SquashMacroCommandLineImpl extends ASTWrapperPsiElement implements SquashMacroCommandLine{

  public SquashMacroCommandLineImpl(@NotNull ASTNode node) {
    super(node);
  }

  public void accept(@NotNull SquashMacroVisitor visitor) {
    visitor.visitCommandLine(this);
  }

  @Override
  public void accept(@NotNull PsiElementVisitor visitor) {
    if (visitor instanceof SquashMacroVisitor) accept((SquashMacroVisitor)visitor);
    else super.accept(visitor);
  }

  /**
   * Takes the first direct child of the head property type; the head is expected to be present in
   * every command line.
   */
  @NotNull
  public SquashMacroCmdHeadProperty getCmdHeadProperty() {
    return findNotNullChildByClass(SquashMacroCmdHeadProperty.class);
  }

  /**
   * Direct children only, in source order; an empty list when the line has no properties.
   */
  @NotNull
  public List<SquashMacroCmdProperty> getCmdPropertyList() {
    return PsiTreeUtil.getChildrenOfTypeAsList(this, SquashMacroCmdProperty.class);
  }

}
