/*
 * PSI contract for a using clause: a using key declared non-null and a value list that may be
 * null.
 */
package org.bravibex.ta.intellij.plugin.file.psi;

import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface BraviBexUsingClause extends PsiElement {
    @NotNull
    BraviBexUsingKey getUsingKey();

    @Nullable
    BraviBexValueList getValueList();
}
