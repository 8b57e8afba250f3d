/*
 * Subclasses decide what happens to each line by implementing commitOutputLine. run blocks the
 * calling thread until the process closes the chosen stream, then closes the reader.
 */
package org.bravibex.ta.local.process.library.process;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.bravibex.ta.framework.exception.InstructionRuntimeException;
import org.bravibex.ta.local.process.library.shell.OutputStream;

/**
 * Reads the chosen output stream of a process line by line, until the stream ends, and hands each
 * line to {@link #commitOutputLine(String)}.
 */
public abstract class ProcessStreamListener {

	private final Process process;
	private final OutputStream targetStream;

	protected ProcessStreamListener(Process process, OutputStream targetStream) {
		this.process = process;
		this.targetStream = targetStream;
	}

	public void run() {
		// err selects the process's standard error; any other value reads getInputStream, which is
		// the process's standard output.
		InputStream stream = targetStream == OutputStream.err ? process.getErrorStream() : process.getInputStream();
		// The reader decodes with the platform's default charset, and closing it also closes the
		// process stream.
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(stream))) {
			String line;
			while ((line = reader.readLine()) != null) {
				commitOutputLine(line);
			}
		} catch (IOException e) {
			// The enum name completes the stream's name in the message; e.g. err gives "stderr".
			throw new InstructionRuntimeException("Failed to read the std" + targetStream.name() + " of the process", e);
		}
	}

	protected abstract void commitOutputLine(String line);
}
