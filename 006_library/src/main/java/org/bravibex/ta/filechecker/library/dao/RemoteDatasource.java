/*
 * Implements IDatasource with no behaviour: read returns null instead of a list, and write ignores
 * its lines.
 */
package org.bravibex.ta.filechecker.library.dao;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

public class RemoteDatasource implements IDatasource {

	@Override
	public List<String> read() throws IOException,
			FileNotFoundException {
		return null;
	}

	@Override
	public void write(List<String> pLines) throws IOException {
		
	}

}
