/*
 * Composite node type bound to this plugin's language; the debug name is what the type prints as,
 * and each instance is a distinct type.
 */
package org.bravibex.ta.intellij.plugin.file.psi;

import com.intellij.psi.tree.IElementType;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.bravibex.ta.intellij.plugin.file.general.BraviBexLanguage;

public class BraviBexElementType extends IElementType {
  public BraviBexElementType(@NotNull @NonNls String debugName) {
    super(debugName, BraviBexLanguage.TA_FILE_INSTANCE);
  }
}
