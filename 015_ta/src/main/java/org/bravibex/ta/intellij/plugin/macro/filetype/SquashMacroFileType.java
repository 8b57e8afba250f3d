/*
 * Registers macro files with the IDE: the single instance ties the macro language to a name, a
 * description, the default extension and the plugin's shared icon.
 */
package org.bravibex.ta.intellij.plugin.macro.filetype;

import com.intellij.openapi.fileTypes.LanguageFileType;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;
import org.bravibex.ta.intellij.plugin.file.general.BraviBexIcons;
import org.bravibex.ta.intellij.plugin.macro.general.SquashMacroLanguage;

/**
 * The file type of macro files ({@code *.macro}).
 */
public class SquashMacroFileType extends LanguageFileType {

    /**
     * The only instance, since the constructor is private; the macro PSI file returns it from
     * getFileType.
     */
    public static final SquashMacroFileType INSTANCE = new SquashMacroFileType();

    private SquashMacroFileType() {
        super(SquashMacroLanguage.TA_MACRO_INSTANCE);
    }

    @NotNull
    @Override
    public String getName() {
        // Identifies the file type among all registered ones.
        return "BraviBex Macro File";
    }

    @NotNull
    @Override
    public String getDescription() {
        return "BraviBex macro file";
    }

    @NotNull
    @Override
    public String getDefaultExtension() {
        return "macro";
    }

    @Override
    public Icon getIcon() {
        // The same icon as test files.
        return BraviBexIcons.FILE;
    }
}
