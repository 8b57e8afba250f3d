/*
 * Registry of node kinds for the macro language: composite element types, leaf token types, and a
 * factory that turns composite AST nodes into PSI objects. Each constant is a single shared
 * instance, so node kinds are compared by identity. Factory.createElement maps a composite node's
 * type to the matching Impl wrapper; token types have no wrapper and are not accepted there.
 */
package org.bravibex.ta.intellij.plugin.macro.psi;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.tree.IElementType;

import org.bravibex.ta.intellij.plugin.macro.psi.impl.SquashMacroCmdHeadPropertyImpl;
import org.bravibex.ta.intellij.plugin.macro.psi.impl.SquashMacroCmdPropertyImpl;
import org.bravibex.ta.intellij.plugin.macro.psi.impl.SquashMacroCommandLineImpl;
import org.bravibex.ta.intellij.plugin.macro.psi.impl.SquashMacroMacroContentImpl;
import org.bravibex.ta.intellij.plugin.macro.psi.impl.SquashMacroMacroLineImpl;
import org.bravibex.ta.intellij.plugin.macro.psi.impl.SquashMacroMacroTitleContentImpl;
import org.bravibex.ta.intellij.plugin.macro.psi.impl.SquashMacroMacroTitleImpl;
import org.bravibex.ta.intellij.plugin.macro.psi.impl.SquashMacroMacroTitlePropertyImpl;

public interface SquashMacroTypes{

  /**
   * Composite node kinds; each has exactly one Impl class in the factory below.
   */
  IElementType CMD_HEAD_PROPERTY = new SquashMacroElementType("CMD_HEAD_PROPERTY");
  IElementType CMD_PROPERTY = new SquashMacroElementType("CMD_PROPERTY");
  IElementType COMMAND_LINE = new SquashMacroElementType("COMMAND_LINE");
  IElementType MACRO_CONTENT = new SquashMacroElementType("MACRO_CONTENT");
  IElementType MACRO_LINE = new SquashMacroElementType("MACRO_LINE");
  IElementType MACRO_TITLE = new SquashMacroElementType("MACRO_TITLE");
  IElementType MACRO_TITLE_CONTENT = new SquashMacroElementType("MACRO_TITLE_CONTENT");
  IElementType MACRO_TITLE_PROPERTY = new SquashMacroElementType("MACRO_TITLE_PROPERTY");

  /**
   * Leaf token kinds; the factory has no branch for them, so passing a token node there throws.
   */
  IElementType AC_POSITION = new SquashMacroTokenType("AC_POSITION");
  IElementType ASSERTION_VALIDATOR = new SquashMacroTokenType("ASSERTION_VALIDATOR");
  IElementType CMD_HEAD_KEY = new SquashMacroTokenType("CMD_HEAD_KEY");
  IElementType CMD_KEY = new SquashMacroTokenType("CMD_KEY");
  IElementType COMMENT = new SquashMacroTokenType("COMMENT");
  IElementType CONVERTER = new SquashMacroTokenType("CONVERTER");
  IElementType CRLF = new SquashMacroTokenType("CRLF");
  IElementType EXECUTE_CMD = new SquashMacroTokenType("EXECUTE_CMD");
  IElementType MACRO_LINE_CONTENT = new SquashMacroTokenType("MACRO_LINE_CONTENT");
  IElementType SEPARATOR = new SquashMacroTokenType("SEPARATOR");
  IElementType SYMBOL = new SquashMacroTokenType("SYMBOL");
  IElementType TITLE_FIRST_PARAM = new SquashMacroTokenType("TITLE_FIRST_PARAM");
  IElementType TITLE_KEY = new SquashMacroTokenType("TITLE_KEY");
  IElementType TITLE_PARAM = new SquashMacroTokenType("TITLE_PARAM");
  IElementType VALUE = new SquashMacroTokenType("VALUE");

  /**
   * Builds the PSI wrapper for a composite AST node by checking its element type against each
   * composite constant in turn.
   */
  class Factory {
    public static PsiElement createElement(ASTNode node) {
      // A node typed COMMAND_LINE, for example, fails the first two checks and becomes a
      // SquashMacroCommandLineImpl.
      IElementType type = node.getElementType();
       if (type == CMD_HEAD_PROPERTY) {
        return new SquashMacroCmdHeadPropertyImpl(node);
      }
      else if (type == CMD_PROPERTY) {
        return new SquashMacroCmdPropertyImpl(node);
      }
      else if (type == COMMAND_LINE) {
        return new SquashMacroCommandLineImpl(node);
      }
      else if (type == MACRO_CONTENT) {
        return new SquashMacroMacroContentImpl(node);
      }
      else if (type == MACRO_LINE) {
        return new SquashMacroMacroLineImpl(node);
      }
      else if (type == MACRO_TITLE) {
        return new SquashMacroMacroTitleImpl(node);
      }
      else if (type == MACRO_TITLE_CONTENT) {
        return new SquashMacroMacroTitleContentImpl(node);
      }
      else if (type == MACRO_TITLE_PROPERTY) {
        return new SquashMacroMacroTitlePropertyImpl(node);
      }
      // Reached for token types and any type not listed above; the message includes the type's
      // string form, such as SquashMacroTokenType.VALUE for a value token.
      throw new AssertionError("Unknown element type: " + type);
    }
  }
}
