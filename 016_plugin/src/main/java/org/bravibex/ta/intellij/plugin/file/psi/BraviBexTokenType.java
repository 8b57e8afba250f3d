package org.bravibex.ta.intellij.plugin.file.psi;

import com.intellij.psi.tree.IElementType;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.bravibex.ta.intellij.plugin.file.general.BraviBexLanguage;

/**
 * Type for leaf tokens of the test-file language, kept apart from the composite types.
 */
public class BraviBexTokenType extends IElementType {

  public BraviBexTokenType(@NotNull @NonNls String debugName) {
    super(debugName, BraviBexLanguage.TA_FILE_INSTANCE);
  }

  /**
   * The completion contributor compares token types by this text, e.g. "BraviBexTokenType.VALUE".
   */
  @Override
  public String toString() {
    return "BraviBexTokenType." + super.toString();
  }
}
