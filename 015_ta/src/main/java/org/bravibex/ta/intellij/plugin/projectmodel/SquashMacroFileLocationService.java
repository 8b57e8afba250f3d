/*
 * Collects the title elements of the project's macro files that lie in the shortcuts folder. The
 * list of macro files and the folder test come from the inherited base service, which this class
 * tailors by overriding expectedFolder and allowSubfolders.
 */
package org.bravibex.ta.intellij.plugin.projectmodel;

import com.intellij.openapi.project.Project;
import com.intellij.psi.util.PsiTreeUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.bravibex.ta.intellij.plugin.macro.filetype.SquashMacroFileType;
import org.bravibex.ta.intellij.plugin.macro.psi.SquashMacroFile;
import org.bravibex.ta.intellij.plugin.macro.psi.SquashMacroMacroTitle;

public class SquashMacroFileLocationService extends SquashVirtualFileLocationService<SquashMacroFileType, SquashMacroFile> {

	private static final String TA_SHORTCUT_FOLDER = "/src/squashTA/shortcuts";

	public SquashMacroFileLocationService(Project project) {
		super(project, SquashMacroFileType.INSTANCE, SquashMacroFile.class);
	}

	public List<SquashMacroMacroTitle> getMacroTitlesInProjectShortcutsFolder() {
		List<SquashMacroMacroTitle> result = new ArrayList<>();
		for (SquashMacroFile taMacro : getProjectSquashFiles()) {
			// Null entries are skipped before their virtual file path is read.
			if (taMacro != null && isInShortCutsFolder(taMacro.getVirtualFile().getPath())) {
				// Only a direct child title is taken, so a file without one adds nothing to the
				// result.
				SquashMacroMacroTitle macroTitle = PsiTreeUtil.getChildOfType(taMacro, SquashMacroMacroTitle.class);
				if (macroTitle != null) {
					result.add(macroTitle);
				}

			}
		}
		return result;
	}

	public boolean isInShortCutsFolder(String currentFilePath) {
		return isInExpectedFolder(currentFilePath);
	}

	@NotNull
	@Override
	protected String expectedFolder() {
		return TA_SHORTCUT_FOLDER;
	}

	@Override
	protected boolean allowSubfolders() {
		// Subfolders under the shortcuts folder are not accepted.
		return false;
	}

}
