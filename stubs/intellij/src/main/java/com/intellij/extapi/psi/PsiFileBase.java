// Stand-in for the IntelliJ Platform API (not served): a file of a language: it is parsed at creation with the
// language's parser definition, and each node gets its PSI element.
package com.intellij.extapi.psi;

import com.intellij.lang.ASTNode;
import com.intellij.lang.Language;
import com.intellij.lang.LanguageParserDefinitions;
import com.intellij.lang.ParserDefinition;
import com.intellij.lang.impl.PsiBuilderImpl;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.impl.PsiElementBase;
import com.intellij.psi.impl.source.tree.LeafPsiElement;
import com.intellij.psi.impl.source.tree.TreeElement;

public abstract class PsiFileBase extends PsiElementBase implements PsiFile {
  private final FileViewProvider viewProvider;
  private final TreeElement root;

  protected PsiFileBase(FileViewProvider viewProvider, Language language) {
    this.viewProvider = viewProvider;
    ParserDefinition definition = LanguageParserDefinitions.INSTANCE.forLanguage(language);
    Project project = viewProvider.getManager().getProject();
    // The whole file is lexed and parsed here, in the constructor, while the IntelliJ Platform
    // builds a file's tree lazily, on first access.
    PsiBuilderImpl builder = new PsiBuilderImpl(definition, definition.createLexer(project),
        viewProvider.getContents());
    root = (TreeElement) definition.createParser(project).parse(definition.getFileNodeType(), builder);
    root.setPsi(this);
    attachPsi(root, definition);
  }

  /**
   * Every node gets its PSI element at once, where the platform creates them on demand.
   */
  private static void attachPsi(TreeElement node, ParserDefinition definition) {
    for (TreeElement child : node.children()) {
      child.setPsi(child.isLeaf() ? new LeafPsiElement(child) : definition.createElement(child));
      attachPsi(child, definition);
    }
  }

  @Override
  public ASTNode getNode() {
    return root;
  }

  @Override
  public Project getProject() {
    return viewProvider.getManager().getProject();
  }

  @Override
  public PsiFile getContainingFile() {
    return this;
  }

  @Override
  public FileViewProvider getViewProvider() {
    return viewProvider;
  }

  @Override
  public VirtualFile getVirtualFile() {
    return viewProvider.getVirtualFile();
  }

  @Override
  public String getName() {
    return getVirtualFile().getName();
  }

  @Override
  public PsiElement findElementAt(int offset) {
    ASTNode node = root;
    while (node != null && node.getFirstChildNode() != null) {
      ASTNode child = node.getFirstChildNode();
      while (child != null && child.getStartOffset() + child.getTextLength() <= offset) child = child.getTreeNext();
      node = child;
    }
    return node == null ? null : node.getPsi();
  }
}
