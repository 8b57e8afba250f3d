// Stand-in for the IntelliJ Platform API (not served): one completion proposal.
package com.intellij.codeInsight.lookup;

public abstract class LookupElement {
  public abstract String getLookupString();

  @Override
  public String toString() {
    return getLookupString();
  }
}
