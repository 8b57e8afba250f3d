package org.bravibex.ta.stubs.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.bravibex.ta.backbone.basic.FileToFileConverter;
import org.bravibex.ta.framework.annotations.TACommand;
import org.bravibex.ta.framework.annotations.TATarget;
import org.bravibex.ta.framework.annotations.TAUnaryAssertion;
import org.bravibex.ta.galaxia.probe.test.target.DumyCommande;
import org.bravibex.ta.galaxia.probe.test.target.Rocks;
import org.bravibex.ta.galaxia.probe.test.target.TerranDesignatedTarget;
import org.bravibex.ta.plugin.local.process.command.DumpToDisk;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class EngineRunnerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static String location(Class<?> component) throws Exception {
		return new File(component.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
	}

	private File input() throws Exception {
		File input = folder.newFile("input.txt");
		Files.write(input.toPath(), "some data\n".getBytes(StandardCharsets.UTF_8));
		return input;
	}

	@Test
	public void copyConvertsAFileIntoACopy() throws Exception {
		File input = input();
		String out = EngineRunner.run("converter", "copy", "--components", location(FileToFileConverter.class),
				"--resource", input.getPath());
		File copy = new File(out.substring("result: ".length()));
		copy.deleteOnExit();
		assertTrue(out, copy.getName().endsWith("input.txt") && !copy.equals(input));
		assertEquals("some data\n", new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void dumpWritesTheResourceUnderTheTargetDirectory() throws Exception {
		File target = folder.newFolder("target");
		String out = EngineRunner.run("command", "dump", "--components", location(DumpToDisk.class), "--resource",
				input().getPath(), "--target", target.getPath(), "--prop", "output.relative.path=sub/out.txt", "--prop",
				"create.missing.dir=true");
		File written = new File(target, "sub/out.txt");
		assertEquals("result: org.bravibex.ta.framework.components.VoidResource\nwritten: " + written, out);
		assertEquals("some data\n", new String(Files.readAllBytes(written.toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void findsTheFixturesUnderTheirNames() throws Exception {
		List<File> entries = Arrays.asList(new File(location(Rocks.class)));
		ClassLoader loader = new EngineRunner.ComponentLoader(new java.net.URL[0], getClass().getClassLoader());
		assertEquals(DumyCommande.class, EngineRunner.find(loader, entries, TACommand.class, "testcommand"));
		assertEquals(Rocks.class, EngineRunner.find(loader, entries, TAUnaryAssertion.class, "rocks"));
		assertEquals(TerranDesignatedTarget.class, EngineRunner.find(loader, entries, TATarget.class, "zergling"));
		assertEquals("init: true, configuration: {}",
				EngineRunner.run("target", "zergling", "--components", location(Rocks.class)));
	}
}
