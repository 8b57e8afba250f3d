package org.bravibex.ta.galaxia.enginelink.components;

/**
 * An assertion, known by the nature given in its {@code @TAUnaryAssertion} annotation.
 */
public class SquashDSLAssertion {

	private final String nature;

	public SquashDSLAssertion(String nature) {
		this.nature = nature;
	}

	public String getNature() {
		return nature;
	}
}
