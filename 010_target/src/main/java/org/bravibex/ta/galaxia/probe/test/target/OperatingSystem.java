package org.bravibex.ta.galaxia.probe.test.target;

import org.bravibex.ta.framework.components.Resource;

/**
 * The resource that the "rocks" assertion checks.
 */
public class OperatingSystem implements Resource<OperatingSystem> {

	@Override
	public OperatingSystem copy() {
		return new OperatingSystem();
	}

	@Override
	public void cleanUp() {
		// nothing held
	}
}
