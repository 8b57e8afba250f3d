/*
 * Runtime exception that only passes message and cause through its four constructors to
 * RuntimeException, so code can throw it without a throws clause.
 */
package org.bravibex.ta.framework.exception;

/**
 * Unchecked failure raised by a test engine component.
 */
public class BrokenTestException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public BrokenTestException() {
		super();
	}

	public BrokenTestException(String message) {
		super(message);
	}

	public BrokenTestException(String message, Throwable cause) {
		super(message, cause);
	}

	public BrokenTestException(Throwable cause) {
		super(cause);
	}
}
