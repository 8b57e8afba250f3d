package org.bravibex.ta.plugin.robot.fw.library;

/**
 * Unchecked, so callers need no throws clause to propagate it.
 */
public class RobotFrameworkExecutionException extends RuntimeException {
	
	public RobotFrameworkExecutionException(String string) {
		super(string);
	}
	
	public RobotFrameworkExecutionException(String string, Throwable thrwbl) {
		super(string, thrwbl);
	}
		
}
