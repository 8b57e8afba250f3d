/*
 * Declares the language's node types and turns composite AST nodes into their PSI wrappers. Each
 * constant is created once when the interface loads and is shared from then on, so code compares
 * types by reference. The first group are composite nodes, each paired with an Impl class in
 * Factory. The second group is built with BraviBexTokenType and has no Factory branch.
 * Factory.createElement receives an AST node and returns the Impl that wraps it.
 */
package org.bravibex.ta.intellij.plugin.file.psi;

import com.intellij.lang.ASTNode;
import com.intellij.psi.PsiElement;
import com.intellij.psi.tree.IElementType;

import org.bravibex.ta.intellij.plugin.file.psi.impl.BraviBexCmdHeadPropertyImpl;
import org.bravibex.ta.intellij.plugin.file.psi.impl.BraviBexCmdPropertyImpl;
import org.bravibex.ta.intellij.plugin.file.psi.impl.BraviBexCommandLineImpl;
import org.bravibex.ta.intellij.plugin.file.psi.impl.BraviBexEcoContentImpl;
import org.bravibex.ta.intellij.plugin.file.psi.impl.BraviBexMacroLineImpl;
import org.bravibex.ta.intellij.plugin.file.psi.impl.BraviBexPhaseContentImpl;
import org.bravibex.ta.intellij.plugin.file.psi.impl.BraviBexSetupPhaseImpl;
import org.bravibex.ta.intellij.plugin.file.psi.impl.BraviBexTeardownPhaseImpl;
import org.bravibex.ta.intellij.plugin.file.psi.impl.BraviBexTestPhaseImpl;

public interface BraviBexTypes {

  /**
   * Composite node types. Each has a branch in Factory.createElement, and a type added here
   * without a matching branch there makes createElement throw.
   */
  IElementType CMD_HEAD_PROPERTY = new BraviBexElementType("CMD_HEAD_PROPERTY");
  IElementType CMD_PROPERTY = new BraviBexElementType("CMD_PROPERTY");
  IElementType COMMAND_LINE = new BraviBexElementType("COMMAND_LINE");
  IElementType ECO_CONTENT = new BraviBexElementType("ECO_CONTENT");
  IElementType MACRO_LINE = new BraviBexElementType("MACRO_LINE");
  IElementType PHASE_CONTENT = new BraviBexElementType("PHASE_CONTENT");
  IElementType SETUP_PHASE = new BraviBexElementType("SETUP_PHASE");
  IElementType TEARDOWN_PHASE = new BraviBexElementType("TEARDOWN_PHASE");
  IElementType TEST_PHASE = new BraviBexElementType("TEST_PHASE");

  /**
   * Token types. Factory has no branch for any of them, so handing createElement a node of one of
   * these types ends in the AssertionError below.
   */
  IElementType AC_POSITION = new BraviBexTokenType("AC_POSITION");
  IElementType ASSERTION_VALIDATOR = new BraviBexTokenType("ASSERTION_VALIDATOR");
  IElementType CMD_HEAD_KEY = new BraviBexTokenType("CMD_HEAD_KEY");
  IElementType CMD_KEY = new BraviBexTokenType("CMD_KEY");
  IElementType COMMENT = new BraviBexTokenType("COMMENT");
  IElementType CONVERTER = new BraviBexTokenType("CONVERTER");
  IElementType CRLF = new BraviBexTokenType("CRLF");
  IElementType EXECUTE_CMD = new BraviBexTokenType("EXECUTE_CMD");
  IElementType MACRO_LINE_CONTENT = new BraviBexTokenType("MACRO_LINE_CONTENT");
  IElementType SETUP = new BraviBexTokenType("SETUP");
  IElementType SYMBOL = new BraviBexTokenType("SYMBOL");
  IElementType TEARDOWN = new BraviBexTokenType("TEARDOWN");
  IElementType TEST = new BraviBexTokenType("TEST");
  IElementType VALUE = new BraviBexTokenType("VALUE");

  /**
   * Maps a composite AST node to its PSI wrapper; the returned Impl keeps the node and reads all
   * of its data from it.
   */
  class Factory {
    public static PsiElement createElement(ASTNode node) {
      // The == checks work only because each constant above is a single shared instance.
      IElementType type = node.getElementType();
      if (type == CMD_HEAD_PROPERTY) {
        return new BraviBexCmdHeadPropertyImpl(node);
      } else if (type == CMD_PROPERTY) {
        return new BraviBexCmdPropertyImpl(node);
      } else if (type == COMMAND_LINE) {
        return new BraviBexCommandLineImpl(node);
      } else if (type == ECO_CONTENT) {
        return new BraviBexEcoContentImpl(node);
      } else if (type == MACRO_LINE) {
        return new BraviBexMacroLineImpl(node);
      } else if (type == PHASE_CONTENT) {
        return new BraviBexPhaseContentImpl(node);
      } else if (type == SETUP_PHASE) {
        return new BraviBexSetupPhaseImpl(node);
      } else if (type == TEARDOWN_PHASE) {
        return new BraviBexTeardownPhaseImpl(node);
      } else if (type == TEST_PHASE) {
        return new BraviBexTestPhaseImpl(node);
      }
      // Reached for token types and any type not listed above; the message carries the type's
      // debug name, for example "Unknown element type: COMMENT".
      throw new AssertionError("Unknown element type: " + type);
    }
  }
}
