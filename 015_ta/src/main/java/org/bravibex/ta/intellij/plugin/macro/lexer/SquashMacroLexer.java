package org.bravibex.ta.intellij.plugin.macro.lexer;

import com.intellij.psi.TokenType;
import com.intellij.psi.tree.IElementType;

import java.io.Reader;

import org.bravibex.ta.intellij.plugin.file.lexer.BraviBexLexer;
import org.bravibex.ta.intellij.plugin.macro.psi.SquashMacroTypes;

/**
 * Lexer of macro files. The first {@code #} line is the title: its keys are the texts between the
 * params, a param is a {@code {name}} (the first param when no key comes before it); the title's
 * line breaks are blanks up to the {@code =>} separator. After it, lines are read as in test
 * files, where {@code #} starts a macro line.
 */
public class SquashMacroLexer extends BraviBexLexer {

    private enum Part { BEFORE_TITLE, TITLE, CONTENT }

    private Part part;
    private boolean titleKeySeen;

    public SquashMacroLexer(Reader in) {
        super(SquashMacroTypes.class);
    }

    @Override
    public void reset(CharSequence buffer, int start, int end, int initialState) {
        super.reset(buffer, start, end, initialState);
        part = Part.BEFORE_TITLE;
        titleKeySeen = false;
    }

    @Override
    protected IElementType lineBreak() {
        return part == Part.TITLE ? TokenType.WHITE_SPACE : super.lineBreak();
    }

    @Override
    protected IElementType lineStart() {
        if (part == Part.BEFORE_TITLE && text.charAt(position) == '#') {
            position++;
            part = Part.TITLE;
            return type("SYMBOL");
        }
        return super.lineStart();
    }

    @Override
    protected IElementType ownToken() {
        if (part != Part.TITLE) {
            return null;
        }
        if (startsWith("=>")) {
            position += 2;
            part = Part.CONTENT;
            return type("SEPARATOR");
        }
        int lineEnd = lineEnd();
        if (text.charAt(position) == '{') {
            int close = text.indexOf('}', position);
            position = close < 0 || close >= lineEnd ? lineEnd : close + 1;
            return type(titleKeySeen ? "TITLE_PARAM" : "TITLE_FIRST_PARAM");
        }
        titleKeySeen = true;
        int keyEnd = position;
        while (keyEnd < lineEnd && text.charAt(keyEnd) != '{' && !text.startsWith("=>", keyEnd)) {
            keyEnd++;
        }
        while (text.charAt(keyEnd - 1) == ' ' || text.charAt(keyEnd - 1) == '\t') {
            keyEnd--;
        }
        position = keyEnd;
        return type("TITLE_KEY");
    }
}
