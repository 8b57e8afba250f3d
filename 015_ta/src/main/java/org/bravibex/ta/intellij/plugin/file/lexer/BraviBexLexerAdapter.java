package org.bravibex.ta.intellij.plugin.file.lexer;

import com.intellij.lexer.FlexAdapter;

import java.io.Reader;

/**
 * This simply returns a ready to use lexer.
 */
public class BraviBexLexerAdapter extends FlexAdapter {

    public BraviBexLexerAdapter() {
        // The null reader is never read: FlexAdapter passes the text in through reset on the
        // lexer.
        super(new BraviBexLexer((Reader) null));
    }
}
