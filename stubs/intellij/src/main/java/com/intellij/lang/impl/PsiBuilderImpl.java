// Stand-in for the IntelliJ Platform API (not served): the builder. It lexes the whole text, lets the parser mark
// token ranges, and builds the tree from the markers that were done, in the order they were opened and done.
// Whitespace and comment tokens are skipped by the parser and left outside the edges of each marker.
package com.intellij.lang.impl;

import com.intellij.lang.ASTNode;
import com.intellij.lang.ParserDefinition;
import com.intellij.lang.PsiBuilder;
import com.intellij.lexer.Lexer;
import com.intellij.psi.impl.source.tree.TreeElement;
import com.intellij.psi.tree.IElementType;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

public class PsiBuilderImpl implements PsiBuilder {
  private final ParserDefinition definition;
  private final CharSequence text;
  private final List<IElementType> types = new ArrayList<>();
  private final List<int[]> ranges = new ArrayList<>();
  /** Start markers and done events, in the order the parser made them. */
  private final List<Object> production = new ArrayList<>();
  private int current;

  public PsiBuilderImpl(ParserDefinition definition, Lexer lexer, CharSequence text) {
    this.definition = definition;
    this.text = text;
    for (lexer.start(text); lexer.getTokenType() != null; lexer.advance()) {
      types.add(lexer.getTokenType());
      ranges.add(new int[]{lexer.getTokenStart(), lexer.getTokenEnd()});
    }
  }

  private boolean skipped(int index) {
    IElementType type = types.get(index);
    return definition.getWhitespaceTokens().contains(type) || definition.getCommentTokens().contains(type);
  }

  private void skipWhitespace() {
    while (current < types.size() && skipped(current)) current++;
  }

  private int offset(int index) {
    return index < ranges.size() ? ranges.get(index)[0] : text.length();
  }

  @Override
  public IElementType getTokenType() {
    skipWhitespace();
    return eof() ? null : types.get(current);
  }

  @Override
  public void advanceLexer() {
    skipWhitespace();
    if (!eof()) current++;
  }

  @Override
  public boolean eof() {
    skipWhitespace();
    return current >= types.size();
  }

  @Override
  public int rawTokenIndex() {
    return current;
  }

  @Override
  public Marker mark() {
    skipWhitespace();
    MarkerImpl marker = new MarkerImpl(current);
    production.add(marker);
    return marker;
  }

  @Override
  public ASTNode getTreeBuilt() {
    Deque<TreeElement> open = new ArrayDeque<>();
    TreeElement root = null;
    int position = 0;
    for (int i = 0; i < production.size(); i++) {
      Object event = production.get(i);
      if (event instanceof MarkerImpl) {
        MarkerImpl marker = (MarkerImpl) event;
        position = addTokens(open.peek(), position, open.isEmpty() ? 0 : marker.start);
        TreeElement node = new TreeElement(marker.type, text, offset(position), false);
        if (open.isEmpty()) root = node;
        else open.peek().add(node);
        open.push(node);
      } else {
        MarkerImpl marker = ((Done) event).marker;
        boolean isRoot = open.size() == 1;
        position = addTokens(open.peek(), position, isRoot ? types.size() : marker.end);
        open.pop().close(isRoot ? text.length()
            : marker.end > marker.start ? ranges.get(marker.end - 1)[1] : offset(marker.start));
      }
    }
    return root;
  }

  private int addTokens(TreeElement parent, int from, int to) {
    for (; from < to; from++) {
      parent.add(new TreeElement(types.get(from), text, ranges.get(from)[0], true).close(ranges.get(from)[1]));
    }
    return from;
  }

  private static final class Done {
    final MarkerImpl marker;

    Done(MarkerImpl marker) {
      this.marker = marker;
    }
  }

  private final class MarkerImpl implements Marker {
    final int start;
    int end;
    IElementType type;

    MarkerImpl(int start) {
      this.start = start;
    }

    @Override
    public void done(IElementType type) {
      // This stub's done() does not check marker order or state, so it accepts a marker done
      // twice, or done while a marker opened after it is still open. IntelliJ reports both as
      // errors.
      this.type = type;
      end = current;
      while (end > start && skipped(end - 1)) end--;
      production.add(new Done(this));
    }

    @Override
    public void drop() {
      production.remove(this);
    }

    @Override
    public void rollbackTo() {
      current = start;
      production.subList(production.indexOf(this), production.size()).clear();
    }
  }
}
