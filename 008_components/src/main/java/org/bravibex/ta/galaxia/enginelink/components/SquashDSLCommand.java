package org.bravibex.ta.galaxia.enginelink.components;

/**
 * A command, known by the nature given in its {@code @TACommand} annotation.
 */
public class SquashDSLCommand {

	private final String nature;

	public SquashDSLCommand(String nature) {
		this.nature = nature;
	}

	public String getNature() {
		return nature;
	}
}
