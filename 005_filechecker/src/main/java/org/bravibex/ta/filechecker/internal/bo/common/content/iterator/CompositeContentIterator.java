package org.bravibex.ta.filechecker.internal.bo.common.content.iterator;

import java.util.Iterator;

import org.bravibex.ta.filechecker.internal.bo.common.content.CompositeContent;

/**
 * "Itérateur" de {@link CompositeContent}. C'est vide
 *
 */
public class CompositeContentIterator implements Iterator<CompositeContent> {

	/*
	 * (non-API doc)
	 *
	 * @see java.util.Iterator#hasNext()
	 */
	@Override
	public boolean hasNext() {
		// Always empty: hasNext is false, next returns null and remove does nothing.
		return false;
	}

	/*
	 * (non-API doc)
	 *
	 * @see java.util.Iterator#next()
	 */
	@Override
	public CompositeContent next() {
		return null;
	}

	/*
	 * (non-API doc)
	 *
	 * @see java.util.Iterator#remove()
	 */
	@Override
	public void remove() {
	}

}
