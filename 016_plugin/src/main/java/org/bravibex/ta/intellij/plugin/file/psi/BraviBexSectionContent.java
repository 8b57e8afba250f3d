/*
 * PSI contract for section content, which returns its section lines as a non-null list.
 */
package org.bravibex.ta.intellij.plugin.file.psi;

import com.intellij.psi.PsiElement;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface BraviBexSectionContent extends PsiElement{
    @NotNull
    List<BraviBexSectionLine> getSectionLineList();
}
