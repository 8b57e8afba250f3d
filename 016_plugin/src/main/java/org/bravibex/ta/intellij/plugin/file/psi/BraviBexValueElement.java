/*
 * PSI contract for one value list entry: an optional inline value child and its value text.
 */
package org.bravibex.ta.intellij.plugin.file.psi;

import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.Nullable;

public interface BraviBexValueElement  extends PsiElement {

    @Nullable
    BraviBexInlineValue getInlineValue();

    String getValue();
}
