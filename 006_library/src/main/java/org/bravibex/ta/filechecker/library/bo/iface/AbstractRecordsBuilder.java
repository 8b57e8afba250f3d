/*
 * Base for builders whose single operation produces a Records object.
 */
package org.bravibex.ta.filechecker.library.bo.iface;

public abstract class AbstractRecordsBuilder {
	
	public abstract Records buildRecords();
}
