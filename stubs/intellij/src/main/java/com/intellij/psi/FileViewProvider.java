// Stand-in for the IntelliJ Platform API (not served): the text of a file as the PSI sees it.
package com.intellij.psi;

import com.intellij.openapi.vfs.VirtualFile;

public class FileViewProvider {
  private final PsiManager manager;
  private final VirtualFile virtualFile;
  private final CharSequence contents;

  public FileViewProvider(PsiManager manager, VirtualFile virtualFile, CharSequence contents) {
    this.manager = manager;
    this.virtualFile = virtualFile;
    this.contents = contents;
  }

  public PsiManager getManager() {
    return manager;
  }

  public VirtualFile getVirtualFile() {
    return virtualFile;
  }

  public CharSequence getContents() {
    return contents;
  }
}
