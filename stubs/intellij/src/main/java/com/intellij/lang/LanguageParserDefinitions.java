// Stand-in for the IntelliJ Platform API (not served): the parser definition registered for each language.
package com.intellij.lang;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LanguageParserDefinitions {
  public static final LanguageParserDefinitions INSTANCE = new LanguageParserDefinitions();
  private final Map<Language, ParserDefinition> definitions = new ConcurrentHashMap<>();

  public void addExplicitExtension(Language language, ParserDefinition definition) {
    definitions.put(language, definition);
  }

  public ParserDefinition forLanguage(Language language) {
    return definitions.get(language);
  }
}
