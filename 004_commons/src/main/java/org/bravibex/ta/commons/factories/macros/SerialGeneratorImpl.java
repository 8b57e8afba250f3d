package org.bravibex.ta.commons.factories.macros;

/**
 * Returns the 16 last bits of an incremental counter.
 * 
 *
 */
final class SerialGeneratorImpl implements SerialGenerator {
	
	private int counter = 0;

	@Override
	public Integer nextInt() {
		// First call returns 0; the mask keeps 0..65535, so 65536 wraps to 0.
		return counter++ & 0xffff;
	}

}
