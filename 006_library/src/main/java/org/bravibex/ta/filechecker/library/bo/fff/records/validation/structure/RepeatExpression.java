/*
 * Wraps one child expression and renders it as a bounded repetition, while the operands come
 * straight from the child.
 */
package org.bravibex.ta.filechecker.library.bo.fff.records.validation.structure;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RepeatExpression extends AbstractExpression {

	public final static Logger LOGGER = LoggerFactory.getLogger(RepeatExpression.class);

	private AbstractExpression exp;
	private int min;
	private int max;

	public RepeatExpression(final int pMin, final int pMax) {
		max = pMax;
		min = pMin;
	}

	public void addExpression(final AbstractExpression pExp) {
		exp = pExp;
	}

	@Override
	public String getPattern(final String pConcatenationOperator) {
		// The child pattern is wrapped in parentheses and followed by the bounds: child "A" with
		// min 1 and max 3 gives "(A){1,3}". addExpression must be called first, because exp starts
		// null.
		final StringBuilder buf = new StringBuilder("(");
		buf.append(exp.getPattern(pConcatenationOperator));
		buf.append(")");
		buf.append("{");
		buf.append(min);
		buf.append(",");
		buf.append(max);
		buf.append("}");
		return buf.toString();
	}

	@Override
	public List<String> getOperands() {
		return exp.getOperands();
	}
}
