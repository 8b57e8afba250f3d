/*
 * Hands the IDE a syntax highlighter, creating a new instance on each request; the project and
 * file arguments are ignored, so every file gets identical highlighting.
 */
package org.bravibex.ta.intellij.plugin.file.syntaxHighlighter;

import com.intellij.openapi.fileTypes.SyntaxHighlighter;
import com.intellij.openapi.fileTypes.SyntaxHighlighterFactory;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import org.jetbrains.annotations.NotNull;

/**
 * It simply returns the syntax highlighter.
 */
public class BraviBexSyntaxHighlighterFactory extends SyntaxHighlighterFactory {
    @NotNull
    @Override
    public SyntaxHighlighter getSyntaxHighlighter(Project project, VirtualFile virtualFile) {

        return new BraviBexSyntaxHighlighter();
    }
}
