package com.aspose.diagram.pdf;

/**
 * The character ranges a font maps to glyphs (its cmap segments): one start and one end code per
 * range. getSegmentCount is twice the number of ranges, as a format 4 cmap stores it.
 */
public class FontEncoding
{
    private final int[] startCodes;
    private final int[] endCodes;

    public FontEncoding(int[] startCodes, int[] endCodes)
    {
        this.startCodes = startCodes;
        this.endCodes = endCodes;
    }

    public int getSegmentCount()
    {
        return startCodes.length * 2;
    }

    public int[] getStartCodes()
    {
        return startCodes;
    }

    public int[] getEndCodes()
    {
        return endCodes;
    }
}
