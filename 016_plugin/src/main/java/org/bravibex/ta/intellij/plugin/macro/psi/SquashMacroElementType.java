/*
 * Composite-node element type bound to the macro language; unlike the token type, its toString is
 * the bare debug name.
 */
package org.bravibex.ta.intellij.plugin.macro.psi;

import com.intellij.psi.tree.IElementType;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.bravibex.ta.intellij.plugin.macro.general.SquashMacroLanguage;

public class SquashMacroElementType extends IElementType{

  public SquashMacroElementType(@NotNull @NonNls String debugName) {
    super(debugName, SquashMacroLanguage.TA_MACRO_INSTANCE);
  }
  
}
