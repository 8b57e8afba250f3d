/*
 * Round-trips a JSON test suite through TestSuiteCodec: it loads two entries, writes them to a new
 * file, reloads that file, and checks the count, the order and the second entry's fields.
 */
package org.bravibex.ta.squash.ta.addon.logic.kit.testspecs.testsuite;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

public class TestSuiteCodecTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The annotation is fully qualified because this package's own Test class, the suite entry,
	 * would clash with the name.
	 */
	@org.junit.Test
	public void suiteFileIsReadWrittenAndReadBack() throws Exception {
		File in = folder.newFile("testsuite.json");
		// A "test" array of objects, each with an id and a script; the ids are strings.
		Files.write(in.toPath(), "{\"test\":[{\"id\":\"1\",\"script\":\"tests/a.ta\"},{\"id\":\"2\",\"script\":\"tests/b.ta\"}]}"
				.getBytes(StandardCharsets.UTF_8));
		TestSuiteCodec codec = new TestSuiteCodec();
		TestSuite suite = codec.loadTestSuite(in);
		File out = new File(folder.getRoot(), "filtered.json");
		codec.writeTestSuite(out, suite);
		TestSuite back = codec.loadTestSuite(out);
		assertEquals(2, back.getTest().size());
		// Reading index 1 checks that the order survives the write and the second read.
		assertEquals("2", back.getTest().get(1).getId());
		assertEquals("tests/b.ta", back.getTest().get(1).getScript());
	}
}
