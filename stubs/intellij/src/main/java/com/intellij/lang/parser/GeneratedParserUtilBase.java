// Stand-in for the IntelliJ Platform API (not served): the static helpers that generated parsers call. A section is
// a marker: on success it becomes a node of the section's type (or is dropped when it has none), on failure
// the builder goes back to where the section began.
package com.intellij.lang.parser;

import com.intellij.lang.PsiBuilder;
import com.intellij.lang.PsiBuilder.Marker;
import com.intellij.lang.PsiParser;
import com.intellij.psi.tree.IElementType;
import com.intellij.psi.tree.TokenSet;

public class GeneratedParserUtilBase {
  public static final int _NONE_ = 0x0;
  public static final int _COLLAPSE_ = 0x1;
  private static final int MAX_DEPTH = 1000;

  public interface Parser {
    boolean parse(PsiBuilder builder, int level);
  }

  public static final Parser TRUE_CONDITION = (builder, level) -> true;

  public static PsiBuilder adapt_builder_(IElementType root, PsiBuilder builder, PsiParser parser,
                                          TokenSet[] extendsSets) {
    return builder;
  }

  public static boolean recursion_guard_(PsiBuilder builder, int level, String funcName) {
    return level <= MAX_DEPTH;
  }

  public static int current_position_(PsiBuilder builder) {
    return builder.rawTokenIndex();
  }

  /** True when the loop step moved on from the given position. */
  public static boolean empty_element_parsed_guard_(PsiBuilder builder, String funcName, int position) {
    return builder.rawTokenIndex() != position;
  }

  public static boolean nextTokenIs(PsiBuilder builder, IElementType type) {
    return builder.getTokenType() == type;
  }

  public static boolean nextTokenIs(PsiBuilder builder, String frameName, IElementType... types) {
    IElementType current = builder.getTokenType();
    for (IElementType type : types) {
      if (current == type) return true;
    }
    return false;
  }

  public static boolean consumeToken(PsiBuilder builder, IElementType type) {
    if (!nextTokenIs(builder, type)) return false;
    builder.advanceLexer();
    return true;
  }

  public static Marker enter_section_(PsiBuilder builder) {
    return builder.mark();
  }

  public static Marker enter_section_(PsiBuilder builder, int level, int modifiers, String frameName) {
    return enter_section_(builder, level, modifiers, null, frameName);
  }

  public static Marker enter_section_(PsiBuilder builder, int level, int modifiers, IElementType type,
                                      String frameName) {
    return new Section(builder.mark(), type);
  }

  public static void exit_section_(PsiBuilder builder, Marker marker, IElementType type, boolean result) {
    close(marker, type, result);
  }

  public static void exit_section_(PsiBuilder builder, int level, Marker marker, boolean result, boolean pinned,
                                   Parser eatMore) {
    exit_section_(builder, level, marker, ((Section) marker).type, result, pinned, eatMore);
  }

  /** A pinned section keeps its node even when its rule failed; eatMore takes the tokens left after it. */
  public static void exit_section_(PsiBuilder builder, int level, Marker marker, IElementType type,
                                   boolean result, boolean pinned, Parser eatMore) {
    if (result || pinned) {
      while (eatMore != null && !builder.eof() && eatMore.parse(builder, level + 1)) builder.advanceLexer();
    }
    close(marker instanceof Section ? ((Section) marker).marker : marker, type, result || pinned);
  }

  private static void close(Marker marker, IElementType type, boolean result) {
    if (!result) marker.rollbackTo();
    else if (type != null) marker.done(type);
    else marker.drop();
  }

  private static final class Section implements Marker {
    final Marker marker;
    final IElementType type;

    Section(Marker marker, IElementType type) {
      this.marker = marker;
      this.type = type;
    }

    @Override
    public void done(IElementType type) {
      marker.done(type);
    }

    @Override
    public void drop() {
      marker.drop();
    }

    @Override
    public void rollbackTo() {
      marker.rollbackTo();
    }
  }
}
