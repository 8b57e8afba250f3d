package org.bravibex.ta.core.tools.io;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Bytes that can be written to a file.
 */
public class BinaryData {

	private final byte[] data;

	public BinaryData(byte[] data) {
		this.data = data.clone();
	}

	public void write(File destination) throws IOException {
		Files.write(destination.toPath(), data);
	}
}
