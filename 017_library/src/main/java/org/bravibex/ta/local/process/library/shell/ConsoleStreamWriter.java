/*
 * Reads a stream line by line until it ends, logs each line at debug and appends it to a string
 * with a newline after each line.
 */
package org.bravibex.ta.local.process.library.shell;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConsoleStreamWriter implements Runnable {

	private static final Logger LOGGER = LoggerFactory.getLogger(ConsoleStreamWriter.class);

	private final InputStream inputStream;
	private String log;

	public ConsoleStreamWriter(InputStream inputStream) {
		this.inputStream = inputStream;
	}

	private BufferedReader getBufferedReader(InputStream is) {
		return new BufferedReader(new InputStreamReader(is));
	}

	@Override
	public void run() {
		BufferedReader br = getBufferedReader(inputStream);

		String line;

		// getLog returns null until run has started, and an empty stream leaves the log empty.
		log = "";

		try {
			while ((line = br.readLine()) != null) {
				LOGGER.debug("Input : " + line);
				log += line + "\n";
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public String getLog() {
		return log;
	}

}
