// Stand-in for the IntelliJ Platform API (not served): a lexer, read one token at a time.
package com.intellij.lexer;

import com.intellij.psi.tree.IElementType;

public abstract class Lexer {
  public abstract void start(CharSequence buffer, int startOffset, int endOffset, int initialState);

  public final void start(CharSequence buffer) {
    start(buffer, 0, buffer.length(), 0);
  }

  /** The current token's type, null at the end. */
  public abstract IElementType getTokenType();

  public abstract int getTokenStart();

  public abstract int getTokenEnd();

  public abstract void advance();
}
