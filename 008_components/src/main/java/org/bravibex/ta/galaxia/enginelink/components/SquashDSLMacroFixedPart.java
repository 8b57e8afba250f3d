package org.bravibex.ta.galaxia.enginelink.components;

/**
 * The fixed words between two parameters of a macro title, such as {@code LOAD} or {@code AS}.
 */
public class SquashDSLMacroFixedPart extends SquashDSLMacroSignature {

	private final String content;

	public SquashDSLMacroFixedPart(String content) {
		this.content = content;
	}

	public String getContent() {
		return content;
	}

	@Override
	public <RESULT> RESULT accept(SquashDSLMacroSignatureVisitor<RESULT> visitor) {
		return visitor.visit(this);
	}
}
