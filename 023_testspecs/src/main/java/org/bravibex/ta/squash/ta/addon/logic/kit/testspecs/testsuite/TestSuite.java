/*
 * Holds the list of tests that TestSuiteCodec reads and writes; the list is kept as given.
 */
package org.bravibex.ta.squash.ta.addon.logic.kit.testspecs.testsuite;

import java.util.ArrayList;
import java.util.List;

public class TestSuite {

	private List<Test> test;

	@Deprecated
	public TestSuite() {
		test = new ArrayList<>();
	}

	public TestSuite(List<Test> tests) {
		this.test = tests;
	}

	public List<Test> getTest() {
		return test;
	}
}
