// Stand-in for the IntelliJ Platform API (not served): gives the PSI of a project's files.
package com.intellij.psi;

import com.intellij.lang.LanguageParserDefinitions;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.fileTypes.FileTypeManager;
import com.intellij.openapi.fileTypes.LanguageFileType;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

public class PsiManager {
  private final Project project;

  private PsiManager(Project project) {
    this.project = project;
  }

  public static PsiManager getInstance(Project project) {
    return new PsiManager(project);
  }

  public Project getProject() {
    return project;
  }

  /** Parses the file with the parser definition of its file type's language; null for other files. */
  public PsiFile findFile(VirtualFile file) {
    try {
      return parse(file, new String(file.contentsToByteArray(), StandardCharsets.UTF_8));
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  /** Parses the given text as the content of the file. */
  public PsiFile parse(VirtualFile file, CharSequence text) {
    FileType type = FileTypeManager.getInstance().getFileTypeByFileName(file.getName());
    if (!(type instanceof LanguageFileType)) return null;
    return LanguageParserDefinitions.INSTANCE.forLanguage(((LanguageFileType) type).getLanguage())
        .createFile(new FileViewProvider(this, file, text));
  }
}
