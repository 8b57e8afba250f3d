/*
 * Checked exception declared by SpecFactory.getInstance, optionally wrapping a cause.
 */
package org.bravibex.ta.squash.ta.addon.logic.kit.testspecs;

public class SpecSyntaxException extends Exception {

	public SpecSyntaxException(String message) {
		super(message);
	}

	public SpecSyntaxException(String message, Throwable cause) {
		super(message, cause);
	}
}
