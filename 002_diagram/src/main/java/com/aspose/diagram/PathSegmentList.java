/*
 * Ordered list of DataNode entries, each wrapping an IntRange segment with an index flag of 0 or 1
 * and a count. addSegment adds flag-0 nodes, while addRelativeSegment and addTypedSegment add
 * flag-1 nodes that carry a count; get returns the same DataNode as getSegment.
 */
package com.aspose.diagram;

import com.aspose.diagram.collections.CollectionUtils;

class PathSegmentList extends CollectionBase
{

    public DataNode getSegment(int index)
    {
        return (DataNode) getInnerList().get(index);
    }

    void addSegment(IntRange segment)
    {
        DataNode node = new DataNode();
        node.setValue(segment);
        node.setIndex(0);
        CollectionUtils.add(getInnerList(), node);
    }

    /**
     * A flag-1 node must follow a flag-0 node: when ox is null the list must already be non-empty,
     * and if the last node has flag 1 the diagram error is raised before oy is added.
     * frameScopeIdx is stored as the new node's count.
     */
    boolean addRelativeSegment(IntRange ox, IntRange oy, int frameScopeIdx) throws Exception
    {
        if (ox != null)
        {
            addSegment(ox);
        }
        else if (getCount() == 0)
        {
            ExceptionThrower.throwDiagramError(FormulaCompiler.INVALID_FORMULA_MESSAGE);
        }

        switch(((DataNode) getInnerList().get(getCount() - 1)).getIndex())
        {
            case 1:
                ExceptionThrower.throwDiagramError(FormulaCompiler.INVALID_FORMULA_MESSAGE);
                break;

        }
        DataNode node = new DataNode();
        node.setValue(oy);
        node.setIndex(1);
        node.count = frameScopeIdx;
        CollectionUtils.add(getInnerList(), node);
        return true;
    }

    void addTypedSegment(IntRange segment, int index)
    {
        DataNode node = new DataNode();
        node.setValue(segment);
        node.setIndex(1);
        node.count = index;
        CollectionUtils.add(getInnerList(), node);
    }

    /**
     * Adds the node exactly as given, without setting its flag or count.
     */
    void addSegmentItem(DataNode node)
    {
        CollectionUtils.add(getInnerList(), node);
    }

    @Override
    public Object get(int index)
    {
        return getSegment(index);
    }

}
