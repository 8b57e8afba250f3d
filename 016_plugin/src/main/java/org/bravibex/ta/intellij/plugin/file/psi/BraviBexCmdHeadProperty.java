package org.bravibex.ta.intellij.plugin.file.psi;

import com.intellij.psi.PsiElement;

/**
 * PSI node for the head property that opens every command line; see BraviBexCommandLine.
 */
public interface BraviBexCmdHeadProperty extends PsiElement {

  String getKey();

  String getValue();

  String getExecuteCommand();

}
