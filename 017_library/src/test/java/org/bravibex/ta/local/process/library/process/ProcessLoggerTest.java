/*
 * Runs a ProcessLogger on the stderr of a shell that writes one line to stdout and two to stderr,
 * and reads what the logger prints to the captured System.err.
 */
package org.bravibex.ta.local.process.library.process;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.bravibex.ta.local.process.library.shell.OutputStream;
import org.junit.Test;

public class ProcessLoggerTest {

	@Test
	public void logsEachLineOfTheChosenStream() throws Exception {
		// Sets loggers whose names start with "stderr" to debug level in slf4j's simple logger,
		// which writes to System.err; the property is set before the logger is made.
		System.setProperty("org.slf4j.simpleLogger.log.stderr", "debug");
		PrintStream err = System.err;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		System.setErr(new PrintStream(captured, true));
		try {
			Process process = new ProcessBuilder("sh", "-c", "echo not this; echo first >&2; echo second >&2").start();
			new ProcessLogger("Echo", process, OutputStream.err).run();
			process.waitFor();
		} finally {
			System.setErr(err);
		}
		String log = captured.toString();
		// (?s) lets .* span line breaks; the logger name is "stderr.Echo." plus digits, and first
		// must come before second.
		assertTrue(log, log.matches("(?s).*stderr logger daemon started.*DEBUG stderr\\.Echo\\.\\d+ - first\n.*DEBUG stderr\\.Echo\\.\\d+ - second\n.*"));
		// Lines from stdout must not reach this logger.
		assertTrue(log, !log.contains("not this"));
	}
}
