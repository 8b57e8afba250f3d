// Stand-in for the IntelliJ Platform API (not served): what a completion request is about.
package com.intellij.codeInsight.completion;

import com.intellij.openapi.editor.Editor;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

public class CompletionParameters {
  private final PsiElement position;
  private final PsiFile originalFile;
  private final Editor editor;
  private final CompletionType completionType;

  public CompletionParameters(PsiElement position, PsiFile originalFile, Editor editor,
                              CompletionType completionType) {
    this.position = position;
    this.originalFile = originalFile;
    this.editor = editor;
    this.completionType = completionType;
  }

  /** The token at the caret in the copy of the file that holds the inserted dummy text. */
  public PsiElement getPosition() {
    return position;
  }

  public PsiFile getOriginalFile() {
    return originalFile;
  }

  public Editor getEditor() {
    return editor;
  }

  public CompletionType getCompletionType() {
    return completionType;
  }
}
