package org.bravibex.ta.framework.components;

import java.util.Collection;

/**
 * Turns a resource of one type into a resource of another type.
 */
public interface ResourceConverter<I extends Resource<?>, O extends Resource<?>> {
	float rateRelevance(I input);

	void addConfiguration(Collection<Resource<?>> configuration);

	O convert(I resource);

	void cleanUp();
}
