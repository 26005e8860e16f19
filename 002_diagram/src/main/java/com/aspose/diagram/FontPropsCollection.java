/*
 * A collection of FontProps that owns a path node built for this collection on top of a parent
 * node. Adding an item sets that node as the item's parent before appending it.
 */
package com.aspose.diagram;

class FontPropsCollection extends Collection
{
    /**
     * True when the index is within the collection.
     */
    boolean isEmpty() {
        return getCount() == 0;
    }

    /**
     * True only for indexes from 0 to count-1; negative values are rejected as well.
     */
    boolean isExist(int index) {
        return index >= 0 && index < getCount();
    }

    private PathNode root;

    FontPropsCollection(PathNode pathNode)
    {
        root = new ItemNode(this, pathNode);
    }

    PathNode getRoot()
    {
        return root;
    }

    String getItemName()
    {
        return root.getPathNodeName();
    }

    public int addItem(FontProps obj)
    {
        obj.getBase().setParent(getRoot());
        getInnerList().add(obj);
        // Returns the new item's position: after the first add the size is 1, so the result is 0.
        return getInnerList().size() - 1;
    }

    @Override
    public int add(Object value)
    {
        // Any value that is not a FontProps fails at the cast.
        return addItem((FontProps)value);
    }

    class ItemNode extends PathNode
    {
        private FontPropsCollection owner;

        ItemNode(FontPropsCollection collection, PathNode pathNode)
        {
            super(collection.getItemName(), pathNode);
            owner = collection;
        }

        @Override
        boolean isValid()
        {
            // The node counts as valid only while the collection holds no items.
            return owner.isEmpty();
        }
    }
}
