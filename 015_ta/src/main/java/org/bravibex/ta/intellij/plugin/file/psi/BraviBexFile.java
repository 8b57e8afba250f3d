/*
 * PSI root that the parser definition creates for each parsed test file, reporting the test-file
 * language and the test-file type.
 */
package org.bravibex.ta.intellij.plugin.file.psi;

import com.intellij.extapi.psi.PsiFileBase;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.psi.FileViewProvider;

import org.jetbrains.annotations.NotNull;
import org.bravibex.ta.intellij.plugin.file.filetype.BraviBexFileType;
import org.bravibex.ta.intellij.plugin.file.general.BraviBexLanguage;

/**
 * The PSI root of a test file.
 */
public class BraviBexFile extends PsiFileBase {

    public BraviBexFile(@NotNull FileViewProvider viewProvider) {
        // Uses the same language instance as the parser definition's FILE node type, so the root
        // and its tree agree.
        super(viewProvider, BraviBexLanguage.TA_FILE_INSTANCE);
    }

    @NotNull
    @Override
    public FileType getFileType() {
        return BraviBexFileType.INSTANCE;
    }

    @Override
    public String toString() {
        // A fixed label, the same for every test file whatever its name.
        return "BraviBex Test File";
    }
}
