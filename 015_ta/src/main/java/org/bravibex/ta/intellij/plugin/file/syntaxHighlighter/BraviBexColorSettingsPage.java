/*
 * Provides the IDE's color settings page for these files. The descriptor table pairs each display
 * label with one of the highlighter's attribute keys. The preview colors fixed demo text with a
 * fresh highlighter, and the page adds no custom colors or highlighting tags. The IDE drives it
 * through these getters, and the class keeps no state beyond the static descriptor array.
 */
package org.bravibex.ta.intellij.plugin.file.syntaxHighlighter;

import com.intellij.openapi.editor.colors.TextAttributesKey;
import com.intellij.openapi.fileTypes.SyntaxHighlighter;
import com.intellij.openapi.options.colors.AttributesDescriptor;
import com.intellij.openapi.options.colors.ColorDescriptor;
import com.intellij.openapi.options.colors.ColorSettingsPage;

import java.util.Map;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.bravibex.ta.intellij.plugin.file.general.BraviBexIcons;

/**
 * This class defines a settings page dedicated to the syntax highlighting in the settings of the IDE.
 * It allows text attributes customization.
 */
public class BraviBexColorSettingsPage implements ColorSettingsPage {

    /**
     * Each entry becomes one editable row labelled by its first argument; the key must be the same
     * constant the highlighter assigns to a token, or edits in that row will not change the
     * preview.
     */
    private static final AttributesDescriptor[] DESCRIPTORS = new AttributesDescriptor[]{
            new AttributesDescriptor("Macro Symbol", BraviBexSyntaxHighlighter.MACRO_SYMBOL),
            new AttributesDescriptor("Phase", BraviBexSyntaxHighlighter.PHASE),
            new AttributesDescriptor("Command Key", BraviBexSyntaxHighlighter.CMD_KEY),
            new AttributesDescriptor("Command Built_in Value", BraviBexSyntaxHighlighter.BUILT_IN),
            new AttributesDescriptor("Command Value", BraviBexSyntaxHighlighter.VALUE),
            new AttributesDescriptor("Macro Line", BraviBexSyntaxHighlighter.TEST_MACRO_LINE),
            new AttributesDescriptor("Comment Line", BraviBexSyntaxHighlighter.COMMENT),
    };

    @Override
    @Nullable
    public Icon getIcon() {

        // Reuses the shared icon constant rather than loading the image again.
        return BraviBexIcons.FILE;
    }

    @NotNull
    @Override
    public SyntaxHighlighter getHighlighter() {
        // A new highlighter is built on each call; only keys that it actually produces for the
        // demo text show up colored in the preview.
        return new BraviBexSyntaxHighlighter();
    }

    @NotNull
    @Override
    public String getDemoText() {
        // this sample text is opened and displayed in the preview section.
        return "//This is a comment line.\n" +
                "SETUP :\n" +
                "DEFINE $(raw_data) AS nameInTheContext\n" +
                "\n# " +
                "ASSERT XML {result} IS $(VALID) USING SCHEMA {{xsd_path}}\n" +
                "\n" +
                "TEST :\n" +
                "LOAD path_To_Resource FROM resourceLibrary AS nameInTheContext\n" +
                "\n" +
                "CONVERT resourceToConvert TO xml(xslt) USING config AS convertedResource\n" +
                "\n" +
                "ASSERT resourceToTest DOES contain THE expectedResult USING config\n" +
                "\n" +
                "VERIFY resourceToTest IS equal WITH expectedResult USING config\n" +
                "\n" +
                "TEARDOWN :\n" +
                "EXECUTE pause WITH Res ON Tar USING config AS result\n";
    }

    @Nullable
    @Override
    public Map<String, TextAttributesKey> getAdditionalHighlightingTagToDescriptorMap() {
        // Null tells the IDE that the demo text carries no extra markup tags that need their own
        // attribute keys.
        return null;
    }

    @NotNull
    @Override
    public AttributesDescriptor[] getAttributeDescriptors() {
        // this list contains the list of the customizable text attributes.

        return DESCRIPTORS;
    }

    @NotNull
    @Override
    public ColorDescriptor[] getColorDescriptors() {
        // no customizable colors are provided.
        return ColorDescriptor.EMPTY_ARRAY;
    }

    @NotNull
    @Override
    public String getDisplayName() {
        // this is the text to display in the setting panel.

        return "Squash Test File";
    }
}
