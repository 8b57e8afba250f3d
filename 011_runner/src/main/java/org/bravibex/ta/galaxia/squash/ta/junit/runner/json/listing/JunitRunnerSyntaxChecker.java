/*
 * Checks the metadata attached to every JUnit test descriptor in a map of test groups against two
 * regular expressions. The walk descends from each group to its test pointers, then to their
 * descriptors, then to each metadata map and entry, and finally to each key and value. No level
 * stops early: it keeps looping and ORs its children's results, so every bad key and value gets
 * logged. The log level is error when invokeError is true and warn otherwise, and each message is
 * tagged with the group-qualified test name.
 */
package org.bravibex.ta.galaxia.squash.ta.junit.runner.json.listing;

import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.bravibex.ta.galaxia.squash.ta.junit.runner.factory.TestPointer;
import org.bravibex.ta.squash.ta.plugin.junit.library.bridge.TestDescriptor;

public class JunitRunnerSyntaxChecker {

    private static final Logger LOGGER = LoggerFactory.getLogger(JunitRunnerSyntaxChecker.class);

    /**
     * Keys are trimmed and must be one or more characters from this class, so an empty or
     * all-blank key fails; values use the same class with a slash added.
     */
    private static final String METADATA_KEY = "^[\\w-.]+$";
    private static final String METADATA_VALUE = "^[\\w-./]+$";

    /**
     * Group name mapped to its test pointers; the checker keeps the caller's map rather than a
     * copy, and a null map throws at the first check.
     */
    private Map<String, List<TestPointer>> testGroupMap;

    public JunitRunnerSyntaxChecker(Map<String, List<TestPointer>> testGroupMap) {
        this.testGroupMap = testGroupMap;
    }

    public Map<String, List<TestPointer>> getTestGroupMap() {
        return testGroupMap;
    }

    public void setTestGroupMap(Map<String, List<TestPointer>> testGroupMap) {
        this.testGroupMap = testGroupMap;
    }

    /**
     * Returns true if any key or value anywhere fails; an empty map returns false. invokeError
     * only chooses the log level and never changes the result.
     */
    public boolean hasMetadataSyntaxErrorInTestGroup(boolean invokeError) {
        LOGGER.info("Squash TF Metadata checking...");
        boolean hasError = false;
        for (Entry<String, List<TestPointer>> testGroup : testGroupMap.entrySet()) {
            if(hasMetadataSyntaxErrorInTestGroupEntry(invokeError, testGroup)) {
                hasError = true;
            }
        }
        LOGGER.info("Squash TF Metadata checking completed");
        return hasError;
    }

    private boolean hasMetadataSyntaxErrorInTestGroupEntry(boolean invokeError,
            Entry<String, List<TestPointer>> testGroup) {
        String groupName = testGroup.getKey();
        return hasMetadataSyntaxErrorInTestPointerList(invokeError, groupName, testGroup.getValue());
    }

    private boolean hasMetadataSyntaxErrorInTestPointerList(boolean invokeError, String groupName,
            List<TestPointer> list) {
        boolean hasError = false;
        for (TestPointer testPointer : list) {
            if(hasMetadataSyntaxErrorInTestPointer(invokeError, groupName, testPointer)) {
                hasError = true;
            }
        }
        return hasError;
    }

    private boolean hasMetadataSyntaxErrorInTestPointer(boolean invokeError, String groupName,
            TestPointer testPointer) {
        boolean hasError = false;
        for (TestDescriptor td : testPointer.getJunitTests()) {
            // The group name is prefixed to the trimmed display name, so group "pkg.SomeTest" and
            // display name "testLogin()" give "pkg.SomeTest.testLogin" in log messages.
            String methodName = removeMethodNameParentheses(td.displayName());
            methodName = groupName + "." + methodName;
            if(hasMetadataSyntaxErrorInTestDescriptor(invokeError, methodName, td)) {
                hasError = true;
            }
        }
        return hasError;
    }

    private boolean hasMetadataSyntaxErrorInTestDescriptor(boolean invokeError, String methodName,
            TestDescriptor td) {
        boolean hasError = false;
        for (Map<String, List<String>> metadataMap : td.metadataList()) {
            if(hasMetadataSyntaxErrorInMap(invokeError, methodName, metadataMap)) {
                hasError = true;
            }
        }
        return hasError;
    }

    private boolean hasMetadataSyntaxErrorInMap(boolean invokeError, String methodName,
            Map<String, List<String>> metadataMap) {
        boolean hasError = false;
        for (Entry<String, List<String>> metadata : metadataMap.entrySet()) {
            if(hasMetadataSyntaxError(invokeError, methodName, metadata)) {
                hasError = true;
            }
        }
        return hasError;
    }

    private boolean hasMetadataSyntaxError(boolean invokeError, String methodName,
            Entry<String, List<String>> metadata) {
        String key = metadata.getKey();
        List<String> values = metadata.getValue();
        // Both checks run before they are combined, so a bad key and bad values in the same entry
        // are all logged; putting the calls inside one || would skip the values whenever the key
        // failed.
        boolean hasMetadataSyntaxErrorInKey = hasMetadataSyntaxErrorInKey(invokeError, methodName, key);
        boolean hasMetadataSyntaxErrorInValues = hasMetadataSyntaxErrorInValues(invokeError, methodName, values);
        return hasMetadataSyntaxErrorInKey || hasMetadataSyntaxErrorInValues;
    }

    private boolean hasMetadataSyntaxErrorInKey(boolean invokeError, String methodName, String key) {
        // Only the trimmed key is matched, so surrounding whitespace is accepted, but the log
        // message shows the key untrimmed.
        if(key.trim().matches(METADATA_KEY)) {
            return false;
        } else {
            if(invokeError) {
                LOGGER.error("[" + methodName + "] METADATA key syntax error: '" + key + "'");
            } else {
                LOGGER.warn("[" + methodName + "] METADATA key syntax error: '" + key + "'");
            }
            return true;
        }
    }

    private boolean hasMetadataSyntaxErrorInValues(boolean invokeError, String methodName, List<String> values) {
        boolean hasError = false;
        // An empty values list counts as no error.
        for (String value : values) {
            if(hasMetadataSyntaxErrorInValue(invokeError, methodName, value)) {
                hasError = true;
            }
        }
        return hasError;
    }

    private boolean hasMetadataSyntaxErrorInValue(boolean invokeError, String methodName, String value) {
        // Each value is trimmed and matched on its own, and every value that fails is logged
        // separately.
        if(value.trim().matches(METADATA_VALUE)) {
            return false;
        } else {
            if(invokeError) {
                LOGGER.error("[" + methodName + "] METADATA value syntax error: '" + value + "'");
            } else {
                LOGGER.warn("[" + methodName + "] METADATA value syntax error: '" + value + "'");
            }
            return true;
        }
    }

    private String removeMethodNameParentheses(String methodDisplayName) {
        String newMethodDisplayName = methodDisplayName;
        // Cuts at the first "()", dropping any suffix after it, so "test()[1]" becomes "test"; a
        // name without "()" is returned unchanged.
        if(methodDisplayName.contains("()")) {
            int i = methodDisplayName.indexOf("()");
            newMethodDisplayName = methodDisplayName.substring(0, i);
        }
        return newMethodDisplayName;
    }
}
