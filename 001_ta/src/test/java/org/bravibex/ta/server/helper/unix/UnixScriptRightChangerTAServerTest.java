/*
 * Runs the TA server script-rights job directly with a language code and an install path. A
 * dynamic proxy plays the IzPack handler and gathers what the job sends to logOutput, so the tests
 * can check both file permissions and the shortcut message in the chosen language.
 */
package org.bravibex.ta.server.helper.unix;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.izforge.izpack.panels.process.AbstractUIProcessHandler;

public class UnixScriptRightChangerTAServerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final StringBuilder log = new StringBuilder();

	private void runJob(String... args) throws Exception {
		AbstractUIProcessHandler handler = (AbstractUIProcessHandler) Proxy.newProxyInstance(
				AbstractUIProcessHandler.class.getClassLoader(), new Class<?>[] { AbstractUIProcessHandler.class },
				(proxy, method, margs) -> method.getName().equals("logOutput") ? log.append(margs[0]) : null);
		new UnixScriptRightChangerTAServer().run(handler, args);
	}

	private Path file(String name) throws Exception {
		Path path = folder.getRoot().toPath().resolve(name);
		// Creates parent folders such as bin for nested names and leaves existing ones as they
		// are.
		Files.createDirectories(path.getParent());
		return Files.createFile(path);
	}

	@Test
	public void makesTheScriptsUnderTheInstallPathExecutable() throws Exception {
		Path script = file("start.sh");
		Path nested = file("bin/stop.sh");
		Path text = file("readme.txt");
		// The arguments are the langpack code, then the install path; the root holds start.sh,
		// bin/stop.sh and readme.txt.
		runJob("fra", folder.getRoot().getPath());
		assertTrue(Files.isExecutable(script));
		assertTrue(Files.isExecutable(nested));
		// Only regular files ending in .sh are changed, so the text file keeps its rights.
		assertFalse(Files.isExecutable(text));
		assertTrue(log.toString().startsWith("•Les raccourcis"));
		assertTrue(log.toString().contains(folder.getRoot().getPath() + "/shortcuts"));
	}

	@Test
	public void missingInstallPathChangesNothing() throws Exception {
		Path script = file("start.sh");
		// An empty install path makes the job change nothing, while the English message is still
		// logged.
		runJob("eng", "");
		assertFalse(Files.isExecutable(script));
		assertTrue(log.toString().startsWith("•The "));
		assertTrue(log.toString().contains(" shortcuts are created and placed in:"));
	}
}
