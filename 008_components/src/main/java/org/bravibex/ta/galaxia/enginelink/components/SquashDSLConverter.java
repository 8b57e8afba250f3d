package org.bravibex.ta.galaxia.enginelink.components;

/**
 * A converter: the nature given in its {@code @TAResourceConverter} annotation and the type of the
 * resource it gives, as a test line writes them: {@code TO output(nature)}.
 */
public class SquashDSLConverter {

	private final String nature;
	private final String outputResource;

	public SquashDSLConverter(String nature, String outputResource) {
		this.nature = nature;
		this.outputResource = outputResource;
	}

	public String getNature() {
		return nature;
	}

	public String getOutputResource() {
		return outputResource;
	}
}
