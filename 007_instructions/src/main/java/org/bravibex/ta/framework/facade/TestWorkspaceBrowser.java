package org.bravibex.ta.framework.facade;

/**
 * Gives access to the files of a test workspace.
 */
public interface TestWorkspaceBrowser {
}
