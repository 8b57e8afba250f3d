package org.bravibex.ta.squash.ta.addon.logic.kit.testspecs;

import java.util.regex.Pattern;

/**
 * This spec matches test names against an ant-style definition: <code>*</code> within one
 * path segment, <code>**</code> across segments, <code>?</code> one character.
 */
class AntWildCardSpec implements TestSpec {

	private final Pattern pattern;

	public AntWildCardSpec(String definition) {
		StringBuilder regex = new StringBuilder();
		for (int i = 0; i < definition.length(); i++) {
			char c = definition.charAt(i);
			if (definition.startsWith("**/", i)) {
				regex.append("(?:.*/)?");
				i += 2;
			} else if (definition.startsWith("**", i)) {
				regex.append(".*");
				i++;
			} else if (c == '*') {
				regex.append("[^/]*");
			} else if (c == '?') {
				regex.append("[^/]");
			} else {
				regex.append(Pattern.quote(String.valueOf(c)));
			}
		}
		this.pattern = Pattern.compile(regex.toString());
	}

	@Override
	public boolean accept(String testName) {
		return pattern.matcher(testName).matches();
	}
}
