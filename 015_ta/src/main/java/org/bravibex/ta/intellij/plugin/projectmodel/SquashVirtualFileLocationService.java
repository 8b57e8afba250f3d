package org.bravibex.ta.intellij.plugin.projectmodel;

import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.search.FileTypeIndex;
import com.intellij.psi.search.GlobalSearchScope;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Project service base: finds the project's files of one type, and tells whether a file lies in
 * the folder where that type is expected.
 */
public abstract class SquashVirtualFileLocationService<T extends FileType, F extends PsiFile> {

	private final Project project;
	private final T fileType;
	private final Class<F> fileClass;

	protected SquashVirtualFileLocationService(Project project, T fileType, Class<F> fileClass) {
		this.project = project;
		this.fileType = fileType;
		this.fileClass = fileClass;
	}

	/**
	 * The parsed files of the type, anywhere in the project.
	 */
	public List<F> getProjectSquashFiles() {
		List<F> result = new ArrayList<>();
		PsiManager psiManager = PsiManager.getInstance(project);
		for (VirtualFile file : FileTypeIndex.getFiles(fileType, GlobalSearchScope.projectScope(project))) {
			PsiFile psiFile = psiManager.findFile(file);
			if (fileClass.isInstance(psiFile)) {
				result.add(fileClass.cast(psiFile));
			}
		}
		return result;
	}

	public String getProjectBasePath() {
		return project.getBasePath();
	}

	/**
	 * Compares '/' paths: the file's folder is the expected folder of the project or, where
	 * subfolders are allowed, lies under it.
	 */
	protected boolean isInExpectedFolder(String currentFilePath) {
		String expected = getProjectBasePath() + expectedFolder();
		String folder = currentFilePath.substring(0, Math.max(0, currentFilePath.lastIndexOf('/')));
		return folder.equals(expected) || (allowSubfolders() && folder.startsWith(expected + "/"));
	}

	/**
	 * The folder, from the project base path, starting with '/'.
	 */
	@NotNull
	protected abstract String expectedFolder();

	protected abstract boolean allowSubfolders();
}
