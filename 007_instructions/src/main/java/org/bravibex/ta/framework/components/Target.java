package org.bravibex.ta.framework.components;

import java.util.Properties;

/**
 * A system under test that the commands act on.
 */
public interface Target {
	boolean init();

	void reset();

	void cleanup();

	Properties getConfiguration();
}
