// Stand-in for the IntelliJ Platform API (not served): an editor of a document.
package com.intellij.openapi.editor;

public class Editor {
  private final Document document;

  public Editor(Document document) {
    this.document = document;
  }

  public Document getDocument() {
    return document;
  }
}
