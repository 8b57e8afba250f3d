// Stand-in for the IntelliJ Platform API (not served): the file type of each extension.
package com.intellij.openapi.fileTypes;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FileTypeManager {
  private static final FileTypeManager INSTANCE = new FileTypeManager();
  private final Map<String, FileType> byExtension = new ConcurrentHashMap<>();

  public static FileTypeManager getInstance() {
    return INSTANCE;
  }

  public void associateExtension(FileType type, String extension) {
    byExtension.put(extension, type);
  }

  /** The type of the file's extension, or null when none is registered. */
  public FileType getFileTypeByFileName(String fileName) {
    int dot = fileName.lastIndexOf('.');
    return dot < 0 ? null : byExtension.get(fileName.substring(dot + 1));
  }
}
