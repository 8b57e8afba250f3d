package org.bravibex.ta.plugin.sahi.resources;

import java.io.File;

import org.bravibex.ta.framework.components.Resource;

/**
 * A Sahi suite: its suite file, which names the scripts relative to its folder.
 */
public class SahiSuiteResource implements Resource<SahiSuiteResource> {

	private final File suiteFile;

	public SahiSuiteResource(File suiteFile) {
		this.suiteFile = suiteFile;
	}

	public File getSuiteFile() {
		return suiteFile;
	}

	/**
	 * The scripts are named relative to the suite file, so the copy keeps the same file.
	 */
	@Override
	public SahiSuiteResource copy() {
		return new SahiSuiteResource(suiteFile);
	}

	@Override
	public void cleanUp() {
		// the suite belongs to the test workspace
	}
}
