/*
 * Tests the DumpToDisk command, which writes its resource to a path under the target directory.
 * Each case writes a new file holding "data" as the resource and uses the temporary folder's root
 * as the target. The configuration is either a file whose first line names the output path, or
 * properties with output.relative.path and create.missing.dir. The cases check that the data lands
 * at the relative path, that a missing directory fails at run time when creation is turned off,
 * and that bad configurations are refused with IllegalConfigurationException before anything is
 * written.
 */
package org.bravibex.ta.plugin.local.process.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.Properties;

import org.bravibex.ta.framework.components.FileResource;
import org.bravibex.ta.framework.components.PropertiesResource;
import org.bravibex.ta.framework.components.Resource;
import org.bravibex.ta.framework.exception.IllegalConfigurationException;
import org.bravibex.ta.framework.exception.InstructionRuntimeException;
import org.bravibex.ta.plugin.local.process.targets.LocalStorageDirectoryTarget;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DumpToDiskTest {

	/**
	 * TemporaryFolder gives each test a fresh root and deletes it afterwards, so files from one
	 * test never meet another.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Creates a uniquely named file in the temporary folder holding the content as UTF-8 bytes;
	 * empty content gives an empty file.
	 */
	private File file(String content) throws Exception {
		File file = folder.newFile();
		Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	/**
	 * Pairs the arguments as key then value, so ("a", "1", "b", "2") gives a=1 and b=2. An odd
	 * count throws ArrayIndexOutOfBoundsException on the last key, and a repeated key keeps its
	 * later value.
	 */
	private static PropertiesResource properties(String... keysAndValues) {
		Properties properties = new Properties();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			properties.setProperty(keysAndValues[i], keysAndValues[i + 1]);
		}
		return new PropertiesResource(properties);
	}

	/**
	 * Wires the command as configuration, then resource, then target, and applies it. The resource
	 * is always a new file holding "data", so any output written should read as that one line.
	 */
	private void dump(Resource<?>... configuration) throws Exception {
		DumpToDisk dump = new DumpToDisk();
		dump.addConfiguration(Arrays.asList(configuration));
		dump.setResource(new FileResource(file("data")));
		dump.setTarget(new LocalStorageDirectoryTarget(folder.getRoot()));
		dump.apply();
	}

	@Test
	public void writesAtTheFirstLineOfAFileConfigurationCreatingDirectoriesByDefault() throws Exception {
		// Only the first line, "a/b/out.txt", may name the output; "ignored" must not affect it.
		// Directories a and b do not exist before the run, so they must be created.
		dump(new FileResource(file("a/b/out.txt\nignored")));
		assertEquals(Collections.singletonList("data"), Files.readAllLines(new File(folder.getRoot(), "a/b/out.txt").toPath()));
	}

	@Test(expected = InstructionRuntimeException.class)
	public void refusesAMissingDirectoryWhenToldNotToCreateIt() throws Exception {
		// The "missing" directory does not exist under the root and creation is turned off, so the
		// dump must end in InstructionRuntimeException.
		dump(properties("output.relative.path", "missing/out.txt", "create.missing.dir", "false"));
	}

	@Test
	public void refusesBadConfigurations() throws Exception {
		// Each row is one configuration that must be refused: no output path, an empty path, an
		// empty file, an absolute path, and two resources that each name a path.
		Resource<?>[][] refused = {
				{ properties("create.missing.dir", "true") },
				{ properties("output.relative.path", "") },
				{ new FileResource(file("")) },
				{ properties("output.relative.path", new File(folder.getRoot(), "abs.txt").getAbsolutePath()) },
				{ properties("output.relative.path", "one.txt"), new FileResource(file("two.txt")) } };
		// Each configuration is applied on its own. An accepted one fails the test with its text,
		// and only IllegalConfigurationException counts as a refusal: any other exception escapes
		// and fails the test.
		for (Resource<?>[] configuration : refused) {
			try {
				dump(configuration);
				fail("accepted " + Arrays.toString(configuration));
			} catch (IllegalConfigurationException expected) {
				// refused
			}
		}
		// The absolute path pointed inside the root, so this proves the refusal came before any
		// file was written there.
		assertFalse(new File(folder.getRoot(), "abs.txt").exists());
	}
}
