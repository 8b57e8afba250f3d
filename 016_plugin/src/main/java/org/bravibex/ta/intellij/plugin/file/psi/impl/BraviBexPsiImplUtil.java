/*
 * Every accessor goes through childText with the token type it names. getValue looks for the VALUE
 * token on both the head and the properties, so the head of "EXECUTE pause" has a null value and
 * gives "pause" only through getExecuteCommand. The key accessors look for CMD_HEAD_KEY on the
 * head but CMD_KEY on the properties.
 */
package org.bravibex.ta.intellij.plugin.file.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.tree.IElementType;

import org.bravibex.ta.intellij.plugin.file.psi.BraviBexCmdHeadProperty;
import org.bravibex.ta.intellij.plugin.file.psi.BraviBexCmdProperty;
import org.bravibex.ta.intellij.plugin.file.psi.BraviBexMacroLine;
import org.bravibex.ta.intellij.plugin.file.psi.BraviBexTypes;

/**
 * The accessors of the PSI impls: each returns the text of the child token it names, or null when the
 * element has no such token.
 */
public class BraviBexPsiImplUtil {

  private BraviBexPsiImplUtil() {
  }

  private static String childText(PsiElement element, IElementType type) {
    // findChildByType looks only at direct children and takes the first match, so a deeper token
    // or a second token of the same type is not seen.
    ASTNode child = element.getNode().findChildByType(type);
    return child == null ? null : child.getText();
  }

  public static String getKey(BraviBexCmdHeadProperty element) {
    return childText(element, BraviBexTypes.CMD_HEAD_KEY);
  }

  public static String getValue(BraviBexCmdHeadProperty element) {
    return childText(element, BraviBexTypes.VALUE);
  }

  public static String getExecuteCommand(BraviBexCmdHeadProperty element) {
    return childText(element, BraviBexTypes.EXECUTE_CMD);
  }

  public static String getKey(BraviBexCmdProperty element) {
    return childText(element, BraviBexTypes.CMD_KEY);
  }

  public static String getValue(BraviBexCmdProperty element) {
    return childText(element, BraviBexTypes.VALUE);
  }

  public static String getConverter(BraviBexCmdProperty element) {
    return childText(element, BraviBexTypes.CONVERTER);
  }

  public static String getAssertionValidator(BraviBexCmdProperty element) {
    return childText(element, BraviBexTypes.ASSERTION_VALIDATOR);
  }

  public static String getMacroLineContent(BraviBexMacroLine element) {
    return childText(element, BraviBexTypes.MACRO_LINE_CONTENT);
  }
}
