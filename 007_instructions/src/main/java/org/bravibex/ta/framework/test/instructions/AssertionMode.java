package org.bravibex.ta.framework.test.instructions;

/**
 * Assertion modes describe how an assertion must behave whenever it fails.
 *
 */
public enum AssertionMode {
	ASSERT,

	VERIFY;

	/**
	 * Exactly one of isVerifyMode and isAssertMode holds for each constant.
	 */
	public boolean isVerifyMode() {
		return this.equals(VERIFY);
	}

	public boolean isAssertMode() {
		return this.equals(ASSERT);
	}

}
