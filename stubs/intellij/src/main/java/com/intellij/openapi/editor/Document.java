// Stand-in for the IntelliJ Platform API (not served): the text shown in an editor.
package com.intellij.openapi.editor;

public class Document {
  private final String text;

  public Document(String text) {
    this.text = text;
  }

  public String getText() {
    return text;
  }
}
