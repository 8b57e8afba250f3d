/*
 * Line-based storage: read returns the stored lines as a list, and write stores a given list.
 */
package org.bravibex.ta.filechecker.library.dao;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

public interface IDatasource {
	public void write(List<String> pLines) throws IOException;

	public List<String> read() throws IOException, FileNotFoundException;
}
