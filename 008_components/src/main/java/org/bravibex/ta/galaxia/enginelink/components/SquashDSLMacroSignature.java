package org.bravibex.ta.galaxia.enginelink.components;

/**
 * One part of a macro title: a fixed part or a parameter.
 */
public abstract class SquashDSLMacroSignature {

	public abstract <RESULT> RESULT accept(SquashDSLMacroSignatureVisitor<RESULT> visitor);
}
