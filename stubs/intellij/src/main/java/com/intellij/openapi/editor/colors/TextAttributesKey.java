// Stand-in for the IntelliJ Platform API (not served): the name under which a colour scheme gives text attributes.
package com.intellij.openapi.editor.colors;

public final class TextAttributesKey {
  private final String externalName;

  private TextAttributesKey(String externalName) {
    this.externalName = externalName;
  }

  public static TextAttributesKey createTextAttributesKey(String externalName) {
    return new TextAttributesKey(externalName);
  }

  /** The stand-in has no colour scheme, so the fallback key gives nothing. */
  public static TextAttributesKey createTextAttributesKey(String externalName, TextAttributesKey fallback) {
    return new TextAttributesKey(externalName);
  }

  public String getExternalName() {
    return externalName;
  }

  @Override
  public String toString() {
    return externalName;
  }
}
