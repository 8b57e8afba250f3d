// Stand-in for the IntelliJ Platform API (not served): the lexer shape that FlexAdapter drives.
package com.intellij.lexer;

import com.intellij.psi.tree.IElementType;

import java.io.IOException;

public interface FlexLexer {
  void reset(CharSequence buffer, int start, int end, int initialState);

  /** Reads the next token and returns its type, or null at the end. */
  IElementType advance() throws IOException;

  int getTokenStart();

  int getTokenEnd();
}
