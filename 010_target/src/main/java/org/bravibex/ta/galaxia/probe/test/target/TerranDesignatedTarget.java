/*
 * Declares a target registered as "zergling" whose init always reports success and whose reset and
 * cleanup do nothing.
 */
package org.bravibex.ta.galaxia.probe.test.target;

import java.util.Properties;

import org.bravibex.ta.framework.annotations.TATarget;
import org.bravibex.ta.framework.components.Target;

@TATarget("zergling")
public class TerranDesignatedTarget implements Target {

	public boolean init() {
		return true;
	}

	public void reset() {
	}

	public void cleanup() {
	}

	/**
	 * A new empty Properties is built on each call, so changes a caller makes to one result do not
	 * show up in later calls.
	 */
	public Properties getConfiguration() {
		return new Properties();
	}
    
}
