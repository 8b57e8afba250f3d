/*
 * Waits for a process to end and records its exit code. The code stays null until then, which
 * LocalProcessClient reads as a timeout.
 */
package org.bravibex.ta.local.process.library.process;

import org.bravibex.ta.framework.exception.InstructionRuntimeException;

class ProcessThread extends Thread {

	private Process p;
	private Integer exitCode;

	ProcessThread(Process p) {
		this.p = p;
	}

	Integer getExitCode() {
		return exitCode;
	}

	@Override
	public void run() {
		try {
			exitCode = p.waitFor();
		} catch (InterruptedException e) {
			throw new InstructionRuntimeException(e);
		}
	}
}
