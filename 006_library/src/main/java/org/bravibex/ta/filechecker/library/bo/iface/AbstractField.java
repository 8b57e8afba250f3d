package org.bravibex.ta.filechecker.library.bo.iface;

import org.bravibex.ta.filechecker.library.bo.fff.records.validation.syntax.InvalidSyntaxException;

/**
 * Interface that must be implemented by all field implementations
 */
public abstract class AbstractField implements Cloneable{
	
	protected StringBuffer label;
	protected StringBuffer description;
	/**
	 * Only subclasses assign this, since there is no public setter.
	 */
	protected StringBuffer value;
	
	public StringBuffer getLabel() {
		return label;
	}
	
	public void setLabel(final StringBuffer label) {
		this.label = label;
	}
	
	public StringBuffer getDescription() {
		return description;
	}
	
	public void setDescription(final StringBuffer description) {
		this.description = description;
	}
	
	/**
	 * Returns the buffer itself, so appending to it changes this field's value.
	 */
	public StringBuffer getValue() {
		return value;
	}

	/**
	 * Must clone the object and also clone all object's components
	 */
	@Override
	public abstract Object clone();
	
	/**
	 * The default accepts any value; subclasses override it to check syntax.
	 */
	public void validate() throws InvalidSyntaxException {
	}
	
	@Override
	public String toString() {
		// Gives null, not an empty string, when no value has been set.
		if (value != null) {
			return value.toString();
		} else {
			return null;
		}
	}
}
