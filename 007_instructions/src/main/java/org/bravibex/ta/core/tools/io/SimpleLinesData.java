/*
 * Reads the whole file as UTF-8 in the constructor, so a missing or wrongly encoded file fails
 * there with an IOException.
 */
package org.bravibex.ta.core.tools.io;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/**
 * The lines of a text file (UTF-8).
 */
public class SimpleLinesData {

	private final List<String> lines;

	public SimpleLinesData(String path) throws IOException {
		lines = Files.readAllLines(Paths.get(path), StandardCharsets.UTF_8);
	}

	/**
	 * Returns the held list, not a copy, and OptionsReader removes lines from it in place.
	 */
	public List<String> getLines() {
		return lines;
	}
}
