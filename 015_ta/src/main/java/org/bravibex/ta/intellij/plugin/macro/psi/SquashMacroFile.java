/*
 * PSI root that the macro parser definition creates for each parsed macro file, reporting the
 * macro language and SquashMacroFileType.
 */
package org.bravibex.ta.intellij.plugin.macro.psi;

import com.intellij.extapi.psi.PsiFileBase;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.psi.FileViewProvider;

import org.jetbrains.annotations.NotNull;
import org.bravibex.ta.intellij.plugin.macro.filetype.SquashMacroFileType;
import org.bravibex.ta.intellij.plugin.macro.general.SquashMacroLanguage;

/**
 * The PSI root of a macro file.
 */
public class SquashMacroFile extends PsiFileBase {

    public SquashMacroFile(@NotNull FileViewProvider viewProvider) {
        // Uses the same language instance as the parser definition's FILE type, so the root and
        // its tree agree.
        super(viewProvider, SquashMacroLanguage.TA_MACRO_INSTANCE);
    }

    @NotNull
    @Override
    public FileType getFileType() {
        return SquashMacroFileType.INSTANCE;
    }

    @Override
    public String toString() {
        // A fixed label, the same for every macro file whatever its name.
        return "BraviBex Macro File";
    }
}
