/*
 * Runtime exception whose four constructors hand a message, a cause or both straight to
 * RuntimeException; being unchecked, it needs no throws clause where it is thrown or passed on.
 */
package org.bravibex.ta.framework.exception;

/**
 * Unchecked failure raised by a test engine component.
 */
public class IllegalConfigurationException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public IllegalConfigurationException() {
		super();
	}

	public IllegalConfigurationException(String message) {
		super(message);
	}

	public IllegalConfigurationException(String message, Throwable cause) {
		super(message, cause);
	}

	public IllegalConfigurationException(Throwable cause) {
		super(cause);
	}
}
