// Stand-in for the IntelliJ Platform API (not served): the builder that parsers read tokens from and mark nodes in.
package com.intellij.lang;

import com.intellij.psi.tree.IElementType;

public interface PsiBuilder {
  IElementType getTokenType();

  void advanceLexer();

  boolean eof();

  int rawTokenIndex();

  Marker mark();

  ASTNode getTreeBuilt();

  interface Marker {
    void done(IElementType type);

    void drop();

    void rollbackTo();
  }
}
