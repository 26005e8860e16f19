package com.aspose.diagram;

class IndexedVisitorNode extends IntRange
{
    public IndexedVisitorNode(int startIndex)
    {
        // IntRange(int) sets the length, so this is an item of that many characters that takes
        // no part in evaluation.
        super(startIndex);
    }
}
