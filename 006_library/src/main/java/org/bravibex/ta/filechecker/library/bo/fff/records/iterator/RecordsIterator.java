package org.bravibex.ta.filechecker.library.bo.fff.records.iterator;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Stack;

import org.bravibex.ta.filechecker.library.bo.fff.records.components.record.CompositeRecord;
import org.bravibex.ta.filechecker.library.bo.fff.records.components.record.LeafRecord;
import org.bravibex.ta.filechecker.library.bo.iface.AbstractRecord;

/**
 * This class solves the problem of naive imbricated iteration by using a stack
 * of iterators and ends up flattening the records tree.
 */
public class RecordsIterator implements Iterator<AbstractRecord> {

	/** This class is an iterator on one single LeafRecord */
	class SingleIterator implements Iterator<AbstractRecord>{
		/** The leaf to wrap into an iterator */
		private LeafRecord leaf;
		/** As this Leaf iterator has one element, this flag says if the iteration is still to be
		 * done : it is true at the beginning (when the leaf has not yet been returned) and turns
		 * false after the leaf has been returned */
		private boolean hasNext = true;
		/**
		 * Constructor : receive and store the leaf to wrap into an iterator
		 * @param pLeaf
		 */
		SingleIterator(LeafRecord pLeaf){
			// Yields its leaf exactly once. A second next() throws IllegalStateException.
			leaf = pLeaf;
		}
		/* (non-Javadoc)
		 * @see java.util.Iterator#hasNext()
		 */
		@Override
		public boolean hasNext() {
			return hasNext;
		}
		/**
		 * @see java.util.Iterator#next()
		 */
		@Override
		public AbstractRecord next() {
			if (hasNext) {
				hasNext = false;
				return leaf;
			}else throw new IllegalStateException();
		}

		/**
		 * Not supported : does nothing
		 * @see java.util.Iterator#remove()
		 */ 
		@Override
		public void remove() {
		}
	}
	/** Stack of iterators : the one on top is the one currently traversed */
	private Stack<Iterator<AbstractRecord>> stack = new Stack<>();
	/**
	Constructor creates a Stack containing the top iterator
	 */
	public RecordsIterator(Iterator<AbstractRecord> pIterator){
		// The initial iterator must not be null, or the first hasNext() throws
		// NullPointerException.
		stack.push(pIterator);
	}
	/* (non-Javadoc)
	 * @see java.util.Iterator#hasNext()
	 */
	@Override
	public boolean hasNext() {
		// hasNext() is not read-only: it pops exhausted iterators until a non-empty one is on top
		// or the stack is empty.
		if (stack.empty()) return false;
		// get the left-most non empty iterator (the one on top of the stack)
		Iterator<AbstractRecord> iterator = stack.peek();
		// if empty go to the next one
		if (!iterator.hasNext()){
			stack.pop();
			// rerun the test
			return hasNext();
		}
		// else it is fine
		return true;
	}
	/* (non-Javadoc)
	 * @see java.util.Iterator#next()
	 */
	@Override
	public AbstractRecord next() {
		AbstractRecord record = null;
		// rerun the test if in doubt
		if (hasNext()){
			// get the current iterator
			Iterator<AbstractRecord> iterator = stack.peek();
			// get the next element in the iterator
			record = iterator.next();
			// find the case of the next record to select the proper action :
			// if it is a leaf no need to drill deeper
			if (!(record instanceof CompositeRecord)){/* Do nothing, just return it*/}
			// if it is a composite, its opening record, children and closing record are stacked
			else{
				// access the record as a CompositeRecord
				CompositeRecord composite = (CompositeRecord) record;
				// check if this composite can hold a closing record
				LeafRecord closing = composite.getClosingRecord();
				// The stack is LIFO, so the closing record is pushed first, then the children,
				// then the opening record. Later calls therefore yield the opening record, the
				// children, then the closing record. Nested composites expand the same way,
				// depth-first.
				if (closing!=null){
					// if so, store it to turn it into an iterator to use among the others 
					stack.push(new SingleIterator(closing));
				}
				// push the iterator over the composite's children
				stack.push(composite.getChildren().iterator());
				// push the opening record onto the stack
				stack.push(new SingleIterator(composite.getOpeningRecord()));
			}
			
		}else throw new NoSuchElementException();
		// A composite is itself returned before its opening record, so callers see the composite
		// and then its parts.
		return record;
	}
	/**
	 * Not supported
	 */
	@Override
	public void remove() {
		throw new UnsupportedOperationException();
	}
}
