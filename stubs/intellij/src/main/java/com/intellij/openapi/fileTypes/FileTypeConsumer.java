// Stand-in for the IntelliJ Platform API (not served): takes file types, each for its default extension.
package com.intellij.openapi.fileTypes;

public interface FileTypeConsumer {
  void consume(FileType fileType);
}
