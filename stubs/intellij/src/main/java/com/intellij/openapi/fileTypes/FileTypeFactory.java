// Stand-in for the IntelliJ Platform API (not served): tells the IDE about file types.
package com.intellij.openapi.fileTypes;

public abstract class FileTypeFactory {
  public abstract void createFileTypes(FileTypeConsumer consumer);
}
