// Stand-in for the IntelliJ Platform API (not served): hands a completion request to the providers whose pattern
// accepts the element at the caret.
package com.intellij.codeInsight.completion;

import com.intellij.patterns.ElementPattern;
import com.intellij.util.ProcessingContext;

import java.util.ArrayList;
import java.util.List;

public abstract class CompletionContributor {
  private final List<Object[]> providers = new ArrayList<>();

  public final void extend(CompletionType type, ElementPattern<?> place,
                           CompletionProvider<CompletionParameters> provider) {
    providers.add(new Object[]{type, place, provider});
  }

  @SuppressWarnings("unchecked")
  public void fillCompletionVariants(CompletionParameters parameters, CompletionResultSet result) {
    for (Object[] entry : providers) {
      if (entry[0] == parameters.getCompletionType() && ((ElementPattern<?>) entry[1]).accepts(parameters.getPosition())) {
        ((CompletionProvider<CompletionParameters>) entry[2]).addCompletions(parameters, new ProcessingContext(), result);
      }
    }
  }
}
