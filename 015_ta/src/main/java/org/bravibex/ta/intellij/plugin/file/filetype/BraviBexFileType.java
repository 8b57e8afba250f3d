/*
 * A single shared file type that ties BraviBexLanguage.TA_FILE_INSTANCE to the ta extension and
 * gives the IDE a name, a description and an icon for it.
 */
package org.bravibex.ta.intellij.plugin.file.filetype;

import com.intellij.openapi.fileTypes.LanguageFileType;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;
import org.bravibex.ta.intellij.plugin.file.general.BraviBexIcons;
import org.bravibex.ta.intellij.plugin.file.general.BraviBexLanguage;

/**
 * The file type of test files ({@code *.ta}).
 */
public class BraviBexFileType extends LanguageFileType {

    /**
     * The constructor is private, so this is the only instance and can be compared by identity.
     */
    public static final BraviBexFileType INSTANCE = new BraviBexFileType();

    private BraviBexFileType() {
        super(BraviBexLanguage.TA_FILE_INSTANCE);
    }

    @NotNull
    @Override
    public String getName() {
        return "BraviBex Test File";
    }

    @NotNull
    @Override
    public String getDescription() {
        return "BraviBex test file";
    }

    @NotNull
    @Override
    public String getDefaultExtension() {
        // Given without the leading dot.
        return "ta";
    }

    @Override
    public Icon getIcon() {
        return BraviBexIcons.FILE;
    }
}
