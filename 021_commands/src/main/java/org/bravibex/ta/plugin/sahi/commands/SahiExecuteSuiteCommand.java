package org.bravibex.ta.plugin.sahi.commands;

import java.io.File;
import java.io.IOException;
import java.util.Collection;

import net.sf.sahi.ant.TestRunner;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.bravibex.ta.framework.components.Command;
import org.bravibex.ta.framework.components.Resource;
import org.bravibex.ta.framework.exception.InstructionRuntimeException;
import org.bravibex.ta.plugin.commons.targets.WebTarget;
import org.bravibex.ta.plugin.sahi.resources.SahiSuiteResource;
import org.bravibex.ta.plugin.sahi.resources.SahiSuiteResultResource;

/**
 * Runs the scripts of a Sahi suite against the URL of a web target, through the Sahi jars, which must be
 * on the class path at run time.
 */
public class SahiExecuteSuiteCommand implements Command<SahiSuiteResource, WebTarget> {

	private static final Logger LOGGER = LoggerFactory.getLogger(SahiExecuteSuiteCommand.class);

	private WebTarget target;
	private SahiSuiteResource resource;

	@Override
	public void addConfiguration(Collection<Resource<?>> configuration) {
		// this command takes no configuration
	}

	@Override
	public void setTarget(WebTarget target) {
		this.target = target;
	}

	@Override
	public void setResource(SahiSuiteResource resource) {
		this.resource = resource;
	}

	@Override
	public SahiSuiteResultResource apply() {
		File suite = resource.getSuiteFile();
		try {
			File report = File.createTempFile("sahi.report.", ".txt");
			String url = target.getUrl().toExternalForm();
			String status = new TestRunner(suite.getAbsolutePath(), url, report).execute();
			LOGGER.info("Sahi suite {} on {}: {}, report in {}", suite, url, status, report);
			return new SahiSuiteResultResource(status, report);
		} catch (IOException e) {
			throw new InstructionRuntimeException("Sahi suite " + suite + " could not be run", e);
		}
	}

	@Override
	public void cleanUp() {
		// the result resource owns the report
	}
}
