/*
 * Unchecked failure thrown by test engine components such as UnaryAssertion.test; the four
 * constructors pass the message and cause straight to RuntimeException.
 */
package org.bravibex.ta.framework.exception;

/**
 * Unchecked failure raised by a test engine component.
 */
public class AssertionFailedException extends RuntimeException {

	/**
	 * Fixed serial version for serialization.
	 */
	private static final long serialVersionUID = 1L;

	public AssertionFailedException() {
		super();
	}

	public AssertionFailedException(String message) {
		super(message);
	}

	public AssertionFailedException(String message, Throwable cause) {
		super(message, cause);
	}

	public AssertionFailedException(Throwable cause) {
		super(cause);
	}
}
