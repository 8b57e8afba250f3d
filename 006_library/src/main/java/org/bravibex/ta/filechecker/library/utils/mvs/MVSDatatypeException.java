package org.bravibex.ta.filechecker.library.utils.mvs;

import org.slf4j.helpers.MessageFormatter;

/**
 * A value cannot be converted to or from an MVS data type. The message is a pattern whose {} placeholders
 * take the arguments in order.
 */
public class MVSDatatypeException extends Exception {

	private static final long serialVersionUID = 1L;

	public MVSDatatypeException(final String pPattern, final Object... pArgs) {
		super(MessageFormatter.arrayFormat(pPattern, pArgs).getMessage());
	}
}
