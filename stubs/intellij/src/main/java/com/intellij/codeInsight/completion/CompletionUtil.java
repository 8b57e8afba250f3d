// Stand-in for the IntelliJ Platform API (not served): the text the IDE inserts at the caret before it parses a copy of the file for completion.
package com.intellij.codeInsight.completion;

public class CompletionUtil {
  public static final String DUMMY_IDENTIFIER_TRIMMED = "IntellijIdeaRulezzz";
  public static final String DUMMY_IDENTIFIER = DUMMY_IDENTIFIER_TRIMMED + " ";

  private CompletionUtil() {
  }
}
