/*
 * Visitor with one overload per signature piece, fixed part or parameter, each returning RESULT.
 */
package org.bravibex.ta.galaxia.enginelink.components;

public interface SquashDSLMacroSignatureVisitor<RESULT> {
	RESULT visit(SquashDSLMacroFixedPart fixedPart);
	RESULT visit(SquashDSLMacroParam param);
}
