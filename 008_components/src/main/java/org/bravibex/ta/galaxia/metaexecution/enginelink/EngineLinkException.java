package org.bravibex.ta.galaxia.metaexecution.enginelink;

/**
 * The link to the test engine of a project failed: its component registry could not be had.
 */
public class EngineLinkException extends Exception {

	private static final long serialVersionUID = 1L;

	public EngineLinkException(String message, Throwable cause) {
		super(message, cause);
	}
}
