/*
 * Unchecked wrapper for a failure raised remotely.
 */
package org.bravibex.ta.galaxia.pipeline.jenkins.plugin.functions;

public class RemoteInvokeException extends RuntimeException{

	public RemoteInvokeException(Throwable cause) {
		// The cause must be non-null, because getClass is called on it.
		super("Remote " + cause.getClass().getName() + ":" + cause.getMessage(), cause);
	}
	
}
