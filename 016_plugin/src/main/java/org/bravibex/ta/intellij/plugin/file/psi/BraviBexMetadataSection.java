/*
 * PSI contract for a metadata section whose section content child is declared non-null.
 */
package org.bravibex.ta.intellij.plugin.file.psi;

import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.NotNull;

public interface BraviBexMetadataSection extends PsiElement{
    @NotNull BraviBexSectionContent getSectionContent();
}
