package org.bravibex.ta.commons.json.listing;

import java.util.LinkedList;
import java.util.List;

import org.bravibex.ta.framework.test.metadata.TestMetadata;

/**
 * Basic class designed to collect retrieve test properties read into the metadata section of a TA file
 *
 */
public class MetadataManager{
	
	

	/**
	 * False until set, so a manager that was never filled reports no error.
	 */
	private boolean hasSyntaxError;
	
	/** List of all the test metadata retrieved into the metadata section of the test file */
	private List<TestMetadata> testMetadataList = new LinkedList<>();
	
	/**
	 * @return the hasSyntaxError
	 */
	public boolean hasSyntaxError() {
		return hasSyntaxError;
	}

	/**
	 * @param hasSyntaxError the hasSyntaxError to set
	 */
	public void setHasSyntaxError(boolean hasSyntaxError) {
		this.hasSyntaxError = hasSyntaxError;
	}
	
	/**
	 * @return the testMetadataList
	 */
	public List<TestMetadata> getTestMetadataList() {
		return testMetadataList;
	}

	/**
	 * @param testMetadataList the testMetadataList to set
	 */
	public void setTestMetadataList(List<TestMetadata> testMetadataList) {
		this.testMetadataList = testMetadataList;
	}
}
