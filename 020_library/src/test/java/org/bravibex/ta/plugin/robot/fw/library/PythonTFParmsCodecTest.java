/*
 * Tests PythonTFParmsCodec.write. It must put the global and test properties into one ini-style
 * file, with a [global] section then a [test] section, each headed by a fixed comment line, all in
 * UTF-8. It must fail with InstructionRuntimeException when the destination is a directory.
 */
package org.bravibex.ta.plugin.robot.fw.library;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

import org.bravibex.ta.framework.exception.InstructionRuntimeException;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PythonTFParmsCodecTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void writesTheGlobalThenTheTestSectionInUtf8() throws IOException {
		Properties global = new Properties();
		global.setProperty("suite", "nightly");
		Properties test = new Properties();
		// The non-ASCII ë checks that the file holds UTF-8 rather than the ISO-8859-1 with escapes
		// that Properties.store writes to a stream.
		test.setProperty("user", "Zoë");
		File destination = folder.newFile("tfparams.ini");

		new PythonTFParmsCodec().write(global, test, destination);

		assertEquals("[global]\n# Here go global (test suite) parameters\nsuite=nightly\n"
				+ "[test]\n# Here go test (case) parameters\nuser=Zoë\n",
				new String(Files.readAllBytes(destination.toPath()), StandardCharsets.UTF_8));
	}

	@Test(expected = InstructionRuntimeException.class)
	public void failsOnADestinationItCannotWrite() throws IOException {
		// newFolder creates a directory, which cannot be opened for writing as a file.
		new PythonTFParmsCodec().write(new Properties(), new Properties(), folder.newFolder("a-directory"));
	}
}
