/*
 * Maps lexer token types to colour keys for the editor. The highlighting lexer splits the text,
 * and the platform calls getTokenHighlights for each token type it yields. The lookup table is
 * filled once in the static block, and several token types share one key. Token types missing from
 * the table get no colour.
 */
package org.bravibex.ta.intellij.plugin.file.syntaxHighlighter;

import com.intellij.lexer.Lexer;
import com.intellij.openapi.editor.DefaultLanguageHighlighterColors;
import com.intellij.openapi.editor.colors.TextAttributesKey;
import com.intellij.openapi.fileTypes.SyntaxHighlighter;
import com.intellij.psi.tree.IElementType;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.bravibex.ta.intellij.plugin.file.lexer.BraviBexLexerAdapter;
import org.bravibex.ta.intellij.plugin.file.psi.BraviBexTypes;

import static com.intellij.openapi.editor.colors.TextAttributesKey.createTextAttributesKey;

/**
 * Gives the colour key of each test-file token: the seven keys that the colour settings page lets
 * the user customise.
 */
public class BraviBexSyntaxHighlighter implements SyntaxHighlighter {

    /**
     * Each key gets an external name and a default taken from the platform's standard palette,
     * which a colour scheme can override.
     */
    public static final TextAttributesKey MACRO_SYMBOL =
            createTextAttributesKey("BRAVIBEX_MACRO_SYMBOL", DefaultLanguageHighlighterColors.METADATA);
    public static final TextAttributesKey PHASE =
            createTextAttributesKey("BRAVIBEX_PHASE", DefaultLanguageHighlighterColors.KEYWORD);
    public static final TextAttributesKey CMD_KEY =
            createTextAttributesKey("BRAVIBEX_CMD_KEY", DefaultLanguageHighlighterColors.KEYWORD);
    public static final TextAttributesKey BUILT_IN =
            createTextAttributesKey("BRAVIBEX_BUILT_IN", DefaultLanguageHighlighterColors.CONSTANT);
    public static final TextAttributesKey VALUE =
            createTextAttributesKey("BRAVIBEX_VALUE", DefaultLanguageHighlighterColors.IDENTIFIER);
    /**
     * The external name ends in MACRO_LINE rather than the field's name; schemes store colours
     * under that string, so changing it loses saved colours.
     */
    public static final TextAttributesKey TEST_MACRO_LINE =
            createTextAttributesKey("BRAVIBEX_MACRO_LINE", DefaultLanguageHighlighterColors.STRING);
    public static final TextAttributesKey COMMENT =
            createTextAttributesKey("BRAVIBEX_COMMENT", DefaultLanguageHighlighterColors.LINE_COMMENT);

    /**
     * Shared empty answer for unmapped tokens, so no array is allocated per lookup.
     */
    private static final TextAttributesKey[] NONE = new TextAttributesKey[0];
    /**
     * Written only in the static block and only read afterwards.
     */
    private static final Map<IElementType, TextAttributesKey> KEYS = new HashMap<>();

    static {
        KEYS.put(BraviBexTypes.SYMBOL, MACRO_SYMBOL);
        // SETUP, TEST and TEARDOWN all share the PHASE colour.
        KEYS.put(BraviBexTypes.SETUP, PHASE);
        KEYS.put(BraviBexTypes.TEST, PHASE);
        KEYS.put(BraviBexTypes.TEARDOWN, PHASE);
        KEYS.put(BraviBexTypes.CMD_HEAD_KEY, CMD_KEY);
        KEYS.put(BraviBexTypes.CMD_KEY, CMD_KEY);
        // Converter, execute-command and assertion-validator tokens share the built-in colour.
        KEYS.put(BraviBexTypes.CONVERTER, BUILT_IN);
        KEYS.put(BraviBexTypes.EXECUTE_CMD, BUILT_IN);
        KEYS.put(BraviBexTypes.ASSERTION_VALIDATOR, BUILT_IN);
        KEYS.put(BraviBexTypes.VALUE, VALUE);
        KEYS.put(BraviBexTypes.MACRO_LINE_CONTENT, TEST_MACRO_LINE);
        KEYS.put(BraviBexTypes.COMMENT, COMMENT);
    }

    @NotNull
    @Override
    public Lexer getHighlightingLexer() {
        // Highlighting uses the same test-file lexer as the parser, as a fresh instance per call.
        return new BraviBexLexerAdapter();
    }

    @NotNull
    @Override
    public TextAttributesKey[] getTokenHighlights(IElementType tokenType) {
        TextAttributesKey key = KEYS.get(tokenType);
        // For example, VALUE gives a one-element array holding VALUE, while a token type absent
        // from the table, such as whitespace, gives the empty array.
        return key == null ? NONE : new TextAttributesKey[]{key};
    }
}
