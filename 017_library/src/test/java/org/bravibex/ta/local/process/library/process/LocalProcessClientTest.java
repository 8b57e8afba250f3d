/*
 * Runs real shell commands through LocalProcessClient, so the tests need seq, ls and sh on the
 * path. They check that the whole stdout, the stderr and the exit code come back, and that a
 * command outliving its timeout is stopped rather than left running.
 */
package org.bravibex.ta.local.process.library.process;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.bravibex.ta.framework.exception.InstructionRuntimeException;
import org.bravibex.ta.local.process.library.shell.ShellResult;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LocalProcessClientTest {

	private final LocalProcessClient client = new LocalProcessClient();

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void returnsTheWholeOutputAndTheExitCode() throws Exception {
		StringBuilder expected = new StringBuilder();
		// Builds "1\n2\n…2000\n", the exact output of seq 1 2000, so any line lost while reading
		// makes the test fail.
		for (int i = 1; i <= 2000; i++) {
			expected.append(i).append('\n');
		}
		ShellResult result = client.runLocalProcessCommand("seq 1 2000", 10000);
		assertEquals(0, result.getExitValue());
		assertEquals(expected.toString(), result.getStdout());
		assertEquals("", result.getStderr());

		ShellResult failed = client.runLocalProcessCommand("ls /no/such/dir", 10000);
		// ls exits with 2 for a missing directory and names it on stderr.
		assertEquals(2, failed.getExitValue());
		assertTrue(failed.getStderr(), failed.getStderr().contains("/no/such/dir"));
	}

	@Test
	public void stopsACommandThatOutlastsTheTimeout() throws Exception {
		File marker = new File(folder.getRoot(), "marker");
		File script = folder.newFile("late.sh");
		// The script waits one second and then creates the marker, while the timeout is 200 ms.
		Files.write(script.toPath(), ("sleep 1\ntouch " + marker + "\n").getBytes());
		String command = "sh " + script;
		try {
			client.runLocalProcessCommand(command, 200);
			fail("no timeout");
		} catch (InstructionRuntimeException e) {
			assertEquals("The command '" + command + "' went timeout.", e.getMessage());
		}
		// Waiting past the moment the script would have touched the marker shows the process was
		// stopped, not just left behind.
		Thread.sleep(1500);
		assertFalse("the process still ran after the timeout", marker.exists());
	}
}
