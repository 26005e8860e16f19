package com.aspose.diagram;

class IndexedVisitorNode extends ItemBase
{
    public IndexedVisitorNode(int startIndex)
    {
        // Sets only the start index and adds no behaviour to ItemBase.
        super(startIndex);
    }
}
