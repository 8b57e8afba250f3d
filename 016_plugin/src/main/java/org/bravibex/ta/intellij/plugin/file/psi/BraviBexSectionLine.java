/*
 * PSI contract for a section line; either of its two metadata line children may be null.
 */
package org.bravibex.ta.intellij.plugin.file.psi;

import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.Nullable;

public interface BraviBexSectionLine extends PsiElement{
    @Nullable
    BraviBexMetadataKeyValueLine getMetadataKeyValueLine();

    @Nullable
    BraviBexMetadataValueLine getMetadataValueLine();
}
