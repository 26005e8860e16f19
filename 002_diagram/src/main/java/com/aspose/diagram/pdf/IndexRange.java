/*
 * Holds a fixed pair of start and end indices; the constructor applies no checks.
 */
package com.aspose.diagram.pdf;

public class IndexRange {
    public final int startIndex;
    public final int endIndex;

    public IndexRange(int startIndex, int endIndex)
    {
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }
}
