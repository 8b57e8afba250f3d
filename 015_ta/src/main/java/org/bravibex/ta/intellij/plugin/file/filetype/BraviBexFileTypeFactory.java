package org.bravibex.ta.intellij.plugin.file.filetype;

import com.intellij.openapi.fileTypes.FileTypeConsumer;
import com.intellij.openapi.fileTypes.FileTypeFactory;

import org.jetbrains.annotations.NotNull;

/**
 * This class allows the filetype to inform the IDE about its existence.
 *
 */
public class BraviBexFileTypeFactory extends FileTypeFactory {


    @Override
    public void createFileTypes(@NotNull FileTypeConsumer fileTypeConsumer) {

        // Registers the shared singleton, so every Squash Test file resolves to this one file type
        // object.
        fileTypeConsumer.consume(BraviBexFileType.INSTANCE);
    }
}
