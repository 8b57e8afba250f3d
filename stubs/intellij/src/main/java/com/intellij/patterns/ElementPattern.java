// Stand-in for the IntelliJ Platform API (not served): a condition on an element.
package com.intellij.patterns;

public interface ElementPattern<T> {
  boolean accepts(Object element);
}
