package org.bravibex.ta.intellij.plugin.tools;

public class StringToolkit {

    private StringToolkit() {
    }

    /**
     * True when both strings are there and equal once trimmed, case ignored.
     */
    public static boolean compareTwoTrimmedStringIgnoredCases(String first, String second) {
        return first != null && second != null && first.trim().equalsIgnoreCase(second.trim());
    }
}
