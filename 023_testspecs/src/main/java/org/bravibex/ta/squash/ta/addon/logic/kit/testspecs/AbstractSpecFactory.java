package org.bravibex.ta.squash.ta.addon.logic.kit.testspecs;

import java.util.regex.Pattern;

/**
 * Base of the spec factories: checks a definition with the factory's pattern and builds
 * the spec through its String constructor.
 */
abstract class AbstractSpecFactory<T extends TestSpec> implements TestSpec.SpecFactory {

	private final Class<T> specClass;

	protected AbstractSpecFactory(Class<T> specClass) {
		this.specClass = specClass;
	}

	protected abstract Pattern getSpecValidator();

	@Override
	public boolean accept(String name) {
		return getSpecValidator().matcher(name).matches();
	}

	@Override
	public T getInstance(String definition) throws SpecSyntaxException {
		if (!accept(definition)) {
			throw new SpecSyntaxException("Invalid " + specClass.getSimpleName() + " definition: " + definition);
		}
		try {
			return specClass.getConstructor(String.class).newInstance(definition);
		} catch (ReflectiveOperationException e) {
			throw new SpecSyntaxException("Cannot create " + specClass.getSimpleName() + " for " + definition, e);
		}
	}
}
