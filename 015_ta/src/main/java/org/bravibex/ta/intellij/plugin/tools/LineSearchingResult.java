package org.bravibex.ta.intellij.plugin.tools;

/**
 * Where a searched line was found in a text: its start index and the index just past its end, both
 * -1 when it was not found.
 */
public class LineSearchingResult {

    private final int startIndex;
    private final int offset;

    public LineSearchingResult(int startIndex, int offset) {
        this.startIndex = startIndex;
        this.offset = offset;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public int getOffset() {
        return offset;
    }
}
