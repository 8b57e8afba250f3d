/*
 * Runtime exception that holds only what RuntimeException holds: its four constructors pass an
 * optional message and cause upward, and callers need not declare it.
 */
package org.bravibex.ta.framework.exception;

/**
 * Unchecked failure raised by a test engine component.
 */
public class InstructionRuntimeException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public InstructionRuntimeException() {
		super();
	}

	public InstructionRuntimeException(String message) {
		super(message);
	}

	public InstructionRuntimeException(String message, Throwable cause) {
		super(message, cause);
	}

	public InstructionRuntimeException(Throwable cause) {
		super(cause);
	}
}
