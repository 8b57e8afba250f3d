package org.bravibex.ta.framework.test.result;

import java.util.Properties;

import org.bravibex.ta.framework.components.Resource;

/**
 * A resource kept for a report, with the context it was produced in.
 */
public class ResourceAndContext {
	private Resource<?> resource;
	private Properties context;

	public Resource<?> getResource() {
		return resource;
	}

	public void setResource(Resource<?> resource) {
		this.resource = resource;
	}

	public Properties getContext() {
		return context;
	}

	public void setContext(Properties context) {
		this.context = context;
	}
}
