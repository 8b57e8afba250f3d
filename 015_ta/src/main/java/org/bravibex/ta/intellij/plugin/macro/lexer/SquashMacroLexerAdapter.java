package org.bravibex.ta.intellij.plugin.macro.lexer;

import com.intellij.lexer.FlexAdapter;

/**
 * This simply returns a ready to use lexer of macro files.
 */
public class SquashMacroLexerAdapter extends FlexAdapter {

    public SquashMacroLexerAdapter() {
        super(new SquashMacroLexer(null));
    }
}
