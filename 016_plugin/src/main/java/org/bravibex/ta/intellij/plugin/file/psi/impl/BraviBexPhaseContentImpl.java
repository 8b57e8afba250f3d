/*
 * PSI wrapper for the shared body of the setup, test and teardown phases. Its two getters filter
 * the direct children by kind, so commands and macros come back in separate lists. Their relative
 * order is only visible through getChildren().
 */
package org.bravibex.ta.intellij.plugin.file.psi.impl;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.util.PsiTreeUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.bravibex.ta.intellij.plugin.file.psi.BraviBexCommandLine;
import org.bravibex.ta.intellij.plugin.file.psi.BraviBexMacroLine;
import org.bravibex.ta.intellij.plugin.file.psi.BraviBexPhaseContent;
import org.bravibex.ta.intellij.plugin.file.psi.BraviBexVisitor;

public class BraviBexPhaseContentImpl extends ASTWrapperPsiElement implements BraviBexPhaseContent {

  public BraviBexPhaseContentImpl(@NotNull ASTNode node) {
    super(node);
  }

  public void accept(@NotNull BraviBexVisitor visitor) {
    // Typed dispatch to visitPhaseContent.
    visitor.visitPhaseContent(this);
  }

  @Override
  public void accept(@NotNull PsiElementVisitor visitor) {
    // BraviBexVisitors reach visitPhaseContent; any other visitor gets the base element visit.
    if (visitor instanceof BraviBexVisitor) accept((BraviBexVisitor)visitor);
    else super.accept(visitor);
  }

  @Override
  @NotNull
  public List<BraviBexCommandLine> getCommandLineList() {
    // Direct children only, in document order, rebuilt per call; an empty list when the phase has
    // no command lines.
    return PsiTreeUtil.getChildrenOfTypeAsList(this, BraviBexCommandLine.class);
  }

  @Override
  @NotNull
  public List<BraviBexMacroLine> getMacroLineList() {
    // Same scan filtered to macro lines; an empty list when there are none.
    return PsiTreeUtil.getChildrenOfTypeAsList(this, BraviBexMacroLine.class);
  }

}
