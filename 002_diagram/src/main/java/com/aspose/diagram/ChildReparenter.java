/*
 * Moves a target cell to a position under a source cell in a ShapeTree, then may pass over the
 * moved subtree. The pass runs only when the tree does auto layout and nextNode(target) was not
 * the source before the move. It moves secondary cells that are listed in children and lie under
 * the computed parent in front of that parent. The tree and the list are held by reference from
 * the constructor.
 */
package com.aspose.diagram;

import java.util.ArrayList;

class ChildReparenter
{
    private final ShapeTree model;
    private final ArrayList children;

    public ChildReparenter(ShapeTree model, ArrayList children)
    {
        this.model = model;
        this.children = children;
    }

    public MxCell reparentWithOffset(MxCell source, MxCell target, double offset)
    {
        if (target == source)
        {
            return target;
        }

        if (source != null && target != null)
        {
            // A negative offset becomes the source's child count, so -1 with 3 children gives 3.
            if (offset < 0)
                offset = model.getChildCount(source);
            // Read before setPosition, since the move changes the tree this compares against.
            boolean parentChanged = source != model.nextNode(target);
            model.setPosition(target, source, offset);
            model.updatePositions(target);

            if (model.isAutoLayout() && parentChanged)
            {
                reparentChildren(target, null);
            }
        }

        return target;
    }

    public void reparentChildren(MxCell node, MxCell newParent)
    {
        if (newParent == null)
        {
            newParent = model.getLastNode(node);
        }

        int cCount = model.getChildCount(node);

        for (int i = 0; i < cCount; i++)
        {
            reparentChildren(model.getChildAt(node, i), newParent);
        }

        cCount = model.getSecondaryCount(node);

        // Secondaries are copied first so moves made by moveBefore cannot shift the indices being
        // read.
        ArrayList tmp = new ArrayList();
        for (int i = 0; i < cCount; i++)
            tmp.add(model.getSecondaryAt(node, i));

        for (Object aTmp : tmp)
        {
            MxCell child = (MxCell) aTmp;
            if (model.isAncestor(newParent, child) && children.contains(child))
            {
                model.moveBefore(child, newParent);
            }
        }
    }
}
