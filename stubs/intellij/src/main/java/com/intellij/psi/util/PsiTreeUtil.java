// Stand-in for the IntelliJ Platform API (not served): searches in the PSI tree.
package com.intellij.psi.util;

import com.intellij.psi.PsiElement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PsiTreeUtil {
  private PsiTreeUtil() {
  }

  public static <T extends PsiElement> List<T> getChildrenOfTypeAsList(PsiElement element, Class<T> type) {
    List<T> found = new ArrayList<>();
    if (element == null) return found;
    for (PsiElement child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
      if (type.isInstance(child)) found.add(type.cast(child));
    }
    return found;
  }

  public static <T extends PsiElement> T getChildOfType(PsiElement element, Class<T> type) {
    List<T> found = getChildrenOfTypeAsList(element, type);
    return found.isEmpty() ? null : found.get(0);
  }

  /** Every strict descendant of the type, in document order. */
  public static <T extends PsiElement> Collection<T> findChildrenOfType(PsiElement element, Class<T> type) {
    List<T> found = new ArrayList<>();
    if (element == null) return found;
    for (PsiElement child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
      if (type.isInstance(child)) found.add(type.cast(child));
      found.addAll(findChildrenOfType(child, type));
    }
    return found;
  }
}
