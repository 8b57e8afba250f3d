/*
 * Unchecked exception carrying a message and optionally a wrapped cause, so throwing methods need
 * not declare it.
 */
package org.bravibex.ta.plugin.robot.fw.library;

public class RobotFrameworkExecutionException extends RuntimeException {
	
	public RobotFrameworkExecutionException(String message) {
		super(message);
	}
	
	public RobotFrameworkExecutionException(String message, Throwable cause) {
		super(message, cause);
	}
		
}
