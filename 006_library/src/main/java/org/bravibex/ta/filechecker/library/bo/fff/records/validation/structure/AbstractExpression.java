/*
 * Base for expression nodes that render a pattern string and expose their operands.
 */
package org.bravibex.ta.filechecker.library.bo.fff.records.validation.structure;

import java.util.List;

public abstract class AbstractExpression {
	public abstract String getPattern(final String pConcatenationOperator);

	public abstract List<String> getOperands();
}
