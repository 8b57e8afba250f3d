/*
 * The two process streams. ProcessLogger puts "std" in front of each name.
 */
package org.bravibex.ta.local.process.library.shell;

public enum OutputStream {
	out,err
}
