package org.bravibex.ta.framework.components;

import java.util.Collection;

/**
 * A command applies a resource to a target and gives a resource back.
 */
public interface Command<R extends Resource<?>, T extends Target> {
	void addConfiguration(Collection<Resource<?>> configuration);

	void setTarget(T target);

	void setResource(R resource);

	Resource<?> apply();

	void cleanUp();
}
