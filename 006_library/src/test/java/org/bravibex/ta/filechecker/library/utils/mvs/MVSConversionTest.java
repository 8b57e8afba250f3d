/*
 * Checks that MVSConversion packs number strings into COMP-3 byte fields and unpacks them again,
 * and that bad input raises MVSDatatypeException or IllegalArgumentException.
 */
package org.bravibex.ta.filechecker.library.utils.mvs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class MVSConversionTest {

	@Test
	public void packsSignedAndUnsignedNumbers() throws MVSDatatypeException {
		// The second argument is the field size in bytes, so the same kind of number fills three
		// or two bytes depending on it; shorter numbers are padded, as the -00123 round trip below
		// shows.
		assertArrayEquals(new byte[] { 0x00, 0x12, 0x3D }, MVSConversion.stringToComp3("-123", 3));
		assertArrayEquals(new byte[] { 0x01, 0x23, 0x4C }, MVSConversion.stringToComp3("+1234", 3));
		assertArrayEquals(new byte[] { 0x12, 0x3C }, MVSConversion.stringToComp3("123", 2));
	}

	@Test
	public void unpacksWithTheSignInFront() throws MVSDatatypeException {
		// A negative value gets a leading minus and a positive one gets no sign, as in "0123".
		assertEquals("-123", MVSConversion.comp3ToString(new byte[] { 0x12, 0x3D }));
		assertEquals("0123", MVSConversion.comp3ToString(new byte[] { 0x12, 0x3C }));
		// The round trip of "-123" packed into three bytes brings the padding digits back as
		// zeros.
		assertEquals("-00123", MVSConversion.comp3ToString(MVSConversion.stringToComp3("-123", 3)));
	}

	@Test
	public void refusesANumberTooBigForTheField() {
		try {
			// Two bytes are too small for the five digits of 12345, so packing throws.
			MVSConversion.stringToComp3("12345", 2);
			fail();
		} catch (MVSDatatypeException e) {
			assertEquals("Le nombre 12345 est trop grand pour etre compacte dans un champ de 2 octet(s).", e.getMessage());
		}
	}

	@Test
	public void refusesBadNibbles() {
		try {
			// Malformed packed input is refused with an MVSDatatypeException, and the test checks
			// its exact message.
			MVSConversion.comp3ToString(new byte[] { 0x1A, 0x3C });
			fail();
		} catch (MVSDatatypeException e) {
			assertEquals("Nombre compacte invalide : le 2eme demi-octet est superieur a 9 (1001).", e.getMessage());
		}
		try {
			MVSConversion.comp3ToString(new byte[] { 0x12, 0x34 });
			fail();
		} catch (MVSDatatypeException e) {
			assertEquals("Nombre compacte invalide : le dernier demi-octet est inferieur a 9 (1001).", e.getMessage());
		}
	}

	/**
	 * A non-digit is refused with the unchecked IllegalArgumentException, not with
	 * MVSDatatypeException.
	 */
	@Test(expected = IllegalArgumentException.class)
	public void refusesANonInteger() throws MVSDatatypeException {
		MVSConversion.stringToComp3("12a", 4);
	}
}
