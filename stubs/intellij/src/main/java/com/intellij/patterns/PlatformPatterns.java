// Stand-in for the IntelliJ Platform API (not served): the patterns of the platform.
package com.intellij.patterns;

public class PlatformPatterns {
  private PlatformPatterns() {
  }

  public static PsiElementPattern psiElement() {
    return new PsiElementPattern(null);
  }
}
