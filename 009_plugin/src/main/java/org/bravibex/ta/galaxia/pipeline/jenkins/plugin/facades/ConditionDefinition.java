/*
 * Describes a condition that can run as a Jenkins FilePath callable returning a String, or be
 * built directly through create.
 */
package org.bravibex.ta.galaxia.pipeline.jenkins.plugin.facades;

import hudson.FilePath;

import java.io.IOException;

import org.bravibex.ta.galaxia.metaexecution.conditions.InvalidConditionSetupException;

public interface ConditionDefinition extends FilePath.FileCallable<String> {
	/**
	 * Fails with InvalidConditionSetupException when the setup is invalid.
	 */
	String create() throws InvalidConditionSetupException, IOException;
}
