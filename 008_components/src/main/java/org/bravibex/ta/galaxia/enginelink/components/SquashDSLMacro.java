package org.bravibex.ta.galaxia.enginelink.components;

import java.util.List;

/**
 * A built-in macro: the parts of its title line, in order.
 */
public class SquashDSLMacro {

	private final List<SquashDSLMacroSignature> signatures;

	public SquashDSLMacro(List<SquashDSLMacroSignature> signatures) {
		this.signatures = signatures;
	}

	public List<SquashDSLMacroSignature> getSignatures() {
		return signatures;
	}
}
