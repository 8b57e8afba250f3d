package org.bravibex.ta.plugin.sahi.resources;

import java.io.File;

import org.bravibex.ta.framework.components.Resource;

/**
 * The outcome of a Sahi suite run: its status ("SUCCESS" or "FAILURE") and its report file.
 */
public class SahiSuiteResultResource implements Resource<SahiSuiteResultResource> {

	private final String status;
	private final File report;

	public SahiSuiteResultResource(String status, File report) {
		this.status = status;
		this.report = report;
	}

	public String getStatus() {
		return status;
	}

	public File getReport() {
		return report;
	}

	@Override
	public SahiSuiteResultResource copy() {
		return new SahiSuiteResultResource(status, report);
	}

	@Override
	public void cleanUp() {
		report.delete();
	}

	@Override
	public String toString() {
		return "SahiSuiteResultResource[" + status + ", " + report + "]";
	}
}
