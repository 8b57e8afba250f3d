// Stand-in for the IntelliJ Platform API (not served): a file of the file system.
package com.intellij.openapi.vfs;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class VirtualFile {
  private final File file;

  public VirtualFile(File file) {
    this.file = file.getAbsoluteFile();
  }

  /** The path with '/' as separator. */
  public String getPath() {
    return file.getPath().replace(File.separatorChar, '/');
  }

  public String getName() {
    return file.getName();
  }

  public boolean isDirectory() {
    return file.isDirectory();
  }

  public VirtualFile[] getChildren() {
    File[] files = file.listFiles();
    VirtualFile[] children = new VirtualFile[files == null ? 0 : files.length];
    for (int i = 0; i < children.length; i++) children[i] = new VirtualFile(files[i]);
    return children;
  }

  public byte[] contentsToByteArray() throws IOException {
    return Files.readAllBytes(file.toPath());
  }

  @Override
  public boolean equals(Object other) {
    // Equal by absolute path here; the platform keeps one instance per file and compares by
    // identity.
    return other instanceof VirtualFile && ((VirtualFile) other).file.equals(file);
  }

  @Override
  public int hashCode() {
    return file.hashCode();
  }

  @Override
  public String toString() {
    return getPath();
  }
}
