/*
 * Declares a unary assertion registered under the name "rocks" through the TAUnaryAssertion
 * annotation and typed to check an OperatingSystem value. The value comes in through
 * setActualResult and configuration resources through addConfiguration, while test is declared to
 * report failure by throwing AssertionFailedException.
 */
package org.bravibex.ta.galaxia.probe.test.target;

import java.util.Collection;

import org.bravibex.ta.framework.annotations.TAUnaryAssertion;
import org.bravibex.ta.framework.components.Resource;
import org.bravibex.ta.framework.components.UnaryAssertion;
import org.bravibex.ta.framework.exception.AssertionFailedException;

@TAUnaryAssertion("rocks")
public class Rocks implements UnaryAssertion<OperatingSystem> {

	@Override
	public void setActualResult(OperatingSystem actualResult) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	public void addConfiguration(Collection<Resource<?>> confResources) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	public void test() throws AssertionFailedException {
		throw new UnsupportedOperationException("Not supported yet.");
	}
    
}
