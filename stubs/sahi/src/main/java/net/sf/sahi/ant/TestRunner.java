/*
 * Stand-in for the suite runner of Sahi Pro's lib/ant-sahi.jar (Sahi Pro is not served). It drives no
 * browser: each script of the suite is run by net.sf.sahi.suite.Suite, and the outcomes go to a report file.
 */
package net.sf.sahi.ant;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.sf.sahi.suite.Suite;

/**
 * Runs a suite against a base URL and writes one line a script, "name SUCCESS" or "name FAILURE reason".
 */
public class TestRunner {

	private final String suitePath;
	private final String baseURL;
	private final File report;

	public TestRunner(String suitePath, String baseURL, File report) {
		this.suitePath = suitePath;
		this.baseURL = baseURL;
		this.report = report;
	}

	/**
	 * @return "SUCCESS" if every script passed, else "FAILURE"
	 */
	public String execute() throws IOException {
		StringBuilder lines = new StringBuilder();
		boolean passed = true;
		for (File script : new Suite(new File(suitePath)).getScripts()) {
			String failure = Suite.run(script, baseURL);
			passed &= failure == null;
			lines.append(script.getName()).append(failure == null ? " SUCCESS" : " FAILURE " + failure).append('\n');
		}
		Files.write(report.toPath(), lines.toString().getBytes(StandardCharsets.UTF_8));
		return passed ? "SUCCESS" : "FAILURE";
	}
}
