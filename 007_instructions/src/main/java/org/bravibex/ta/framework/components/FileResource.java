package org.bravibex.ta.framework.components;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.bravibex.ta.framework.exception.InstructionRuntimeException;

/**
 * A resource held in a file.
 */
public class FileResource implements Resource<FileResource> {

	private final File file;

	public FileResource(File file) {
		this.file = file;
	}

	public File getFile() {
		return file;
	}

	/**
	 * Copies the file into a new temporary file and returns the resource of that copy.
	 */
	@Override
	public FileResource copy() {
		try {
			File copy = File.createTempFile("copy.", "." + file.getName());
			Files.copy(file.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
			return new FileResource(copy);
		} catch (IOException e) {
			throw new InstructionRuntimeException("Could not copy " + file.getAbsolutePath(), e);
		}
	}

	@Override
	public void cleanUp() {
		// the file belongs to the test workspace
	}

	@Override
	public String toString() {
		return "FileResource[" + file + "]";
	}
}
