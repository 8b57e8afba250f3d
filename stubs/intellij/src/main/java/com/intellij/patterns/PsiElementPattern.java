// Stand-in for the IntelliJ Platform API (not served): a condition on a PSI element.
package com.intellij.patterns;

import com.intellij.lang.Language;
import com.intellij.psi.PsiElement;

public class PsiElementPattern implements ElementPattern<PsiElement> {
  private final Language language;

  PsiElementPattern(Language language) {
    this.language = language;
  }

  public PsiElementPattern withLanguage(Language language) {
    return new PsiElementPattern(language);
  }

  @Override
  public boolean accepts(Object element) {
    return element instanceof PsiElement && (language == null || ((PsiElement) element).getLanguage() == language);
  }
}
