package org.bravibex.ta.framework.components;

/**
 * The resource of a component that gives nothing back.
 */
public class VoidResource implements Resource<VoidResource> {

	@Override
	public VoidResource copy() {
		return new VoidResource();
	}

	@Override
	public void cleanUp() {
		// nothing to clean
	}
}
