/*
 * Each getCurVal returns the current value and then steps it on: start 10 and increment 5 give 10,
 * 15, 20, and reset goes back to 10.
 */
package org.bravibex.ta.filechecker.library.bo.fff.records.components.sequence;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SequenceTest {

	@Test
	public void countsFromItsStartByItsIncrementAndResets() {
		Sequence sequence = new Sequence("seq", 10, 5);
		assertEquals(10, sequence.getCurVal());
		assertEquals(15, sequence.getCurVal());
		assertEquals(20, sequence.getCurVal());
		sequence.reset();
		assertEquals(10, sequence.getCurVal());
	}
}
