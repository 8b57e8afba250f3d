package org.bravibex.ta.filechecker.library.bo.iface;

/**
 * This is the interface user input representation must implements It has no
 * method and it only identifies user input objects
 */
public interface UserInput {
}
