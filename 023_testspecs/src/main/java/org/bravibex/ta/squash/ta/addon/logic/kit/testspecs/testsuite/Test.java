package org.bravibex.ta.squash.ta.addon.logic.kit.testspecs.testsuite;

/**
 * One entry of a test-suite file: the test's id and its script path, which the specs match.
 */
public class Test {

	private String id;

	private String script;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getScript() {
		return script;
	}

	public void setScript(String script) {
		this.script = script;
	}
}
