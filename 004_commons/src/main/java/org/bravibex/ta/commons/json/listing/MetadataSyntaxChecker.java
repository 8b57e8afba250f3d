package org.bravibex.ta.commons.json.listing;

import java.io.File;

public class MetadataSyntaxChecker extends MetadataController{
	
	/**
	 * Returns true if the metadata contains syntax error. Returns false if the metadata does not contain
	 * syntax error.
	 * @param file
	 */
	public boolean checkMetadataSyntax(File file){
		
		// "error" level logs each syntax error at error level. Read failures throw
		// TestSyntaxException.
		MetadataManager metadataManager = getMetadataFromTestFile(file, "error");
		return metadataManager.hasSyntaxError();
	}

}
