/*
 * Keeps Prop rows in insertion order, with access by index, lookup by name or ID, and iteration.
 * The parent node is stored as given, not wrapped.
 */
package com.aspose.diagram;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The shape data rows of a shape.
 */
public class PropCollection implements Iterable<Prop> {
    private final ArrayList<Prop> items = new ArrayList<Prop>();
    private PathNode node;

    public PropCollection(PathNode parent) {
        node = parent;
    }

    public PropCollection() {
        this(null);
    }

    PathNode getNode() {
        return node;
    }

    public int getCount() {
        return items.size();
    }

    public Prop get(int index) {
        return items.get(index);
    }

    public int add(Prop item) {
        items.add(item);
        // Returns the new item's index, for example 0 for the first add. Duplicates are stored
        // again.
        return items.size() - 1;
    }

    /**
     * The row with the given name or universal name, or null.
     */
    public Prop getByName(String name) {
        for (Prop item : items) {
            // The first row whose Name or NameU matches wins. A null name throws
            // NullPointerException.
            if (name.equals(item.getName()) || name.equals(item.getNameU())) {
                return item;
            }
        }
        return null;
    }

    public Prop getByID(int id) {
        for (Prop item : items) {
            // Rows never given an ID keep Integer.MIN_VALUE, so getByID(Integer.MIN_VALUE) returns
            // the first such row.
            if (item.getID() == id) {
                return item;
            }
        }
        return null;
    }

    boolean isDefault() {
        // An empty collection counts as default.
        for (Prop item : items) {
            if (!item.isDefault()) {
                return false;
            }
        }
        return true;
    }

    public Iterator<Prop> iterator() {
        // This is the list's own iterator, so removing through it removes rows from the
        // collection.
        return items.iterator();
    }
}
