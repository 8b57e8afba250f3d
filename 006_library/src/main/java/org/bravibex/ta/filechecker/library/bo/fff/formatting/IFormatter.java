package org.bravibex.ta.filechecker.library.bo.fff.formatting;

import org.bravibex.ta.filechecker.library.bo.fff.records.validation.syntax.InvalidSyntaxException;

/**
 * An IFormatter object is used to change the format of a raw input of type E.
 */
public interface IFormatter<E> {
	/**
	 * This method will build a formatted copy of pField according to the
	 * implementation. It is advised to treat this returned buffer as read-only.
	 * 
	 * @param pField
	 *            the raw input to format
	 * @return its copy in the desired format as a StringBuffer
	 * @throws InvalidSyntaxException 
	 */
	public StringBuffer format(E pField) throws InvalidSyntaxException;
}
