package org.bravibex.ta.plugin.local.process.library.shell;

import org.bravibex.ta.local.process.library.shell.ShellResult;

/**
 * Compares an expected process exit code with the actual one.
 */
public class ExitCodeCheck {
	private static final int SUCCESS = 0;

	private int expected;

	/**
	 * With no argument the check expects exit value 0.
	 */
	public ExitCodeCheck(){
		this.expected = SUCCESS;
	}


	public ExitCodeCheck(int expectedCode){
		this.expected = expectedCode;
	}


	/**
	 * True only on exact equality with the expected code.
	 */
	public boolean check(ShellResult actual){
		return actual.getExitValue() == expected;
	}
}
