/*
 * Wraps a Properties object as a Resource; copy gives a new object holding the same entries.
 */
package org.bravibex.ta.framework.components;

import java.util.Properties;

/**
 * A resource made of key / value pairs.
 */
public class PropertiesResource implements Resource<PropertiesResource> {

	private final Properties properties;

	public PropertiesResource(Properties properties) {
		// The object is kept as passed, so later changes to it show in this resource.
		this.properties = properties;
	}

	public Properties getProperties() {
		return properties;
	}

	@Override
	public PropertiesResource copy() {
		Properties copy = new Properties();
		// putAll copies only the entries of the map itself, not any defaults behind the original.
		copy.putAll(properties);
		return new PropertiesResource(copy);
	}

	@Override
	public void cleanUp() {
		// nothing held outside memory
	}

	@Override
	public String toString() {
		return "PropertiesResource" + properties;
	}
}
