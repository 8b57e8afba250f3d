package org.bravibex.ta.custom.izpack.components.helpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import com.izforge.izpack.panels.process.AbstractUIProcessHandler;

/**
 * Base of the IzPack ProcessPanel jobs that give the installed shell scripts their execution rights.
 * The ProcessPanel calls {@link #run(AbstractUIProcessHandler, String[])} with the job's arguments.
 */
public abstract class UnixScriptRightChanger {

	private static final Logger LOGGER = Logger.getLogger(UnixScriptRightChanger.class.getName());

	public abstract void run(AbstractUIProcessHandler handler, String[] args) throws IOException;

	/** Warns when the argument at the given index is missing or empty. */
	protected void noInputArgWarning(String[] args, int index) {
		if (args.length <= index || args[index] == null || args[index].isEmpty()) {
			LOGGER.warning("Missing input argument " + index + ": no script rights will be changed from it.");
		}
	}

	/**
	 * Runs chmod with the given mode on the shell scripts named by the arguments from start on,
	 * or found under them when they are directories.
	 */
	protected void callMarkScripts(int start, String[] args, String mode) throws IOException {
		List<String> command = new ArrayList<>();
		command.add("chmod");
		command.add(mode);
		for (int i = start; i < args.length; i++) {
			File file = new File(args[i]);
			if (file.isDirectory()) {
				try (Stream<Path> paths = Files.walk(file.toPath())) {
					command.addAll(paths.filter(p -> p.toString().endsWith(".sh") && Files.isRegularFile(p))
							.map(Path::toString).collect(Collectors.toList()));
				}
			} else if (file.isFile()) {
				command.add(file.getPath());
			}
		}
		if (command.size() == 2) {
			return;
		}
		Process process = new ProcessBuilder(command).inheritIO().start();
		try {
			if (process.waitFor() != 0) {
				throw new IOException("chmod failed with exit code " + process.exitValue() + ": " + command);
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new IOException("Interrupted while running " + command, e);
		}
	}
}
