package org.bravibex.ta.local.process.library.process;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.bravibex.ta.framework.exception.InstructionRuntimeException;
import org.bravibex.ta.local.process.library.shell.ConsoleStreamWriter;
import org.bravibex.ta.local.process.library.shell.ShellResult;

public class LocalProcessClient {

	private static final Logger LOGGER = LoggerFactory.getLogger(LocalProcessClient.class);

	public ShellResult runLocalProcessCommand(String command, Integer timeout) throws IOException, InterruptedException {
		LOGGER.debug("Beginning execution of the command '" + command + "'.");

		Process p = Runtime.getRuntime().exec(command);

		ConsoleStreamWriter stdout = new ConsoleStreamWriter(p.getInputStream());
		ConsoleStreamWriter stderr = new ConsoleStreamWriter(p.getErrorStream());

		Thread stdoutReader = new Thread(stdout);
		Thread stderrReader = new Thread(stderr);
		stdoutReader.start();
		stderrReader.start();

		ProcessThread timeRun = new ProcessThread(p);
		timeRun.start();

		// join(timeout) counts milliseconds, and 0 waits with no limit; a null timeout fails on
		// unboxing here.
		timeRun.join(timeout);

		// no exit code yet means the process did not end within the timeout: stop it
		if (timeRun.getExitCode() == null) {
			new ProcessKiller(p).run();
			throw new InstructionRuntimeException("The command '" + command + "' went timeout.");
		}

		// The reader threads end when the process's streams close: wait for them, so the logs are whole.
		stdoutReader.join();
		stderrReader.join();
		return new ShellResult(p.exitValue(), stdout.getLog(), stderr.getLog(), command);
	}

}
