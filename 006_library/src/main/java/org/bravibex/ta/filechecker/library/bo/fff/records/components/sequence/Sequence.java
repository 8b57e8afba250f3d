package org.bravibex.ta.filechecker.library.bo.fff.records.components.sequence;

/**
 * This class is an implementation of a simple number sequence.
 */
public class Sequence {
	/** the identifier of the sequence (declared in the XML tree model, to be used in each autonumber field) */
	private String id;
	/** the number in the sequence */
	private int curVal;
	/** the number at which the sequence begins */
	private int start;
	/** the step between each number of the sequence */
	private int increment;

	/**
	 * pIncrement is not checked, so zero repeats one value and a negative value counts down.
	 */
	public Sequence(String pId, int pStart, int pIncrement){
		id = pId;
		start = pStart;
		increment = pIncrement;
		curVal = pStart;
	}
/**
 * @return the id
 */
public String getId() {
	return id;
}

/**
 * @return the start
 */
public int getStart() {
	return start;
}

/**
 * @return the increment
 */
public int getIncrement() {
	return increment;
}


	/**
	 * this simplistic approach only returns the current value and increments it 
	 * @return the current value
	 */
	public int getCurVal(){
		// Returns the current value, then advances it. With start 10 and increment 5, successive
		// calls give 10, 15, 20. Every call consumes a value, and int overflow wraps silently.
		int current = curVal;
		curVal += increment;
		return current;
	}

	/** Reset the sequence current value */
	public void reset(){
		curVal = start;
	}
}
