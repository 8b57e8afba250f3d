// Stand-in for the IntelliJ Platform API (not served): the name under which a colour scheme gives text attributes.
package com.intellij.openapi.editor.colors;

public final class TextAttributesKey {
  private final String externalName;
  private final TextAttributesKey fallbackAttributeKey;

  private TextAttributesKey(String externalName, TextAttributesKey fallbackAttributeKey) {
    this.externalName = externalName;
    this.fallbackAttributeKey = fallbackAttributeKey;
  }

  public static TextAttributesKey createTextAttributesKey(String externalName) {
    return new TextAttributesKey(externalName, null);
  }

  public static TextAttributesKey createTextAttributesKey(String externalName, TextAttributesKey fallback) {
    return new TextAttributesKey(externalName, fallback);
  }

  public String getExternalName() {
    return externalName;
  }

  public TextAttributesKey getFallbackAttributeKey() {
    return fallbackAttributeKey;
  }

  @Override
  public String toString() {
    return externalName;
  }
}
