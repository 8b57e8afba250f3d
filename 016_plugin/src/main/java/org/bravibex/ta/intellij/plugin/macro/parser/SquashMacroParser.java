/*
 * Builds the PSI tree for Squash macro text from lexer tokens, using the helpers in
 * GeneratedParserUtilBase. parseLight either parses one requested element type or, for any other
 * type, the whole file through SquashMacro: leading comments and blank lines, a required title,
 * then optional content. Each rule is a static method that takes the builder and a nesting depth,
 * which grows by one per call. A failing rule consumes no tokens, because markers opened by
 * enter_section_ are rolled back on failure. Rules with a numeric suffix hold one sub-part of the
 * rule above them and create no typed node of their own.
 */
package org.bravibex.ta.intellij.plugin.macro.parser;

import com.intellij.lang.ASTNode;
import com.intellij.lang.LightPsiParser;
import com.intellij.lang.PsiBuilder;
import com.intellij.lang.PsiBuilder.Marker;
import com.intellij.lang.PsiParser;
import com.intellij.psi.tree.IElementType;

import static com.intellij.lang.parser.GeneratedParserUtilBase.*;
import static org.bravibex.ta.intellij.plugin.macro.psi.SquashMacroTypes.*;

/**
 * Implements both PsiParser and LightPsiParser, so a caller can ask for the finished tree or only
 * for markers on the builder; the class has no fields.
 */
public class SquashMacroParser implements PsiParser, LightPsiParser {

    @Override
    public ASTNode parse(IElementType t, PsiBuilder b) {
        // parseLight only places markers on the builder; the tree is requested afterwards, once
        // parseLight has closed its root marker.
        parseLight(t, b);
        return b.getTreeBuilt();
    }

    @Override
    public void parseLight(IElementType t, PsiBuilder b) {
        boolean r;
        // The builder is adapted first because the helpers below read error and position state
        // that only the adapted builder keeps; the root marker opened next at depth 0 encloses
        // everything parsed.
        b = adapt_builder_(t, b, this, null);
        Marker m = enter_section_(b, 0, _COLLAPSE_, null);
        // A specific element type is parsed on its own; for example, CMD_PROPERTY runs only
        // cmdProperty, starting at depth 0.
        if (t == CMD_HEAD_PROPERTY) {
            r = cmdHeadProperty(b, 0);
        }
        else if (t == CMD_PROPERTY) {
            r = cmdProperty(b, 0);
        }
        else if (t == COMMAND_LINE) {
            r = commandLine(b, 0);
        }
        else if (t == MACRO_CONTENT) {
            r = macroContent(b, 0);
        }
        else if (t == MACRO_LINE) {
            r = macroLine(b, 0);
        }
        else if (t == MACRO_TITLE) {
            r = macroTitle(b, 0);
        }
        else if (t == MACRO_TITLE_CONTENT) {
            r = macroTitleContent(b, 0);
        }
        else if (t == MACRO_TITLE_PROPERTY) {
            r = macroTitleProperty(b, 0);
        }
        else {
            // Any other type, including the file's own type, falls through to the full grammar.
            r = parse_root_(t, b, 0);
        }
        // With TRUE_CONDITION the root section also takes whatever tokens remain after the rule
        // stops, so the tree spans the whole input and trailing text is reported as an error
        // instead of being dropped.
        exit_section_(b, 0, m, t, r, true, TRUE_CONDITION);
    }

    protected boolean parse_root_(IElementType t, PsiBuilder b, int l) {
        return SquashMacro(b, l + 1);
    }

    /* ********************************************************** */
    // (COMMENT | CRLF)* macroTitle macroContent?
    static boolean SquashMacro(PsiBuilder b, int l) {
        // recursion_guard_ returns false once the depth l passes the helper's limit; every rule
        // starts with this check, so deep nesting fails the rule instead of overflowing the stack.
        if (!recursion_guard_(b, l, "SquashMacro")) return false;
        boolean r;
        Marker m = enter_section_(b);
        // The leading loop never fails, so the title decides the result: with COMMENT CRLF SYMBOL
        // TITLE_KEY SEPARATOR, the loop takes two tokens and macroTitle takes three.
        r = SquashMacro_0(b, l + 1);
        r = r && macroTitle(b, l + 1);
        r = r && SquashMacro_2(b, l + 1);
        // On failure the marker rolls the builder back to where this rule began.
        exit_section_(b, m, null, r);
        return r;
    }

  // (COMMENT | CRLF)*
  private static boolean SquashMacro_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "SquashMacro_0")) return false;
    int c = current_position_(b);
    while (true) {
      if (!SquashMacro_0_0(b, l + 1)) break;
      // empty_element_parsed_guard_ ends the loop when an iteration made no progress from position
      // c, so a match that consumed nothing cannot loop forever.
      if (!empty_element_parsed_guard_(b, "SquashMacro_0", c)) break;
      c = current_position_(b);
    }
    return true;
  }

    // COMMENT | CRLF
    private static boolean SquashMacro_0_0(PsiBuilder b, int l) {
        if (!recursion_guard_(b, l, "SquashMacro_0_0")) return false;
        boolean r;
        r = consumeToken(b, COMMENT);
        if (!r) r = consumeToken(b, CRLF);
        return r;
    }

  // macroContent?
  private static boolean SquashMacro_2(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "SquashMacro_2")) return false;
    // The result is ignored because macroContent returns true even when it matches nothing, which
    // makes the content optional.
    macroContent(b, l + 1);
    return true;
  }

    /* ********************************************************** */
    // AC_POSITION | CMD_HEAD_KEY (VALUE | EXECUTE_CMD)
    public static boolean cmdHeadProperty(PsiBuilder b, int l) {
        if (!recursion_guard_(b, l, "cmdHeadProperty")) return false;
        // nextTokenIs rejects the rule before any marker is opened when the token starts neither
        // alternative, and its description string is what error messages show as expected.
        if (!nextTokenIs(b, "<cmd head property>", AC_POSITION, CMD_HEAD_KEY)) return false;
        boolean r;
        Marker m = enter_section_(b, l, _NONE_, CMD_HEAD_PROPERTY, "<cmd head property>");
        r = consumeToken(b, AC_POSITION);
        // AC_POSITION alone forms the property, so CMD_HEAD_KEY is considered only when the token
        // is not AC_POSITION.
        if (!r) r = cmdHeadProperty_1(b, l + 1);
        exit_section_(b, l, m, r, false, null);
        return r;
    }

  // CMD_HEAD_KEY (VALUE | EXECUTE_CMD)
  private static boolean cmdHeadProperty_1(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "cmdHeadProperty_1")) return false;
    boolean r;
    Marker m = enter_section_(b);
    r = consumeToken(b, CMD_HEAD_KEY);
    r = r && cmdHeadProperty_1_1(b, l + 1);
    // If CMD_HEAD_KEY matched but the next token is neither VALUE nor EXECUTE_CMD, this rolls
    // back, so the key is left unconsumed and the whole property fails.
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
        // Same shape as cmdHeadProperty, but with CMD_KEY and a third value kind,
        // ASSERTION_VALIDATOR.
        r = consumeToken(b, AC_POSITION);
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
        // A command line can only start where cmdHeadProperty can, so it checks the same two
        // tokens.
        if (!nextTokenIs(b, "<command line>", AC_POSITION, CMD_HEAD_KEY)) return false;
        boolean r;
        Marker m = enter_section_(b, l, _NONE_, COMMAND_LINE, "<command line>");
        // The head property is required and the properties after it repeat zero or more times, so
        // a lone AC_POSITION is a complete command line.
        r = cmdHeadProperty(b, l + 1);
        r = r && commandLine_1(b, l + 1);
        exit_section_(b, l, m, r, false, null);
        return r;
    }

    // cmdProperty*
    private static boolean commandLine_1(PsiBuilder b, int l) {
        if (!recursion_guard_(b, l, "commandLine_1")) return false;
        int c = current_position_(b);
        while (true) {
            // The first cmdProperty that fails ends the list without failing the line.
            if (!cmdProperty(b, l + 1)) break;
            if (!empty_element_parsed_guard_(b, "commandLine_1", c)) break;
            c = current_position_(b);
        }
        return true;
    }

    /* ********************************************************** */
    // (commandLine | macroLine) CRLF?
    static boolean contentLine(PsiBuilder b, int l) {
        if (!recursion_guard_(b, l, "contentLine")) return false;
        boolean r;
        Marker m = enter_section_(b);
        // contentLine makes no node of its own; its children come from commandLine or macroLine.
        r = contentLine_0(b, l + 1);
        r = r && contentLine_1(b, l + 1);
        exit_section_(b, m, null, r);
        return r;
    }

  // commandLine | macroLine
  private static boolean contentLine_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "contentLine_0")) return false;
    boolean r;
    // The order does not matter for matching, because commandLine needs AC_POSITION or
    // CMD_HEAD_KEY first while macroLine needs SYMBOL.
    r = commandLine(b, l + 1);
    if (!r) r = macroLine(b, l + 1);
    return r;
  }

  // CRLF?
  private static boolean contentLine_1(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "contentLine_1")) return false;
    // A missing line break is accepted, so the last line of a file needs no CRLF.
    consumeToken(b, CRLF);
    return true;
  }

    /* ********************************************************** */
    // (contentLine | COMMENT | CRLF) *
    public static boolean macroContent(PsiBuilder b, int l) {
        if (!recursion_guard_(b, l, "macroContent")) return false;
        // The section is closed as successful even when no iteration matched, so this rule never
        // fails.
        Marker m = enter_section_(b, l, _NONE_, MACRO_CONTENT, "<macro content>");
        int c = current_position_(b);
        while (true) {
            if (!macroContent_0(b, l + 1)) break;
            if (!empty_element_parsed_guard_(b, "macroContent", c)) break;
            c = current_position_(b);
        }
        exit_section_(b, l, m, true, false, null);
        return true;
    }

  // contentLine | COMMENT | CRLF
  private static boolean macroContent_0(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "macroContent_0")) return false;
    boolean r;
    // COMMENT and CRLF are tried only when no content line starts here; a comment followed by a
    // line break takes two iterations.
    r = contentLine(b, l + 1);
    if (!r) r = consumeToken(b, COMMENT);
    if (!r) r = consumeToken(b, CRLF);
    return r;
  }


    /* ********************************************************** */
    // SYMBOL (AC_POSITION | MACRO_LINE_CONTENT)
    public static boolean macroLine(PsiBuilder b, int l) {
        if (!recursion_guard_(b, l, "macroLine")) return false;
        if (!nextTokenIs(b, SYMBOL)) return false;
        boolean r;
        Marker m = enter_section_(b);
        // The node type is given at exit instead of at entry: on success the marker becomes a
        // MACRO_LINE node, and on failure it rolls back.
        r = consumeToken(b, SYMBOL);
        // After SYMBOL exactly one AC_POSITION or MACRO_LINE_CONTENT is required; SYMBOL followed
        // by any other token fails and gives the SYMBOL back.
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
    // SYMBOL macroTitleContent
    public static boolean macroTitle(PsiBuilder b, int l) {
        if (!recursion_guard_(b, l, "macroTitle")) return false;
        if (!nextTokenIs(b, SYMBOL)) return false;
        boolean r;
        Marker m = enter_section_(b);
        // The root rule requires this title, so a file whose first token after comments and blank
        // lines is not SYMBOL does not parse.
        r = consumeToken(b, SYMBOL);
        r = r && macroTitleContent(b, l + 1);
        exit_section_(b, m, MACRO_TITLE, r);
        return r;
    }

    /* ********************************************************** */
    // TITLE_FIRST_PARAM? macroTitleProperty+ SEPARATOR
    public static boolean macroTitleContent(PsiBuilder b, int l) {
        if (!recursion_guard_(b, l, "macroTitleContent")) return false;
        // Content starts with either the optional first parameter or the first required key.
        if (!nextTokenIs(b, "<macro title content>", TITLE_FIRST_PARAM, TITLE_KEY)) return false;
        boolean r;
        Marker m = enter_section_(b, l, _NONE_, MACRO_TITLE_CONTENT, "<macro title content>");
        // TITLE_FIRST_PARAM TITLE_KEY TITLE_PARAM TITLE_KEY SEPARATOR takes the parameter, two
        // properties and the separator; TITLE_FIRST_PARAM SEPARATOR passes the start check but
        // fails, because at least one TITLE_KEY is required.
        r = macroTitleContent_0(b, l + 1);
        r = r && macroTitleContent_1(b, l + 1);
        r = r && consumeToken(b, SEPARATOR);
        exit_section_(b, l, m, r, false, null);
        return r;
    }

    // TITLE_FIRST_PARAM?
    private static boolean macroTitleContent_0(PsiBuilder b, int l) {
        if (!recursion_guard_(b, l, "macroTitleContent_0")) return false;
        consumeToken(b, TITLE_FIRST_PARAM);
        return true;
    }

  // macroTitleProperty+
  private static boolean macroTitleContent_1(PsiBuilder b, int l) {
    if (!recursion_guard_(b, l, "macroTitleContent_1")) return false;
    boolean r;
    Marker m = enter_section_(b);
    // The first property is required; if it fails, r stays false, the loop is skipped and the
    // marker rolls back.
    r = macroTitleProperty(b, l + 1);
    while (r) {
      // The position is taken before each further attempt so that the progress guard can compare
      // against it.
      int c = current_position_(b);
      if (!macroTitleProperty(b, l + 1)) break;
      if (!empty_element_parsed_guard_(b, "macroTitleContent_1", c)) break;
    }
    exit_section_(b, m, null, r);
    return r;
  }

    /* ********************************************************** */
    // TITLE_KEY TITLE_PARAM?
    public static boolean macroTitleProperty(PsiBuilder b, int l) {
        if (!recursion_guard_(b, l, "macroTitleProperty")) return false;
        if (!nextTokenIs(b, TITLE_KEY)) return false;
        boolean r;
        Marker m = enter_section_(b);
        r = consumeToken(b, TITLE_KEY);
        // A key alone is a full property, because the parameter after it is optional.
        r = r && macroTitleProperty_1(b, l + 1);
        exit_section_(b, m, MACRO_TITLE_PROPERTY, r);
        return r;
    }

    // TITLE_PARAM?
    private static boolean macroTitleProperty_1(PsiBuilder b, int l) {
        if (!recursion_guard_(b, l, "macroTitleProperty_1")) return false;
        // The result is ignored: the parameter is optional, so past the recursion guard this
        // always returns true.
        consumeToken(b, TITLE_PARAM);
        return true;
    }

}
