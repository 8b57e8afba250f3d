package org.bravibex.ta.squash.ta.addon.logic.kit.testspecs;

/**
 * Implementors of this interface can accept or decline some test names, with or
 * without wildcards.
 *
 */
public interface TestSpec {

	/**
	 * Accepts the test name if it matches the definition. Implementors can implement
	 * simple fixed name definitions or more complex wildcards.
	 * 
	 * @param testName
	 * @return true if the name matches the definition
	 */
	public boolean accept(String testName);

	/**
	 *
	 * Creates {@link TestSpec} instances from test name definitions.
	 *
	 */
	public interface SpecFactory {

		/**
		 * This is a lax check method and is used to identify a definition.
		 * 
		 * @param name
		 * @return True if it is syntactically compatible to the factory's instances, but
		 *         may not accept the name. This check should be as fast as possible and
		 *         may not be mandatory.
		 */
		public boolean accept(String name);

		/**
		 * This is a strict check method and is used to instantiate a {@link TestSpec}
		 * from a valid definition.
		 * 
		 * @param definition
		 *                       : a name definition
		 * @return An instance of the expected {@link TestSpec}, or null if not possible.
		 * @throws SpecSyntaxException
		 */
		public TestSpec getInstance(String definition) throws SpecSyntaxException;
	}
}
