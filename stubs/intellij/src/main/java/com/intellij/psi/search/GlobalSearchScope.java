// Stand-in for the IntelliJ Platform API (not served): the files a search looks at: those under the project's folder.
package com.intellij.psi.search;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import java.io.File;

public class GlobalSearchScope {
  private final VirtualFile root;

  private GlobalSearchScope(VirtualFile root) {
    this.root = root;
  }

  public static GlobalSearchScope projectScope(Project project) {
    return new GlobalSearchScope(new VirtualFile(new File(project.getBasePath())));
  }

  public VirtualFile getRoot() {
    return root;
  }
}
