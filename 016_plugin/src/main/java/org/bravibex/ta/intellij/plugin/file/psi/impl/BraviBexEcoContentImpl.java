/*
 * PSI wrapper for content made of command lines and macro lines. Each getter scans the direct
 * children afresh and keeps one kind only. As a result, the two lists together lose the order in
 * which commands and macros interleave. Walk getChildren() when that order matters.
 */
package org.bravibex.ta.intellij.plugin.file.psi.impl;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.util.PsiTreeUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.bravibex.ta.intellij.plugin.file.psi.BraviBexCommandLine;
import org.bravibex.ta.intellij.plugin.file.psi.BraviBexEcoContent;
import org.bravibex.ta.intellij.plugin.file.psi.BraviBexMacroLine;
import org.bravibex.ta.intellij.plugin.file.psi.BraviBexVisitor;

public class BraviBexEcoContentImpl extends ASTWrapperPsiElement implements BraviBexEcoContent {

  public BraviBexEcoContentImpl(@NotNull ASTNode node) {
    super(node);
  }

  /**
   * Typed dispatch to visitEcoContent.
   */
  public void accept(@NotNull BraviBexVisitor visitor) {
    visitor.visitEcoContent(this);
  }

  @Override
  public void accept(@NotNull PsiElementVisitor visitor) {
    // Sends BraviBexVisitors to visitEcoContent and other visitors to the base element visit.
    if (visitor instanceof BraviBexVisitor) accept((BraviBexVisitor)visitor);
    else super.accept(visitor);
  }

  @Override
  @NotNull
  public List<BraviBexCommandLine> getCommandLineList() {
    // Direct children only, in document order; empty, not null, when there are none.
    return PsiTreeUtil.getChildrenOfTypeAsList(this, BraviBexCommandLine.class);
  }

  @Override
  @NotNull
  public List<BraviBexMacroLine> getMacroLineList() {
    // Same child scan as above, keeping macro lines instead.
    return PsiTreeUtil.getChildrenOfTypeAsList(this, BraviBexMacroLine.class);
  }

}
