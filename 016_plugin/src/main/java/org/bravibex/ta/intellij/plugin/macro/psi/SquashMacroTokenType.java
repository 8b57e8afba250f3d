/*
 * Leaf token type tied to the macro language, printing with a class-name prefix.
 */
package org.bravibex.ta.intellij.plugin.macro.psi;

import com.intellij.psi.tree.IElementType;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.bravibex.ta.intellij.plugin.macro.general.SquashMacroLanguage;

public class SquashMacroTokenType extends IElementType{

  public SquashMacroTokenType(@NotNull @NonNls String debugName) {
    super(debugName, SquashMacroLanguage.TA_MACRO_INSTANCE);
  }

  @Override
  public String toString(){
    // Yields, for example, SquashMacroTokenType.CRLF for the CRLF token, since the inherited form
    // is just the debug name.
    return "SquashMacroTokenType." + super.toString();
  }
  
}
