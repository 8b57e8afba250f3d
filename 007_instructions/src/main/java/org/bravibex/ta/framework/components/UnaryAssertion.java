/*
 * test() reports a failed check by throwing AssertionFailedException, which is unchecked, so
 * callers are not forced to catch it.
 */
package org.bravibex.ta.framework.components;

import java.util.Collection;

import org.bravibex.ta.framework.exception.AssertionFailedException;

/**
 * An assertion on one resource.
 */
public interface UnaryAssertion<R extends Resource<?>> {
	void setActualResult(R actualResult);

	void addConfiguration(Collection<Resource<?>> configuration);

	void test() throws AssertionFailedException;
}
