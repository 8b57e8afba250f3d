/*
 * Covers the syntax validators, which return normally on a valid value and throw
 * InvalidSyntaxException otherwise, and the pattern a RepeatExpression builds from nested
 * expressions.
 */
package org.bravibex.ta.filechecker.library.bo.fff.records.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Collections;
import java.util.List;

import org.bravibex.ta.filechecker.library.bo.fff.records.validation.structure.AbstractExpression;
import org.bravibex.ta.filechecker.library.bo.fff.records.validation.structure.RepeatExpression;
import org.bravibex.ta.filechecker.library.bo.fff.records.validation.syntax.AlwaysValidValidator;
import org.bravibex.ta.filechecker.library.bo.fff.records.validation.syntax.InvalidSyntaxException;
import org.bravibex.ta.filechecker.library.bo.fff.records.validation.syntax.StringValidator;
import org.junit.Test;

public class ValidationTest {

	@Test
	public void stringValidatorAcceptsOnlyTheWholeFormat() throws InvalidSyntaxException {
		new StringValidator("ABC").validate(new StringBuffer("ABC"));
		try {
			// The match is case-sensitive, so "abc" fails against "ABC".
			new StringValidator("ABC").validate(new StringBuffer("abc"));
			fail();
		} catch (InvalidSyntaxException e) {
			// The message quotes the expected format, then the actual value.
			assertEquals("Expected: \"ABC\", Actual: \"abc\".", e.getMessage());
		}
	}

	@Test
	public void alwaysValidValidatorAcceptsAnything() throws InvalidSyntaxException {
		new AlwaysValidValidator().validate(new StringBuffer("any value at all"));
	}

	@Test
	public void repeatWritesABoundedQuantifierAroundItsExpression() {
		RepeatExpression inner = new RepeatExpression(1, 3);
		// A minimal expression that joins A and B with whatever concatenation operator it is
		// given.
		inner.addExpression(new AbstractExpression() {
			@Override
			public String getPattern(String pConcatenationOperator) {
				return "A" + pConcatenationOperator + "B";
			}

			@Override
			public List<String> getOperands() {
				return Collections.singletonList("A");
			}
		});
		RepeatExpression outer = new RepeatExpression(0, 2);
		outer.addExpression(inner);
		// The "," operator is passed down to the inner expression, and each RepeatExpression wraps
		// its content in brackets and adds {min,max}, so A,B becomes (A,B){1,3} and then
		// ((A,B){1,3}){0,2}.
		assertEquals("((A,B){1,3}){0,2}", outer.getPattern(","));
		// The operands pass through both repeats unchanged.
		assertEquals(Collections.singletonList("A"), outer.getOperands());
	}
}
