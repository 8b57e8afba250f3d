/*
 * Validator that accepts every value, because validate never throws.
 */
package org.bravibex.ta.filechecker.library.bo.fff.records.validation.syntax;

public class AlwaysValidValidator implements IValidator {

	@Override
	public void validate(final StringBuffer pValue) throws InvalidSyntaxException {
		/* nothing to do */
	}

}
