/*
 * Mutable holder for one Schematron failure, made up of the failed test, its location and its
 * text, each set and read through plain accessors.
 */
package org.bravibex.ta.filechecker.library.bo.schematron;

public class SchmtrnFailure {
	private String test;
	private String location;
	private String text;

	public String getTest() {
		return test;
	}

	public void setTest(String pTest) {
		test = pTest;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String pLocation) {
		location = pLocation;
	}

	public String getText() {
		return text;
	}

	public void setText(String pText) {
		text = pText;
	}
}
