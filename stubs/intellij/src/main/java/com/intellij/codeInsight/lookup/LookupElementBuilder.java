// Stand-in for the IntelliJ Platform API (not served): builds a proposal from its text; the stand-in shows
// no presentation, so bold and case sensitivity leave the proposal as it is.
package com.intellij.codeInsight.lookup;

public final class LookupElementBuilder extends LookupElement {
  private final String lookupString;

  private LookupElementBuilder(String lookupString) {
    this.lookupString = lookupString;
  }

  public static LookupElementBuilder create(String lookupString) {
    return new LookupElementBuilder(lookupString);
  }

  public LookupElementBuilder bold() {
    return this;
  }

  public LookupElementBuilder withCaseSensitivity(boolean caseSensitive) {
    return this;
  }

  @Override
  public String getLookupString() {
    return lookupString;
  }
}
