/*
 * Follows the same childText pattern for the macro language and adds accessors for the macro
 * title. For "# {res} CHECK {file} AND SAVE", the title content yields "{res}" as its first
 * parameter, and its properties yield CHECK with "{file}" and AND SAVE with null.
 */
package org.bravibex.ta.intellij.plugin.macro.psi.impl;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.tree.IElementType;

import org.bravibex.ta.intellij.plugin.macro.psi.SquashMacroCmdHeadProperty;
import org.bravibex.ta.intellij.plugin.macro.psi.SquashMacroCmdProperty;
import org.bravibex.ta.intellij.plugin.macro.psi.SquashMacroMacroLine;
import org.bravibex.ta.intellij.plugin.macro.psi.SquashMacroMacroTitleContent;
import org.bravibex.ta.intellij.plugin.macro.psi.SquashMacroMacroTitleProperty;
import org.bravibex.ta.intellij.plugin.macro.psi.SquashMacroTypes;

/**
 * The accessors of the PSI impls: each returns the text of the child token it names, or null when the
 * element has no such token.
 */
public class SquashMacroPsiImplUtil {

  private SquashMacroPsiImplUtil() {
  }

  private static String childText(PsiElement element, IElementType type) {
    // Looks only at direct children and returns the first match, or null when there is none.
    ASTNode child = element.getNode().findChildByType(type);
    return child == null ? null : child.getText();
  }

  public static String getCMDHeadKey(SquashMacroCmdHeadProperty element) {
    return childText(element, SquashMacroTypes.CMD_HEAD_KEY);
  }

  /**
   * The VALUE token is looked up on both the head and the properties, so a head holding an execute
   * command has a null value.
   */
  public static String getCMDHeadValue(SquashMacroCmdHeadProperty element) {
    return childText(element, SquashMacroTypes.VALUE);
  }

  public static String getExecuteCommand(SquashMacroCmdHeadProperty element) {
    return childText(element, SquashMacroTypes.EXECUTE_CMD);
  }

  public static String getCMDKey(SquashMacroCmdProperty element) {
    return childText(element, SquashMacroTypes.CMD_KEY);
  }

  public static String getCMDValue(SquashMacroCmdProperty element) {
    return childText(element, SquashMacroTypes.VALUE);
  }

  public static String getConverter(SquashMacroCmdProperty element) {
    return childText(element, SquashMacroTypes.CONVERTER);
  }

  public static String getAssertionValidator(SquashMacroCmdProperty element) {
    return childText(element, SquashMacroTypes.ASSERTION_VALIDATOR);
  }

  public static String getMacroLineContent(SquashMacroMacroLine element) {
    return childText(element, SquashMacroTypes.MACRO_LINE_CONTENT);
  }

  /**
   * Null when the title opens with a key rather than a parameter.
   */
  public static String getTitleFirstParam(SquashMacroMacroTitleContent element) {
    return childText(element, SquashMacroTypes.TITLE_FIRST_PARAM);
  }

  public static String getTitleKey(SquashMacroMacroTitleProperty element) {
    return childText(element, SquashMacroTypes.TITLE_KEY);
  }

  /**
   * Null for a key with no parameter after it, such as the closing words of a title.
   */
  public static String getTitleParam(SquashMacroMacroTitleProperty element) {
    return childText(element, SquashMacroTypes.TITLE_PARAM);
  }
}
