/*
 * Read-only outcome of one command run: its exit value, the collected standard output and error
 * text, and the command string.
 */
package org.bravibex.ta.local.process.library.shell;

public class ShellResult {

	private String command;
	private int exitValue;
	private String stdout;
	private String stderr;

	/**
	 * The exit value comes first and the command comes last.
	 */
	public ShellResult(int exitValue, String stdout, String stderr, String command) {
		this.exitValue = exitValue;
		this.stdout = stdout;
		this.stderr = stderr;
		this.command = command;
	}

	public int getExitValue() {
		return exitValue;
	}

	public String getStdout() {
		return stdout;
	}

	public String getStderr() {
		return stderr;
	}

	public String getCommand() {
		return command;
	}
}
