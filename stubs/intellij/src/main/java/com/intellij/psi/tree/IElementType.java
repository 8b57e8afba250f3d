// Stand-in for the IntelliJ Platform API (not served): the type of a tree node.
package com.intellij.psi.tree;

import com.intellij.lang.Language;

public class IElementType {
  private final String debugName;
  private final Language language;

  public IElementType(String debugName, Language language) {
    this.debugName = debugName;
    this.language = language;
  }

  public Language getLanguage() {
    return language;
  }

  @Override
  public String toString() {
    return debugName;
  }
}
