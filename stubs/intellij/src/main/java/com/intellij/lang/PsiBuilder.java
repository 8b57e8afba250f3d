// Stand-in for the IntelliJ Platform API (not served): the builder that parsers read tokens from and mark nodes in.
package com.intellij.lang;

import com.intellij.psi.tree.IElementType;

public interface PsiBuilder {
  IElementType getTokenType();

  String getTokenText();

  void advanceLexer();

  boolean eof();

  int rawTokenIndex();

  int getCurrentOffset();

  Marker mark();

  ASTNode getTreeBuilt();

  interface Marker {
    void done(IElementType type);

    void drop();

    void rollbackTo();
  }
}
