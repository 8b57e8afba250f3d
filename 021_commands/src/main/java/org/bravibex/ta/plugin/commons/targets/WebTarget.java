package org.bravibex.ta.plugin.commons.targets;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Properties;

import org.bravibex.ta.framework.components.Target;
import org.bravibex.ta.framework.exception.IllegalConfigurationException;

/**
 * A web application, known by its base URL. It is defined by a properties file whose "url" key holds that URL.
 */
public class WebTarget implements Target {

	private final Properties configuration = new Properties();
	private final URL url;

	public WebTarget(File definition) {
		try (InputStream in = Files.newInputStream(definition.toPath())) {
			configuration.load(in);
			url = new URL(configuration.getProperty("url"));
		} catch (IOException e) {
			throw new IllegalConfigurationException("No web target URL in " + definition, e);
		}
	}

	public URL getUrl() {
		return url;
	}

	@Override
	public boolean init() {
		return true;
	}

	@Override
	public void reset() {
		// a web application keeps no state here
	}

	@Override
	public void cleanup() {
		// nothing to release
	}

	@Override
	public Properties getConfiguration() {
		return configuration;
	}
}
