package org.bravibex.ta.framework.components;

import java.util.Properties;

/**
 * The target of a command that acts on no system.
 */
public class VoidTarget implements Target {

	@Override
	public boolean init() {
		return true;
	}

	@Override
	public void reset() {
		// nothing to reset
	}

	@Override
	public void cleanup() {
		// nothing to clean
	}

	@Override
	public Properties getConfiguration() {
		return new Properties();
	}
}
