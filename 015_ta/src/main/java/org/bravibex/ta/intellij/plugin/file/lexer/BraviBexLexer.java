package org.bravibex.ta.intellij.plugin.file.lexer;

import com.intellij.codeInsight.completion.CompletionUtil;
import com.intellij.lexer.FlexLexer;
import com.intellij.psi.TokenType;
import com.intellij.psi.tree.IElementType;

import java.io.Reader;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bravibex.ta.intellij.plugin.file.psi.BraviBexTypes;

/**
 * Lexer of test files, line by line. A line is a comment ({@code //...}), a phase header
 * ({@code SETUP :}), a macro line ({@code #} then its content) or a command line: a head key
 * (LOAD, CONVERT...) and its value, then keys (FROM, AS, TO...) each with its value. The value of
 * EXECUTE is the command, the value of TO in a CONVERT line the converter, the value of IS, HAS or
 * DOES in an ASSERT or VERIFY line the assertion. A key place holding the completion dummy text is
 * AC_POSITION; an unknown word in a key place is a bad character.
 */
public class BraviBexLexer implements FlexLexer {

    private static final List<String> HEAD_KEYS = Arrays.asList("DEFINE", "LOAD", "CONVERT", "EXECUTE", "ASSERT", "VERIFY");
    private static final List<String> KEYS = Arrays.asList("AS", "FROM", "TO", "USING", "WITH", "ON", "IS", "HAS", "DOES", "THAN", "THE");
    private static final Pattern PHASE = Pattern.compile("(SETUP|TEST|TEARDOWN)[ \t]*:");

    private enum Place { LINE_START, VALUE, KEY, MACRO_LINE }

    private final Class<?> types;
    protected String text;
    protected int position;
    private int end;
    private int tokenStart;
    private Place place;
    private String headKey;
    private String key;

    public BraviBexLexer(Reader in) {
        this(BraviBexTypes.class);
    }

    /**
     * @param types the interface whose constants of the same names are the token types to give
     */
    protected BraviBexLexer(Class<?> types) {
        this.types = types;
    }

    /** The token type of that name in the types interface, or null when the language has none. */
    protected IElementType type(String name) {
        try {
            return (IElementType) types.getField(name).get(null);
        } catch (NoSuchFieldException e) {
            return null;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void reset(CharSequence buffer, int start, int end, int initialState) {
        this.text = buffer.toString();
        this.position = start;
        this.end = end;
        this.place = Place.LINE_START;
    }

    @Override
    public int getTokenStart() {
        return tokenStart;
    }

    @Override
    public int getTokenEnd() {
        return position;
    }

    @Override
    public IElementType advance() {
        tokenStart = position;
        if (position >= end) {
            return null;
        }
        char c = text.charAt(position);
        if (c == '\n' || c == '\r') {
            position += text.startsWith("\r\n", position) ? 2 : 1;
            place = Place.LINE_START;
            return lineBreak();
        }
        if (c == ' ' || c == '\t') {
            while (position < end && (text.charAt(position) == ' ' || text.charAt(position) == '\t')) {
                position++;
            }
            return TokenType.WHITE_SPACE;
        }
        IElementType own = ownToken();
        if (own != null) {
            return own;
        }
        if (startsWith("//")) {
            position = lineEnd();
            return type("COMMENT");
        }
        Place current = place;
        place = Place.KEY;
        switch (current) {
            case LINE_START:
                return lineStart();
            case MACRO_LINE:
                position = trimmedLineEnd();
                return type("MACRO_LINE_CONTENT");
            case VALUE:
                return value();
            default:
                return key(word(), "CMD_KEY", KEYS);
        }
    }

    /** A token that this lexer's language reads in its own way at the position, or null. */
    protected IElementType ownToken() {
        return null;
    }

    /** The type of a line break. */
    protected IElementType lineBreak() {
        return type("CRLF");
    }

    /** The first token of a line that starts with neither blank nor comment. */
    protected IElementType lineStart() {
        if (text.charAt(position) == '#') {
            position++;
            place = Place.MACRO_LINE;
            return type("SYMBOL");
        }
        Matcher phase = PHASE.matcher(text).region(position, end);
        if (type("SETUP") != null && phase.lookingAt()) {
            position = phase.end();
            return type(phase.group(1));
        }
        String word = word();
        headKey = word.toUpperCase(Locale.ROOT);
        IElementType head = key(word, "CMD_HEAD_KEY", HEAD_KEYS);
        key = "";
        return head;
    }

    private IElementType key(String word, String keyType, List<String> known) {
        int dummy = word.indexOf(CompletionUtil.DUMMY_IDENTIFIER_TRIMMED);
        if (dummy > 0) {
            // The typed prefix before the caret is the IDE's to match: skipped like a blank, so
            // that AC_POSITION starts at the caret.
            position -= word.length() - dummy;
            return TokenType.WHITE_SPACE;
        }
        if (dummy == 0) {
            key = "";
            place = Place.VALUE;
            return type("AC_POSITION");
        }
        if (known.contains(word.toUpperCase(Locale.ROOT))) {
            key = word.toUpperCase(Locale.ROOT);
            place = Place.VALUE;
            return type(keyType);
        }
        return TokenType.BAD_CHARACTER;
    }

    private IElementType value() {
        if (startsWith("$(")) {
            int close = text.indexOf(')', position);
            position = close < 0 || close > lineEnd() ? lineEnd() : close + 1;
        } else {
            word();
        }
        if ("EXECUTE".equals(headKey) && key.isEmpty()) {
            return type("EXECUTE_CMD");
        }
        if ("CONVERT".equals(headKey) && "TO".equals(key)) {
            return type("CONVERTER");
        }
        if (("ASSERT".equals(headKey) || "VERIFY".equals(headKey)) && Arrays.asList("IS", "HAS", "DOES").contains(key)) {
            return type("ASSERTION_VALIDATOR");
        }
        return type("VALUE");
    }

    /** Moves past the word at the position and returns it. */
    protected String word() {
        int start = position;
        while (position < end && " \t\r\n".indexOf(text.charAt(position)) < 0) {
            position++;
        }
        return text.substring(start, position);
    }

    protected boolean startsWith(String prefix) {
        return text.startsWith(prefix, position) && position + prefix.length() <= end;
    }

    protected int lineEnd() {
        int at = position;
        while (at < end && text.charAt(at) != '\n' && text.charAt(at) != '\r') {
            at++;
        }
        return at;
    }

    /** The end of the line, less its trailing blanks. */
    protected int trimmedLineEnd() {
        int at = lineEnd();
        while (at > position && (text.charAt(at - 1) == ' ' || text.charAt(at - 1) == '\t')) {
            at--;
        }
        return at;
    }
}
