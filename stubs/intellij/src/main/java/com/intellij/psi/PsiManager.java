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
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class PsiManager {
  private static final Map<Project, PsiManager> MANAGERS = new WeakHashMap<>();
  private final Project project;
  private final Map<VirtualFile, PsiFile> files = new HashMap<>();

  private PsiManager(Project project) {
    this.project = project;
  }

  public static synchronized PsiManager getInstance(Project project) {
    return MANAGERS.computeIfAbsent(project, PsiManager::new);
  }

  public Project getProject() {
    return project;
  }

  /**
   * The file parsed with the parser definition of its file type's language, null for other files. The
   * same instance comes back while the file's text stays the same.
   */
  public synchronized PsiFile findFile(VirtualFile file) {
    String text;
    try {
      text = new String(file.contentsToByteArray(), StandardCharsets.UTF_8);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    PsiFile known = files.get(file);
    if (known == null || !known.getText().equals(text)) {
      known = parse(file, text);
      files.put(file, known);
    }
    return known;
  }

  /** Parses the given text as the content of the file. */
  public PsiFile parse(VirtualFile file, CharSequence text) {
    FileType type = FileTypeManager.getInstance().getFileTypeByFileName(file.getName());
    if (!(type instanceof LanguageFileType)) return null;
    return LanguageParserDefinitions.INSTANCE.forLanguage(((LanguageFileType) type).getLanguage())
        .createFile(new FileViewProvider(this, file, text));
  }
}
