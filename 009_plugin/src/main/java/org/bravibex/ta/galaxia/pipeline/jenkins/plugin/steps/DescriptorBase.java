/*
 * Gives Pipeline step descriptors a fixed function name, display name and required context. These
 * are set once in the constructor and returned unchanged by the three overrides.
 */
package org.bravibex.ta.galaxia.pipeline.jenkins.plugin.steps;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.jenkinsci.plugins.workflow.steps.StepDescriptor;

/*
 * Base descriptor for steps, holding the step name, the display name and the
 * required context types.
 */
public abstract class DescriptorBase extends StepDescriptor{
	protected final Set<Class<?>> REQUIRED_CONTEXT;
	protected final String STEP_NAME;
	protected final String DISPLAY_NAME;
	
	public DescriptorBase(String stepName, String displayName, Class<?>... requiredContext){
		// Duplicate classes collapse, and passing no classes yields an empty set.
		REQUIRED_CONTEXT = new HashSet<>(Arrays.asList(requiredContext));
		DISPLAY_NAME = displayName;
		STEP_NAME = stepName;
	}
	
	@Override
	public Set<? extends Class<?>> getRequiredContext() {
		// Returns the stored set itself, not a copy.
		return REQUIRED_CONTEXT;
	}

	@Override
	public String getFunctionName() {
		return STEP_NAME;
	}
	
	@Override
	public String getDisplayName(){
		return DISPLAY_NAME;
	}
}
