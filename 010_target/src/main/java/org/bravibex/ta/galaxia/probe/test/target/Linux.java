/*
 * Declares an empty class named Linux with no fields or methods.
 */
package org.bravibex.ta.galaxia.probe.test.target;

public class Linux {

}
