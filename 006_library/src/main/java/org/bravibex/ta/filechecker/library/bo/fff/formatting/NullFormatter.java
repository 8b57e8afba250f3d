/*
 * Formats any value with its own toString and no other change; for example, Integer 42 gives the
 * buffer "42", and a null value throws NullPointerException.
 */
package org.bravibex.ta.filechecker.library.bo.fff.formatting;

import org.bravibex.ta.filechecker.library.bo.fff.records.validation.syntax.InvalidSyntaxException;

public class NullFormatter<E> implements IFormatter<E> {
	/* (non-Javadoc)
	 * @see org.bravibex.ta.filechecker.library.bo.fff.formatting.IFormatter#format(java.lang.Object)
	 */
	@Override
	public StringBuffer format(E pValue) throws InvalidSyntaxException {
		return new StringBuffer(pValue.toString());
	}
}
