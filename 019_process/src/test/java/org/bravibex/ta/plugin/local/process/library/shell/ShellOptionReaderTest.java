/*
 * Tests ShellOptionReader, which takes the timeout and streamlength options from its configuration
 * resources, and also tests ExitCodeCheck. The helper gives the reader an empty properties
 * resource, followed by one file per string in argument order, so a later string can override an
 * earlier one.
 */
package org.bravibex.ta.plugin.local.process.library.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Properties;

import org.bravibex.ta.framework.components.FileResource;
import org.bravibex.ta.framework.components.PropertiesResource;
import org.bravibex.ta.framework.components.Resource;
import org.bravibex.ta.framework.exception.IllegalConfigurationException;
import org.bravibex.ta.local.process.library.shell.ShellResult;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ShellOptionReaderTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The files are created and added in argument order after the empty PropertiesResource. The
	 * reader is named "test" and configured once.
	 */
	private ShellOptionReader read(String... files) throws Exception {
		Collection<Resource<?>> configuration = new ArrayList<Resource<?>>();
		configuration.add(new PropertiesResource(new Properties()));
		for (String content : files) {
			File file = folder.newFile();
			Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
			configuration.add(new FileResource(file));
		}
		ShellOptionReader reader = new ShellOptionReader("test");
		reader.addConfiguration(configuration);
		return reader;
	}

	@Test
	public void readsTimeoutAndStreamLengthALaterFileOverridingItsKeysOnly() throws Exception {
		// The second file sets streamlength to 40 in place of "full" from the first file, while
		// timeout 500 from the first file stays. "streamlength=full" shows that '=' separates a
		// key as well as ':'. The unknown key "other" must not cause a refusal.
		ShellOptionReader reader = read("timeout:500\nstreamlength=full\nother:1", "streamlength:40");
		assertEquals(Integer.valueOf(500), reader.getTimeout());
		assertEquals(Integer.valueOf(40), reader.getStreamlength());
		// The upper-case FULL is read as -1 as well.
		assertEquals(Integer.valueOf(-1), read("streamlength:FULL").getStreamlength());
	}

	@Test
	public void refusesNonPositiveOrMalformedValues() throws Exception {
		// Zero and negative values are refused for both keys, even though -1 is what "full"
		// yields. A non-number, or a line without a separator after a valid line, refuses the
		// whole file.
		for (String refused : new String[] { "timeout:0", "timeout:-5", "timeout:abc", "streamlength:-1", "streamlength:0",
				"timeout:5\nno separator" }) {
			try {
				read(refused);
				fail("accepted " + refused);
			} catch (IllegalConfigurationException expected) {
				// refused
			}
		}
	}

	@Test
	public void exitCodeCheckComparesWithTheExpectedCode() {
		// The result has exit code 2, empty output strings and the command "ls". ExitCodeCheck
		// with no argument expects 0, while ExitCodeCheck(2) accepts this result.
		ShellResult failed = new ShellResult(2, "", "", "ls");
		assertEquals(false, new ExitCodeCheck().check(failed));
		assertEquals(true, new ExitCodeCheck().check(new ShellResult(0, "", "", "ls")));
		assertEquals(true, new ExitCodeCheck(2).check(failed));
	}
}
