/*
 * Contract for checks that throw InvalidSyntaxException to reject a value.
 */
package org.bravibex.ta.filechecker.library.bo.fff.records.validation.syntax;

public interface IValidator {
	public void validate(final StringBuffer value) throws InvalidSyntaxException;
}
