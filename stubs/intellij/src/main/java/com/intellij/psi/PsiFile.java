// Stand-in for the IntelliJ Platform API (not served): a parsed file.
package com.intellij.psi;

import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.vfs.VirtualFile;

public interface PsiFile extends PsiElement {
  VirtualFile getVirtualFile();

  String getName();

  FileType getFileType();

  FileViewProvider getViewProvider();

  /** The token at the offset, or null past the end. */
  PsiElement findElementAt(int offset);
}
