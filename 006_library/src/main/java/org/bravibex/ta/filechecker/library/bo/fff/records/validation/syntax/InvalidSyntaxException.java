package org.bravibex.ta.filechecker.library.bo.fff.records.validation.syntax;

import org.slf4j.helpers.MessageFormatter;

/**
 * A value breaks a syntax rule. The message is a pattern whose {} placeholders take the arguments in order.
 */
public class InvalidSyntaxException extends Exception {

	private static final long serialVersionUID = 1L;

	public InvalidSyntaxException(final String pPattern, final Object... pArgs) {
		super(MessageFormatter.arrayFormat(pPattern, pArgs).getMessage());
	}
}
