/*
 * An immutable group of three shorts, built from shorts, from ints narrowed to their low 16 bits,
 * or from a flat array.
 */
package com.aspose.diagram.pdf;

class ShortTriple
{
    public final short second;
    public final short third;
    public final short first;
    
    public ShortTriple(short first, short second, short third)
    {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public ShortTriple(int first, int second, int third)
    {
        this((short)first, (short)second, (short)third);
    }
    
    public static ShortTriple fromArray(short[] pnts, int offset)
    {
        // offset counts triples, so offset 2 reads pnts[6], pnts[7] and pnts[8].
        int p = offset * 3;
        return new ShortTriple(pnts[p], pnts[p + 1], pnts[p + 2]);    
    }
}
