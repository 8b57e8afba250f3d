// Stand-in for the IntelliJ Platform API (not served): a language, known by its ID.
package com.intellij.lang;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class Language {
  private static final Map<String, Language> REGISTERED = new ConcurrentHashMap<>();
  private final String id;

  protected Language(String id) {
    this.id = id;
    REGISTERED.put(id, this);
  }

  public static Language findLanguageByID(String id) {
    return REGISTERED.get(id);
  }

  public String getID() {
    return id;
  }

  @Override
  public String toString() {
    return "Language: " + id;
  }
}
