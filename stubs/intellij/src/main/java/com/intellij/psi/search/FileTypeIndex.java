// Stand-in for the IntelliJ Platform API (not served): finds the files of a type in a scope.
package com.intellij.psi.search;

import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.fileTypes.FileTypeManager;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class FileTypeIndex {
  private FileTypeIndex() {
  }

  public static Collection<VirtualFile> getFiles(FileType fileType, GlobalSearchScope scope) {
    List<VirtualFile> found = new ArrayList<>();
    // Scans the disk on each call, with no index, so excluded folders are searched too.
    collect(scope.getRoot(), fileType, found);
    return found;
  }

  private static void collect(VirtualFile file, FileType fileType, List<VirtualFile> found) {
    if (file.isDirectory()) {
      for (VirtualFile child : file.getChildren()) collect(child, fileType, found);
    } else if (FileTypeManager.getInstance().getFileTypeByFileName(file.getName()) == fileType) {
      found.add(file);
    }
  }
}
