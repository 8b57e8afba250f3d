/*
 * Base for records that carry a name, a label and a description, validate themselves, and support
 * autoincrement and cloning. By default a record exposes no child records, because getIterator
 * hands back an iterator that is empty from the start.
 */
package org.bravibex.ta.filechecker.library.bo.iface;

import java.util.Iterator;

import org.bravibex.ta.filechecker.library.bo.fff.records.validation.syntax.InvalidSyntaxException;

public abstract class AbstractRecord	implements Cloneable{
	
	protected StringBuffer name;
	protected StringBuffer label;
	protected StringBuffer description;
	
	/**
	 * An iterator over nothing: hasNext is always false, next returns null instead of throwing,
	 * and remove throws UnsupportedOperationException.
	 */
	public class NullRecordIterator implements Iterator<AbstractRecord>
	{
		public boolean hasNext() {
			return false;
		}
		
		public AbstractRecord next() {
			return null;
		}
		
		public void remove() {
			throw new UnsupportedOperationException();
		}
	}
	
	/**
	 * The three buffers are kept by reference, so later changes to them by the caller show through
	 * the getters.
	 */
	protected AbstractRecord(final StringBuffer pName, final StringBuffer pLabel, final StringBuffer pDescription) {
		name = pName;
		label = pLabel;
		description = pDescription;
	}
	
	public StringBuffer getName(){
		return name;
	}
	
	public StringBuffer getLabel() {
		return label;
	}
	
	public StringBuffer getDescription() {
		return description;
	}
	
	public Iterator<AbstractRecord> getIterator() {
		return new NullRecordIterator();
	}
	
	public abstract void validate() throws InvalidSyntaxException ;
	
	/**
	 * The default reports success without checking anything, and subclasses can override it.
	 */
	public boolean validateAutonumbers() throws InvalidSyntaxException {
		return true;
	}

	public abstract void autoincrement() throws InvalidSyntaxException;
	
	@Override
	public abstract String toString();


	@Override
	public abstract Object clone();
}
