/*
 * Declares a single-method contract that adds a named step's statuses and values, returning an
 * Element.
 */
package org.bravibex.ta.plugin.soapui.library;

import com.eviware.soapui.model.testsuite.TestRunner;

import java.util.Map;

interface Element {
    Element add(String stepName, Map<String, TestRunner.Status> statuses, Map<String, String> values);
}
