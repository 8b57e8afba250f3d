/*
 * Tests the spec factories. ExactNameFactory accepts only literal names and matches them
 * case-sensitively. AntWildcardFactory turns ant-style definitions into specs whose accept must
 * match a whole test path. Each test follows one wildcard rule, and the last lists definitions the
 * factory must refuse with SpecSyntaxException.
 */
package org.bravibex.ta.squash.ta.addon.logic.kit.testspecs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

public class TestSpecTest {

	@Test
	public void exactNameSpecAcceptsOnlyItsName() throws SpecSyntaxException {
		ExactNameFactory factory = new ExactNameFactory();
		// Here accept checks a definition's syntax; the exact factory refuses a wildcard in the
		// next line.
		assertTrue(factory.accept("tests/login.ta"));
		assertFalse(factory.accept("tests/*.ta"));
		TestSpec spec = factory.getInstance("tests/login.ta");
		assertTrue(spec.accept("tests/login.ta"));
		assertFalse(spec.accept("tests/Login.ta"));
	}

	@Test
	public void singleStarStaysInOneSegment() throws SpecSyntaxException {
		// AntWildCardSpec turns this into a quoted "tests/", then [^/]*, then a quoted ".ta". The
		// star cannot match "sub/", and ".txt" fails the literal end.
		TestSpec spec = new AntWildcardFactory().getInstance("tests/*.ta");
		assertTrue(spec.accept("tests/login.ta"));
		assertFalse(spec.accept("tests/sub/login.ta"));
		assertFalse(spec.accept("tests/login.txt"));
	}

	@Test
	public void doubleStarCrossesSegments() throws SpecSyntaxException {
		TestSpec spec = new AntWildcardFactory().getInstance("tests/**/login.ta");
		assertTrue(spec.accept("tests/login.ta"));
		assertTrue(spec.accept("tests/a/b/login.ta"));
		assertFalse(spec.accept("other/a/login.ta"));
		assertTrue(new AntWildcardFactory().getInstance("**/login.ta").accept("a/b/login.ta"));
	}

	@Test
	public void questionMarkIsOneCharacter() throws SpecSyntaxException {
		// '?' becomes [^/], exactly one character other than a slash, so "logn" (no character) and
		// "log/n" (a slash) both fail.
		TestSpec spec = new AntWildcardFactory().getInstance("tests/log?n.ta");
		assertTrue(spec.accept("tests/login.ta"));
		assertFalse(spec.accept("tests/logn.ta"));
		assertFalse(spec.accept("tests/log/n.ta"));
	}

	@Test
	public void singleStarsBesideDoubleStarsOrEachOtherAreAccepted() throws SpecSyntaxException {
		AntWildcardFactory factory = new AntWildcardFactory();
		assertTrue(factory.getInstance("**/*.ta").accept("a/b/login.ta"));
		assertTrue(factory.getInstance("suites/**/*.ta").accept("suites/x/login.ta"));
		assertFalse(factory.getInstance("suites/**/*.ta").accept("other/login.ta"));
		// Each star becomes [^/]*, so a*b*c needs a 'b' between 'a' and "c.ta"; "axxc.ta" has
		// none.
		assertTrue(factory.getInstance("a*b*c.ta").accept("axxbyyc.ta"));
		assertFalse(factory.getInstance("a*b*c.ta").accept("axxc.ta"));
	}

	@Test
	public void refusedDefinitionsThrow() {
		// The factory must refuse each one: a trailing "**", three stars, and "**" inside a
		// segment.
		for (String definition : new String[] {"tests/**", "***", "a**b"}) {
			try {
				new AntWildcardFactory().getInstance(definition);
				fail(definition + " accepted");
			} catch (SpecSyntaxException e) {
				// refused, as expected
			}
		}
	}
}
