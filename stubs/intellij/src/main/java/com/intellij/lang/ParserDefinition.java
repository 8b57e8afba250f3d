// Stand-in for the IntelliJ Platform API (not served): what a language gives to lex and parse its files.
package com.intellij.lang;

import com.intellij.lexer.Lexer;
import com.intellij.openapi.project.Project;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.tree.IFileElementType;
import com.intellij.psi.tree.TokenSet;

public interface ParserDefinition {
  Lexer createLexer(Project project);

  PsiParser createParser(Project project);

  IFileElementType getFileNodeType();

  /** Tokens the builder skips, kept in the tree. */
  TokenSet getWhitespaceTokens();

  /** Tokens the builder skips like whitespace. */
  TokenSet getCommentTokens();

  PsiElement createElement(ASTNode node);

  PsiFile createFile(FileViewProvider viewProvider);
}
