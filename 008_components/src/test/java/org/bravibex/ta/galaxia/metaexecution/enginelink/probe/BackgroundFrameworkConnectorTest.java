/*
 * Runs the connector against throwaway Maven projects written to a temporary folder, so both tests
 * start a real mvn process. The first test depends on Maven resolving the org.bravibex.ta
 * 1.0-SNAPSHOT artifacts named in its pom, and it checks the converters, commands, assertion and
 * macro found there. The second test checks that an unresolvable pom ends in one
 * EngineLinkException and an empty registry.
 */
package org.bravibex.ta.galaxia.metaexecution.enginelink.probe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.bravibex.ta.galaxia.enginelink.components.SquashDSLComponentRegistry;
import org.bravibex.ta.galaxia.enginelink.components.SquashDSLMacroFixedPart;
import org.bravibex.ta.galaxia.enginelink.components.SquashDSLMacroParam;
import org.bravibex.ta.galaxia.enginelink.components.SquashDSLMacroSignatureVisitor;
import org.bravibex.ta.galaxia.metaexecution.enginelink.EngineLinkException;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BackgroundFrameworkConnectorTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Passed as errors::add, so reports made on the worker thread land here; getComponentRegistry
	 * waits for the job, so the list is complete before the assertions read it.
	 */
	private final List<Throwable> errors = new ArrayList<>();

	/** A project built on this project's engine components, with one built-in macro of its own. */
	@Test
	public void listsTheComponentsAndMacrosOfASampleProject() throws IOException {
		write("pom.xml", "<project><modelVersion>4.0.0</modelVersion><groupId>sample</groupId><artifactId>sample</artifactId>"
				+ "<version>1</version><dependencies>" + dependency("003_backbone") + dependency("010_target") + dependency("019_process")
				+ dependency("021_commands")
				+ "</dependencies></project>");
		// Put under target/classes, which resolveClasspath places first; the comment line before
		// the title is skipped, and the double blank before AS tests blank collapsing.
		write("target/classes/shortcuts/load.macro", "// loads a file\n# LOAD {file}  AS {name}\n=>\nLOAD {file} AS {name}\n");

		SquashDSLComponentRegistry registry = new BackgroundFrameworkConnector(new File(folder.getRoot(), "pom.xml"), errors::add)
				.getComponentRegistry();

		// Comparing text rather than size shows any reported exception in the failure message.
		assertEquals("[]", errors.toString());
		assertTrue(registry.getConverters().stream().anyMatch(c -> c.getNature().equals("copy") && c.getOutputResource().equals("file")));
		// Sorted, because the order of entries depends on the order of files and jars scanned.
		assertEquals("[dump, execute, testcommand]", registry.getCommands().stream().map(c -> c.getNature()).sorted().collect(Collectors.toList()).toString());
		assertEquals("[rocks]", registry.getAssertions().stream().map(a -> a.getNature()).collect(Collectors.toList()).toString());
		// Turns each title part back into text, writing a parameter inside braces.
		SquashDSLMacroSignatureVisitor<String> text = new SquashDSLMacroSignatureVisitor<String>() {
			public String visit(SquashDSLMacroFixedPart fixedPart) {
				return fixedPart.getContent();
			}

			public String visit(SquashDSLMacroParam param) {
				return "{" + param.getDefinition().getName() + "}";
			}
		};
		assertEquals("[[LOAD, {file}, AS, {name}]]", registry.getMacros().stream()
				.map(m -> m.getSignatures().stream().map(s -> s.accept(text)).collect(Collectors.toList())).collect(Collectors.toList()).toString());
	}

	@Test
	public void reportsAProjectWhoseClasspathCannotBeResolved() throws IOException {
		// A pom with no coordinates makes Maven fail, so resolveClasspath throws before any
		// scanning.
		write("pom.xml", "<project><modelVersion>4.0.0</modelVersion>");

		SquashDSLComponentRegistry registry = new BackgroundFrameworkConnector(new File(folder.getRoot(), "pom.xml"), errors::add)
				.getComponentRegistry();

		assertTrue(registry.getCommands().isEmpty());
		assertEquals(1, errors.size());
		assertTrue(errors.get(0) instanceof EngineLinkException);
	}

	private static String dependency(String artifactId) {
		return "<dependency><groupId>org.bravibex.ta</groupId><artifactId>" + artifactId + "</artifactId><version>1.0-SNAPSHOT</version></dependency>";
	}

	private void write(String path, String content) throws IOException {
		File file = new File(folder.getRoot(), path);
		// Creates parent folders such as target/classes/shortcuts before writing.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
	}
}
