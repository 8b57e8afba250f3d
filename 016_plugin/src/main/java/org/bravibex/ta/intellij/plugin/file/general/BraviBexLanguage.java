package org.bravibex.ta.intellij.plugin.file.general;

import com.intellij.lang.Language;

/**
 * Definition of the Squash TA file language
 *
 */
public class BraviBexLanguage extends Language {


    /**
     * The one shared instance; its ID string must stay unique among registered languages.
     */
    public static final BraviBexLanguage TA_FILE_INSTANCE = new BraviBexLanguage();

    protected BraviBexLanguage() {
        super("Squash Test File");
    }
}
