/*
 * PSI wrapper for one command line. The head property is fetched as a single required child, and
 * the other properties as a list of direct children. Both are re-read from the tree on every call,
 * so they always match the current text. Visitors enter through the accept overloads.
 */
package org.bravibex.ta.intellij.plugin.file.psi.impl;

import com.intellij.extapi.psi.ASTWrapperPsiElement;
import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElementVisitor;
import com.intellij.psi.util.PsiTreeUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.bravibex.ta.intellij.plugin.file.psi.BraviBexCmdHeadProperty;
import org.bravibex.ta.intellij.plugin.file.psi.BraviBexCmdProperty;
import org.bravibex.ta.intellij.plugin.file.psi.BraviBexCommandLine;
import org.bravibex.ta.intellij.plugin.file.psi.BraviBexVisitor;

public class BraviBexCommandLineImpl extends ASTWrapperPsiElement implements BraviBexCommandLine {

  public BraviBexCommandLineImpl(@NotNull ASTNode node) {
    super(node);
  }

  public void accept(@NotNull BraviBexVisitor visitor) {
    // Typed dispatch to visitCommandLine.
    visitor.visitCommandLine(this);
  }

  @Override
  public void accept(@NotNull PsiElementVisitor visitor) {
    // Routes BraviBexVisitors to the typed overload, and any other visitor to the base element
    // visit.
    if (visitor instanceof BraviBexVisitor) accept((BraviBexVisitor)visitor);
    else super.accept(visitor);
  }

  @Override
  @NotNull
  public BraviBexCmdHeadProperty getCmdHeadProperty() {
    // Returns the first child that is a head property. Callers rely on the @NotNull promise and
    // use the result without a null check.
    return findNotNullChildByClass(BraviBexCmdHeadProperty.class);
  }

  @Override
  @NotNull
  public List<BraviBexCmdProperty> getCmdPropertyList() {
    // Only direct children count, in document order, so the head property is never in this list.
    // The list is empty when the line has only its head.
    return PsiTreeUtil.getChildrenOfTypeAsList(this, BraviBexCmdProperty.class);
  }

}
