package org.bravibex.ta.framework.components;

/**
 * Data handled by the test engine components.
 *
 * @param <R> the concrete resource type, returned by {@link #copy()}
 */
public interface Resource<R extends Resource<R>> {
	R copy();

	void cleanUp();
}
