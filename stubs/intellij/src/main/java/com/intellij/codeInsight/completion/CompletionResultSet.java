// Stand-in for the IntelliJ Platform API (not served): where completion providers put their proposals.
package com.intellij.codeInsight.completion;

import com.intellij.codeInsight.lookup.LookupElement;

public abstract class CompletionResultSet {
  public abstract void addElement(LookupElement element);
}
