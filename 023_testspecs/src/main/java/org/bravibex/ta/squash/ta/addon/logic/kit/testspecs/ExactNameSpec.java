package org.bravibex.ta.squash.ta.addon.logic.kit.testspecs;

/**
 * This spec matches a test name exactly
 *
 */
class ExactNameSpec implements TestSpec {


	private String name;

	public ExactNameSpec(String name) {
		this.name = name;
	}

	@Override
	public boolean accept(String testName) {
		// Match is case-sensitive; a null testName throws NullPointerException.
		return testName.equals(name);
	}

}
