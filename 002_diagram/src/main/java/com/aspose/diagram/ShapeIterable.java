package com.aspose.diagram;

import java.util.Iterator;

/// <summary>
/// Helper class that iterates over the child nodes of a node.
/// </summary>
public class ShapeIterable implements Iterable
{
    private final XmlNode shapes;

    public ShapeIterable(XmlNode shapes)
    {
        this.shapes = shapes;
    }

    @Override
    public Iterator iterator()
    {
        return new ChainIterator(this.shapes);
    }

    /**
     * Walks the sibling chain on every call, so the cost grows with the child count. Nothing is
     * cached.
     */
    public int count()
    {
        int result = 0;
        XmlNode node = this.shapes.getFirstChild();
        while (node != null)
        {
            result++;
            node = node.getNextSibling();
        }

        return result;
    }
    
    /// <summary>
    /// Gets the nth child node, or null if there is none.
    ///</summary>
    public XmlNode getShape(int index)
    {
        // A negative index, or one at or past the child count, yields null. For example, index 2
        // returns the third child.
        if (index >= 0)
        {
            XmlNode node = this.shapes.getFirstChild();
            while (node != null)
            {
                if (index == 0)
                    return node;

                node = node.getNextSibling();
                index--;
            }
        }

        return null;
    }
}
