/*
 * Checks that FileToFileConverter returns a different file that holds exactly the input bytes.
 */
package org.bravibex.ta.backbone.basic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bravibex.ta.framework.components.FileResource;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileToFileConverterTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void copyHoldsTheInputBytesInANewFile() throws Exception {
		File input = folder.newFile("input.txt");
		// Non-ASCII UTF-8 bytes show that the copy is made byte for byte and not re-encoded.
		byte[] data = "données: 5 €\n".getBytes(StandardCharsets.UTF_8);
		Files.write(input.toPath(), data);
		File copy = new FileToFileConverter().convert(new FileResource(input)).getFile();
		// deleteOnExit removes the copy when the JVM ends, because TemporaryFolder deletes only
		// its own files.
		copy.deleteOnExit();
		assertNotEquals(input, copy);
		assertArrayEquals(data, Files.readAllBytes(copy.toPath()));
	}
}
