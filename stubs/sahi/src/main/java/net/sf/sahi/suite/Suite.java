/*
 * Stand-in for the suite part of Sahi Pro's lib/sahi.jar (Sahi Pro is not served). It drives no browser:
 * it reads the suite file and each script it lists, and checks that the start URL answers.
 */
package net.sf.sahi.suite;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * A suite file: one script path a line, relative to the suite's folder; blank lines and lines starting
 * with // are skipped.
 */
public class Suite {

	private final List<File> scripts = new ArrayList<>();

	public Suite(File suiteFile) throws IOException {
		for (String line : Files.readAllLines(suiteFile.toPath(), StandardCharsets.UTF_8)) {
			line = line.trim();
			if (!line.isEmpty() && !line.startsWith("//")) {
				scripts.add(new File(suiteFile.getAbsoluteFile().getParentFile(), line));
			}
		}
	}

	public List<File> getScripts() {
		return scripts;
	}

	/**
	 * Runs one script against the start URL.
	 *
	 * @return null if the script was read and the URL answered with a status below 400, else why not
	 */
	public static String run(File script, String startURL) {
		try {
			Files.readAllLines(script.toPath(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			return "cannot read script " + script + ": " + e;
		}
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(startURL).openConnection();
			int status = connection.getResponseCode();
			connection.disconnect();
			return status < 400 ? null : startURL + " answered " + status;
		} catch (IOException | ClassCastException e) {
			return startURL + " does not answer: " + e;
		}
	}
}
