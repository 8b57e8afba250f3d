/*
 * Declares the "Squash Macro File" language and exposes a shared instance through
 * TA_MACRO_INSTANCE.
 */
package org.bravibex.ta.intellij.plugin.macro.general;

import com.intellij.lang.Language;

public class SquashMacroLanguage extends Language {

    public static final SquashMacroLanguage TA_MACRO_INSTANCE = new SquashMacroLanguage();

    protected SquashMacroLanguage(){
        super("Squash Macro File");
    }
}
