package org.bravibex.ta.backbone.init;

import org.bravibex.ta.backbone.engine.ContextManager;
import org.bravibex.ta.framework.facade.TestWorkspaceBrowser;

/**
 * <p>Interface of any context manager builder.
 * 
 * <p>Here is what you have to do in order to make a context manager operational:
 * 
 * <ul>
 * <li>Instantiate the implementation you intend to use ;</li>
 * <li>Using the setters, feed it with what the implementation needs ;</li>
 * <li>Call newContextManager to get a context manager built with the provided information.</li>
 * </ul>
 */
public interface ContextInitializer {
	void setTestWorkspaceBrowser(TestWorkspaceBrowser browser); 
	/**
	 * Call only after the setters, since the manager is built from the browser and whatever else
	 * was supplied beforehand.
	 */
	ContextManager newContextManager();
}
