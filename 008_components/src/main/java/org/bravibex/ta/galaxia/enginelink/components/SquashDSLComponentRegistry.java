package org.bravibex.ta.galaxia.enginelink.components;

import java.util.ArrayList;
import java.util.List;

/**
 * The engine components and built-in macros that one project can use in its test and macro files.
 */
public class SquashDSLComponentRegistry {

	private final List<SquashDSLConverter> converters = new ArrayList<>();
	private final List<SquashDSLCommand> commands = new ArrayList<>();
	private final List<SquashDSLAssertion> assertions = new ArrayList<>();
	private final List<SquashDSLMacro> macros = new ArrayList<>();

	public List<SquashDSLConverter> getConverters() {
		return converters;
	}

	public List<SquashDSLCommand> getCommands() {
		return commands;
	}

	public List<SquashDSLAssertion> getAssertions() {
		return assertions;
	}

	public List<SquashDSLMacro> getMacros() {
		return macros;
	}
}
