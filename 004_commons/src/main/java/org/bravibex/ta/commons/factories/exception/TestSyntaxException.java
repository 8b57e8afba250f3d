package org.bravibex.ta.commons.factories.exception;

import org.bravibex.ta.framework.exception.BrokenTestException;

/**
 * This exception types derive from {@link BrokenTestException}: it communicates  syntax error at some point
 * in code testing the test.
 */
public class TestSyntaxException extends BrokenTestException {

	/**
	 * Fixed serial version so serialized instances still read back after the class changes;
	 * changing it makes previously stored instances of this exception fail to deserialize.
	 */
	private static final long serialVersionUID = -1756571356383961877L;

	/**
	 * 
	 * The no-arg constructor.
	 */
	public TestSyntaxException() {
		super();
	}

	/**
	 * 
	 * 
	 * Constructs a <code>TestSyntaxException</code> with the specified detail message.
	 * 
	 * @param message the detailed message 
	 */
	public TestSyntaxException(String message) {
		super(message);
	}


	/**
	 * 
	 * 
	 * Constructs a <code>TestSyntaxException</code> with the specified detail message
	 * and cause.
	 * @param message the detail message
	 * @param cause the cause
	 */
	public TestSyntaxException(String message, Throwable cause) {
		super(message,cause);
	}

}
