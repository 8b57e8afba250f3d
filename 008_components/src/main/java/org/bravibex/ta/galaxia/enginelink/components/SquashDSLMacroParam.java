package org.bravibex.ta.galaxia.enginelink.components;

/**
 * A parameter of a macro title, written {@code {name}}.
 */
public class SquashDSLMacroParam extends SquashDSLMacroSignature {

	private final Definition definition;

	public SquashDSLMacroParam(String name) {
		this.definition = new Definition(name);
	}

	public Definition getDefinition() {
		return definition;
	}

	@Override
	public <RESULT> RESULT accept(SquashDSLMacroSignatureVisitor<RESULT> visitor) {
		return visitor.visit(this);
	}

	/**
	 * What the macro declares of the parameter.
	 */
	public static class Definition {

		private final String name;

		public Definition(String name) {
			this.name = name;
		}

		public String getName() {
			return name;
		}
	}
}
