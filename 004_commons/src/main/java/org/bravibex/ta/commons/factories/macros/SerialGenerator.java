/*
 * Contract for producing successive integer serial numbers.
 */
package org.bravibex.ta.commons.factories.macros;

interface SerialGenerator {

	/**
	 * The implementation shown cycles from 0 through 65535.
	 */
	public Integer nextInt();

}
