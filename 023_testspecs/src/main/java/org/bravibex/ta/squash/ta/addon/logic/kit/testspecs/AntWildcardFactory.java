/*
 * Hands AbstractSpecFactory the AntWildCardSpec type and the pattern that Ant-style wildcard
 * definitions are checked against.
 */
package org.bravibex.ta.squash.ta.addon.logic.kit.testspecs;

import java.util.regex.Pattern;

/**
 * This test spec factory produces {@link AntWildCardSpec} instances
 *
 */
class AntWildcardFactory extends AbstractSpecFactory<AntWildCardSpec> {

	private static final Pattern WILDCARD_DEFINITION_PATTERN = Pattern.compile("^(?:\\*(?:\\*\\/)?)?[^*]*(?:[^*]*(?:\\/\\*\\*\\/|(?<!\\*)\\*(?!\\*))[^*]*)*[^*]*\\*?$");

	public AntWildcardFactory() {
		super(AntWildCardSpec.class);
	}

	@Override
	protected Pattern getSpecValidator() {
		return WILDCARD_DEFINITION_PATTERN;
	}

}
