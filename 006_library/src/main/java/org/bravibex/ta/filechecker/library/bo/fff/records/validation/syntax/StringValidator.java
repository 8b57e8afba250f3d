/*
 * Accepts a value only when its whole text equals the expected string given at construction.
 */
package org.bravibex.ta.filechecker.library.bo.fff.records.validation.syntax;

public class StringValidator implements IValidator {
	private String format;

	public StringValidator(final String pFormat) {
		format = pFormat;
	}

	@Override
	public void validate(final StringBuffer pValue) throws InvalidSyntaxException {
		// The comparison is exact and case-sensitive on the buffer's current text, so "ab " fails
		// against "ab".
		if (!format.equals(pValue.toString())) {
			throw new InvalidSyntaxException("Expected: \"{}\", Actual: \"{}\".", format, pValue);
		}
	}
}
