/*
 * PSI contract for a property value: an optional inline value child, plus value, converter,
 * assertion-validator and undefined-element text.
 */
package org.bravibex.ta.intellij.plugin.file.psi;

import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.Nullable;

public interface BraviBexCmdPropertyValue extends PsiElement{

    @Nullable
    BraviBexInlineValue getInlineValue();

    String getValue();

    String getConverter();

    String getAssertionValidator();

    String getUndefinedElement();
}
