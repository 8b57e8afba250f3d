// Stand-in for the IntelliJ Platform API (not served): the kinds of completion.
package com.intellij.codeInsight.completion;

public enum CompletionType {
  BASIC,
  SMART
}
