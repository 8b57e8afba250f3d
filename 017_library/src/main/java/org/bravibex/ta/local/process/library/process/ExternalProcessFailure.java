/*
 * Unchecked exception for a failed external process that keeps the error-stream text and an
 * optional return code, and joins both onto the message on separate lines.
 */
package org.bravibex.ta.local.process.library.process;

public class ExternalProcessFailure extends RuntimeException {
	private String errorStreamContent;
	private Integer returnCode;
	
	/**
	 * Leaves returnCode null, so getReturnCode returns null.
	 */
	public ExternalProcessFailure(String message, String errorStreamContent){
		super(message+"\n"+errorStreamContent);
		this.errorStreamContent = errorStreamContent;
	}
	public ExternalProcessFailure(String message, String errorStreamContent, Integer errorCode){
		super(message+"\nStatus code: "+errorCode+"\n"+errorStreamContent);
		this.errorStreamContent = errorStreamContent;
		this.returnCode = errorCode;
	}

	public String getErrorStreamContent() {
		return errorStreamContent;
	}
	public Integer getReturnCode() {
		return returnCode;
	}
}
