/*
 * Encodes which phase headers were found into the key string the completion contributor switches
 * on. Each index of -1 means that header is absent.
 */
package org.bravibex.ta.intellij.plugin.file.autocompletion;

class BraviBexFilePhaseControl {

    private static final String SETUP = "_SETUP";
    private static final String TEST = "_TEST";
    private static final String TEARDOWN = "_TEARDOWN";

    private int setupIndex;
    private int testIndex;
    private int teardownIndex;

    BraviBexFilePhaseControl(int setupIndex, int testIndex, int teardownIndex) {
        this.setupIndex = setupIndex;
        this.testIndex = testIndex;
        this.teardownIndex = teardownIndex;
    }

    /**
     * Appends a suffix for each present header in setup, test, teardown order. For example,
     * indexes 0, -1 and 50 give EMPTY_SETUP_TEARDOWN, and all -1 gives EMPTY.
     */
    String findPhases() {
        StringBuilder result = new StringBuilder("EMPTY");
        if (setupIndex != -1) {
            result.append(SETUP);
        }
        if (testIndex != -1) {
            result.append(TEST);
        }
        if (teardownIndex != -1) {
            result.append(TEARDOWN);
        }

        return result.toString();
    }

}
