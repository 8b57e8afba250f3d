package org.bravibex.ta.plugin.local.process.targets;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Properties;

import org.bravibex.ta.framework.components.Target;
import org.bravibex.ta.framework.exception.InstructionRuntimeException;

/**
 * A directory of the local file system that files are written into, at paths relative to it.
 */
public class LocalStorageDirectoryTarget implements Target {

	private final File baseDirectory;
	/** Whether {@link #write(File, File)} creates the missing parent directories. */
	private final boolean createMissingDirectories;

	public LocalStorageDirectoryTarget(File baseDirectory, boolean createMissingDirectories) {
		this.baseDirectory = baseDirectory;
		this.createMissingDirectories = createMissingDirectories;
	}

	/** By default the missing parent directories are created. */
	public LocalStorageDirectoryTarget(File baseDirectory) {
		this(baseDirectory, true);
	}

	@Override
	public boolean init() {
		return baseDirectory.isDirectory();
	}

	@Override
	public void reset() {
		// the written files stay
	}

	@Override
	public void cleanup() {
		// the written files stay
	}

	@Override
	public Properties getConfiguration() {
		Properties configuration = new Properties();
		configuration.setProperty("base.directory", baseDirectory.getAbsolutePath());
		configuration.setProperty("create.missing.dir", String.valueOf(createMissingDirectories));
		return configuration;
	}

	public void write(File source, File relativePath) {
		write(source, relativePath, createMissingDirectories);
	}

	/**
	 * Copies the source to the relative path under the base directory, replacing any file there.
	 */
	public void write(File source, File relativePath, boolean createMissingDir) {
		File destination = new File(baseDirectory, relativePath.getPath());
		File parent = destination.getParentFile();
		try {
			if (!parent.isDirectory()) {
				if (!createMissingDir) {
					throw new InstructionRuntimeException("Cannot write " + destination + ": missing directory " + parent);
				}
				Files.createDirectories(parent.toPath());
			}
			Files.copy(source.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			throw new InstructionRuntimeException("Failed to write " + source + " to " + destination, e);
		}
	}
}
