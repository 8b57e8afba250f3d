package org.bravibex.ta.local.process.library.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.bravibex.ta.framework.exception.InstructionRuntimeException;
import org.bravibex.ta.local.process.library.shell.ShellResult;
import org.junit.Test;

public class LocalProcessClientTest {

	private final LocalProcessClient client = new LocalProcessClient();

	@Test
	public void returnsTheWholeOutputAndTheExitCode() throws Exception {
		StringBuilder expected = new StringBuilder();
		for (int i = 1; i <= 2000; i++) {
			expected.append(i).append('\n');
		}
		ShellResult result = client.runLocalProcessCommand("seq 1 2000", 10000);
		assertEquals(0, result.getExitValue());
		assertEquals(expected.toString(), result.getStdout());
		assertEquals("", result.getStderr());

		ShellResult failed = client.runLocalProcessCommand("ls /no/such/dir", 10000);
		assertEquals(2, failed.getExitValue());
		assertTrue(failed.getStderr(), failed.getStderr().contains("/no/such/dir"));
	}

	@Test
	public void refusesACommandThatOutlastsTheTimeout() throws Exception {
		try {
			client.runLocalProcessCommand("sleep 3", 200);
			fail("no timeout");
		} catch (InstructionRuntimeException e) {
			assertEquals("The command 'sleep 3' went timeout.", e.getMessage());
		}
	}
}
