// Stand-in for the IntelliJ Platform API (not served): adapts a FlexLexer to a Lexer.
package com.intellij.lexer;

import com.intellij.psi.tree.IElementType;

import java.io.IOException;
import java.io.UncheckedIOException;

public class FlexAdapter extends Lexer {
  private final FlexLexer flex;
  private IElementType tokenType;

  public FlexAdapter(FlexLexer flex) {
    this.flex = flex;
  }

  @Override
  public void start(CharSequence buffer, int startOffset, int endOffset, int initialState) {
    flex.reset(buffer, startOffset, endOffset, initialState);
    advance();
  }

  @Override
  public IElementType getTokenType() {
    return tokenType;
  }

  @Override
  public int getTokenStart() {
    return flex.getTokenStart();
  }

  @Override
  public int getTokenEnd() {
    return flex.getTokenEnd();
  }

  @Override
  public void advance() {
    // An IOException stops lexing here, while the platform's FlexAdapter logs it and ends the text
    // with a bad-character token.
    try {
      tokenType = flex.advance();
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}
