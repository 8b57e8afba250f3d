/*
 * Hands AbstractSpecFactory the ExactNameSpec type and the pattern for plain names.
 */
package org.bravibex.ta.squash.ta.addon.logic.kit.testspecs;

import java.util.regex.Pattern;

/**
 * This test spec factory produces {@link ExactNameSpec} instances
 *
 */
class ExactNameFactory extends AbstractSpecFactory<ExactNameSpec> {

	/**
	 * Names are slash-separated segments in which no *, ? or slash appears.
	 */
	private static final Pattern EXACT_NAME_PATTERN = Pattern.compile("([^/*?]+/)*[^/*?]+(\\.[^/*?.]+)?");


	public ExactNameFactory() {
		super(ExactNameSpec.class);
	}

	@Override
	protected Pattern getSpecValidator() {
		return EXACT_NAME_PATTERN;
	}
}
