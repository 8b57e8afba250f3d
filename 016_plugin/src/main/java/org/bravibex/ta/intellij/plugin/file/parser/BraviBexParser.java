/*
 * Parses the token stream of a test script into a PSI tree: optional leading comments and blank
 * lines, then optional setup, test and teardown phases in that fixed order, then a trailing block
 * of free content. Each grammar rule is a static method that takes the PsiBuilder and a nesting
 * depth l. Sub-rules with suffixes such as _0 or _1_1 handle alternatives, repetitions and
 * optional parts, and each call passes l + 1 so that recursion_guard_ can stop runaway nesting.
 * Markers opened with enter_section_ are closed by exit_section_, which either tags the consumed
 * tokens with an element type or rolls them back when the rule fails.
 */
package org.bravibex.ta.intellij.plugin.file.parser;

import com.intellij.lang.ASTNode;
import com.intellij.lang.LightPsiParser;
import com.intellij.lang.PsiBuilder;
import com.intellij.lang.PsiBuilder.Marker;
import com.intellij.lang.PsiParser;
import com.intellij.psi.tree.IElementType;

import static com.intellij.lang.parser.GeneratedParserUtilBase.*;
import static org.bravibex.ta.intellij.plugin.file.psi.BraviBexTypes.*;

public class BraviBexParser implements PsiParser, LightPsiParser {

  /**
   * Delegates all token handling to parseLight, then returns the root that the builder assembled
   * from the closed markers.
   */
  public ASTNode parse(IElementType t, PsiBuilder b) {
    parseLight(t, b);
    return b.getTreeBuilt();
  }

  public void parseLight(IElementType t, PsiBuilder b) {
    boolean r;
    // Every later helper call uses this adapted builder rather than the one passed in.
    b = adapt_builder_(t, b, this, null);
    // With TRUE_CONDITION, the closing exit_section_ below may keep consuming tokens the rules
    // left unmatched, so the root still covers the input when the grammar stops early.
    Marker m = enter_section_(b, 0, _COLLAPSE_, null);
    // Each listed type is parsed by its own rule alone; any other requested type, including the
    // file's root type, falls through to parse_root_ and the full grammar.
    if (t == CMD_HEAD_PROPERTY) {
      r = cmdHeadProperty(b, 0);
    }
    else if (t == CMD_PROPERTY) {
      r = cmdProperty(b, 0);
    }
    else if (t == COMMAND_LINE) {
      r = commandLine(b, 0);
    }
    else if (t == ECO_CONTENT) {
      r = ecoContent(b, 0);
    }
    else if (t == MACRO_LINE) {
      r = macroLine(b, 0);
    }
    else if (t == PHASE_CONTENT) {
      r = phaseContent(b, 0);
    }
    else if (t == SETUP_PHASE) {
      r = setup_phase(b, 0);
    }
    else if (t == TEARDOWN_PHASE) {
      r = teardown_phase(b, 0);
    }
    else if (t == TEST_PHASE) {
      r = test_phase(b, 0);
    }
    else {
      r = parse_root_(t, b, 0);
    }
    exit_section_(b, 0, m, t, r, true, TRUE_CONDITION);
  }

  /**
   * t is ignored here; the whole-file rule always runs one level deeper.
   */
  protected boolean parse_root_(final IElementType t, final PsiBuilder b, final int l) {
    return BraviBex(b, l + 1);
  }

  /* ********************************************************** */
  // (COMMENT | CRLF)*
  // setup_phase?
  // test_phase?
  // teardown_phase?
  // ecoContent?
  static boolean BraviBex(PsiBuilder b, int l) {
    // Every part of this sequence returns true, because it is either a loop or an optional
    // wrapper, so r never turns false and absent parts simply match nothing. For example, input
    // that starts with TEST skips the leading-comment loop, and setup_phase fails its keyword
    // check while BraviBex_1 still returns true; test_phase then consumes the phase. A SETUP that
    // comes after TEST is not matched by any later part, and ecoContent stops in front of it.
    if (!recursion_guard_(b, l, "BraviBex")) return false;
    boolean r;
    Marker m = enter_section_(b);
    r = BraviBex_0(b, l + 1);
    r = r && BraviBex_1(b, l + 1);
    r = r && BraviBex_2(b, l + 1);
    r = r && BraviBex_3(b, l + 1);
    r = r && BraviBex_4(b, l + 1);
    exit_section_(b, m, null, r);
    return r;
  }

  // (COMMENT | CRLF)*
  private static boolean BraviBex_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "BraviBex_0")) return false;
    while (true) {
      int c = current_position_(b);
      // The loop ends at the first token that is neither COMMENT nor CRLF; the guard also breaks
      // out if an iteration did not advance the position.
      if (!BraviBex_0_0(b, l + 1)) break;
      if (!empty_element_parsed_guard_(b, "BraviBex_0", c)) break;
    }
    return true;
  }

  // COMMENT | CRLF
  private static boolean BraviBex_0_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "BraviBex_0_0")) return false;
    boolean r;
    // Each alternative consumes exactly one token, COMMENT being tried first.
    r = consumeToken(b, COMMENT);
    if (!r) r = consumeToken(b, CRLF);
    return r;
  }

  // setup_phase?
  private static boolean BraviBex_1(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "BraviBex_1")) return false;
    // The result is discarded, which makes the phase optional.
    setup_phase(b, l + 1);
    return true;
  }

  // test_phase?
  private static boolean BraviBex_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "BraviBex_2")) return false;
    test_phase(b, l + 1);
    return true;
  }

  // teardown_phase?
  private static boolean BraviBex_3(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "BraviBex_3")) return false;
    teardown_phase(b, l + 1);
    return true;
  }

  // ecoContent?
  private static boolean BraviBex_4(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "BraviBex_4")) return false;
    ecoContent(b, l + 1);
    return true;
  }

  /* ********************************************************** */
  // AC_POSITION | CMD_HEAD_KEY (VALUE | EXECUTE_CMD)
  public static boolean cmdHeadProperty(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "cmdHeadProperty")) return false;
    // This cheap first-token check returns before any marker is opened and records the frame name
    // among the expected tokens for error messages.
    if (!nextTokenIs(b, "<cmd head property>", AC_POSITION, CMD_HEAD_KEY)) return false;
    boolean r;
    Marker m = enter_section_(b, l, _NONE_, CMD_HEAD_PROPERTY, "<cmd head property>");
    r = consumeToken(b, AC_POSITION);
    // A lone AC_POSITION is a complete head property; otherwise the key must be followed by a
    // value.
    if (!r) r = cmdHeadProperty_1(b, l + 1);
    exit_section_(b, l, m, r, false, null);
    return r;
  }

  // CMD_HEAD_KEY (VALUE | EXECUTE_CMD)
  private static boolean cmdHeadProperty_1(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "cmdHeadProperty_1")) return false;
    boolean r;
    // This inner marker rolls back a CMD_HEAD_KEY that has no VALUE or EXECUTE_CMD after it,
    // instead of leaving it consumed.
    Marker m = enter_section_(b);
    r = consumeToken(b, CMD_HEAD_KEY);
    r = r && cmdHeadProperty_1_1(b, l + 1);
    exit_section_(b, m, null, r);
    return r;
  }

  // VALUE | EXECUTE_CMD
  private static boolean cmdHeadProperty_1_1(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "cmdHeadProperty_1_1")) return false;
    boolean r;
    r = consumeToken(b, VALUE);
    if (!r) r = consumeToken(b, EXECUTE_CMD);
    return r;
  }

  /* ********************************************************** */
  // AC_POSITION | CMD_KEY (VALUE | CONVERTER | ASSERTION_VALIDATOR)
  public static boolean cmdProperty(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "cmdProperty")) return false;
    if (!nextTokenIs(b, "<cmd property>", AC_POSITION, CMD_KEY)) return false;
    boolean r;
    Marker m = enter_section_(b, l, _NONE_, CMD_PROPERTY, "<cmd property>");
    r = consumeToken(b, AC_POSITION);
    // As in the head property, a lone AC_POSITION is enough; otherwise CMD_KEY needs one of the
    // three value tokens after it.
    if (!r) r = cmdProperty_1(b, l + 1);
    exit_section_(b, l, m, r, false, null);
    return r;
  }

  // CMD_KEY (VALUE | CONVERTER | ASSERTION_VALIDATOR)
  private static boolean cmdProperty_1(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "cmdProperty_1")) return false;
    boolean r;
    Marker m = enter_section_(b);
    r = consumeToken(b, CMD_KEY);
    r = r && cmdProperty_1_1(b, l + 1);
    exit_section_(b, m, null, r);
    return r;
  }

  // VALUE | CONVERTER | ASSERTION_VALIDATOR
  private static boolean cmdProperty_1_1(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "cmdProperty_1_1")) return false;
    boolean r;
    r = consumeToken(b, VALUE);
    if (!r) r = consumeToken(b, CONVERTER);
    if (!r) r = consumeToken(b, ASSERTION_VALIDATOR);
    return r;
  }

  /* ********************************************************** */
  // cmdHeadProperty cmdProperty*
  public static boolean commandLine(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "commandLine")) return false;
    // A command line can begin only with a token that can begin a head property.
    if (!nextTokenIs(b, "<command line>", AC_POSITION, CMD_HEAD_KEY)) return false;
    boolean r;
    Marker m = enter_section_(b, l, _NONE_, COMMAND_LINE, "<command line>");
    r = cmdHeadProperty(b, l + 1);
    // commandLine_1 always succeeds, so a head property alone already forms a command line.
    // Example: CMD_HEAD_KEY VALUE CMD_KEY CONVERTER yields a head and one property, while
    // CMD_HEAD_KEY VALUE AC_POSITION yields a head and an AC_POSITION property.
    r = r && commandLine_1(b, l + 1);
    exit_section_(b, l, m, r, false, null);
    return r;
  }

  // cmdProperty*
  private static boolean commandLine_1(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "commandLine_1")) return false;
    while (true) {
      int c = current_position_(b);
      // Repetition stops at the first token that cannot start a property, such as CRLF or SYMBOL.
      if (!cmdProperty(b, l + 1)) break;
      if (!empty_element_parsed_guard_(b, "commandLine_1", c)) break;
    }
    return true;
  }

  /* ********************************************************** */
  // (commandLine
  //                    | macroLine)
  //                    CRLF?
  static boolean contentLine(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "contentLine")) return false;
    boolean r;
    Marker m = enter_section_(b);
    // The rule fails only if neither a command line nor a macro line matched; the trailing CRLF is
    // optional, so a last line without a line end still parses.
    r = contentLine_0(b, l + 1);
    r = r && contentLine_1(b, l + 1);
    exit_section_(b, m, null, r);
    return r;
  }

  // commandLine
  //                    | macroLine
  private static boolean contentLine_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "contentLine_0")) return false;
    boolean r;
    // The two alternatives start with different tokens, so at most one of them can match the
    // current token.
    r = commandLine(b, l + 1);
    if (!r) r = macroLine(b, l + 1);
    return r;
  }

  // CRLF?
  private static boolean contentLine_1(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "contentLine_1")) return false;
    consumeToken(b, CRLF);
    return true;
  }

  /* ********************************************************** */
  // (COMMENT | contentLine | CRLF)*
  public static boolean ecoContent(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "ecoContent")) return false;
    // The loop below may match nothing, yet the marker is still closed with a true result and the
    // rule always returns true.
    Marker m = enter_section_(b, l, _NONE_, ECO_CONTENT, "<eco content>");
    while (true) {
      int c = current_position_(b);
      // Repetition ends at the first token that is not a comment, a content line or CRLF, for
      // example a phase keyword.
      if (!ecoContent_0(b, l + 1)) break;
      if (!empty_element_parsed_guard_(b, "ecoContent", c)) break;
    }
    exit_section_(b, l, m, true, false, null);
    return true;
  }

  // COMMENT | contentLine | CRLF
  private static boolean ecoContent_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "ecoContent_0")) return false;
    boolean r;
    r = consumeToken(b, COMMENT);
    if (!r) r = contentLine(b, l + 1);
    if (!r) r = consumeToken(b, CRLF);
    return r;
  }

  /* ********************************************************** */
  // SYMBOL (AC_POSITION | MACRO_LINE_CONTENT)
  public static boolean macroLine(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "macroLine")) return false;
    // Macro lines must start with SYMBOL; the marker is tagged MACRO_LINE only when the token
    // after it also matches.
    if (!nextTokenIs(b, SYMBOL)) return false;
    boolean r;
    Marker m = enter_section_(b);
    r = consumeToken(b, SYMBOL);
    r = r && macroLine_1(b, l + 1);
    exit_section_(b, m, MACRO_LINE, r);
    return r;
  }

  // AC_POSITION | MACRO_LINE_CONTENT
  private static boolean macroLine_1(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "macroLine_1")) return false;
    boolean r;
    r = consumeToken(b, AC_POSITION);
    if (!r) r = consumeToken(b, MACRO_LINE_CONTENT);
    return r;
  }

  /* ********************************************************** */
  // (COMMENT | contentLine | CRLF)*
  public static boolean phaseContent(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "phaseContent")) return false;
    Marker m = enter_section_(b, l, _NONE_, PHASE_CONTENT, "<phase content>");
    while (true) {
      int c = current_position_(b);
      // Content stops at SETUP, TEST or TEARDOWN, because none of them can start a comment, a
      // content line or CRLF; that is where a phase's body ends.
      if (!phaseContent_0(b, l + 1)) break;
      if (!empty_element_parsed_guard_(b, "phaseContent", c)) break;
    }
    exit_section_(b, l, m, true, false, null);
    return true;
  }

  // COMMENT | contentLine | CRLF
  private static boolean phaseContent_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "phaseContent_0")) return false;
    boolean r;
    r = consumeToken(b, COMMENT);
    if (!r) r = contentLine(b, l + 1);
    if (!r) r = consumeToken(b, CRLF);
    return r;
  }

  /* ********************************************************** */
  // SETUP phaseContent
  public static boolean setup_phase(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "setup_phase")) return false;
    // The keyword check runs before any marker is opened, so a missing SETUP leaves the builder
    // untouched.
    if (!nextTokenIs(b, SETUP)) return false;
    boolean r;
    Marker m = enter_section_(b);
    r = consumeToken(b, SETUP);
    // phaseContent always succeeds, so SETUP followed directly by TEST still forms a setup phase,
    // only with empty content.
    r = r && phaseContent(b, l + 1);
    exit_section_(b, m, SETUP_PHASE, r);
    return r;
  }

  /* ********************************************************** */
  // TEARDOWN phaseContent
  public static boolean teardown_phase(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "teardown_phase")) return false;
    if (!nextTokenIs(b, TEARDOWN)) return false;
    boolean r;
    Marker m = enter_section_(b);
    r = consumeToken(b, TEARDOWN);
    // As in the setup phase, the keyword alone suffices; its content may be empty.
    r = r && phaseContent(b, l + 1);
    exit_section_(b, m, TEARDOWN_PHASE, r);
    return r;
  }

  /* ********************************************************** */
  // TEST phaseContent
  public static boolean test_phase(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "test_phase")) return false;
    if (!nextTokenIs(b, TEST)) return false;
    boolean r;
    Marker m = enter_section_(b);
    r = consumeToken(b, TEST);
    // The test phase body runs until the next phase keyword or until no content rule matches.
    r = r && phaseContent(b, l + 1);
    exit_section_(b, m, TEST_PHASE, r);
    return r;
  }

}
