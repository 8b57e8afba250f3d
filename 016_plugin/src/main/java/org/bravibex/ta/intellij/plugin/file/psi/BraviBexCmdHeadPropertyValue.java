/*
 * PSI contract for a head property value: an optional inline value child, plus value,
 * execute-command and undefined-element text.
 */
package org.bravibex.ta.intellij.plugin.file.psi;

import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.Nullable;

public interface BraviBexCmdHeadPropertyValue extends PsiElement {

    @Nullable
    BraviBexInlineValue getInlineValue();

    String getValue();

    String getExecuteCommand();

    String getUndefinedElement();
}
