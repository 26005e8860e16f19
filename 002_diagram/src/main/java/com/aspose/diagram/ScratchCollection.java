/*
 * Keeps a shape's scratch rows in insertion order and finds them by position or by IX. Lookups by
 * IX scan the whole list, and node is just the parent passed in, returned by getNode.
 */
package com.aspose.diagram;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The scratch rows of a shape.
 */
public class ScratchCollection implements Iterable<Scratch> {
    private final ArrayList<Scratch> items = new ArrayList<Scratch>();
    private PathNode node;

    public ScratchCollection(PathNode parent) {
        node = parent;
    }

    public ScratchCollection() {
        this(null);
    }

    PathNode getNode() {
        return node;
    }

    public int getCount() {
        return items.size();
    }

    public Scratch get(int index) {
        return items.get(index);
    }

    public int add(Scratch item) {
        items.add(item);
        // Returns the appended row's position, so the first add returns 0.
        return items.size() - 1;
    }

    /**
     * The row with the given IX, or null.
     */
    public Scratch getByIX(int ix) {
        // Linear scan: when rows share an IX, the first one added is returned.
        for (Scratch item : items) {
            if (item.getIX() == ix) {
                return item;
            }
        }
        return null;
    }

    boolean isExist(int ix) {
        return getByIX(ix) != null;
    }

    /**
     * True for an empty collection, since no row can fail the check.
     */
    boolean isDefault() {
        for (Scratch item : items) {
            if (!item.isDefault()) {
                return false;
            }
        }
        return true;
    }

    public Iterator<Scratch> iterator() {
        return items.iterator();
    }
}
