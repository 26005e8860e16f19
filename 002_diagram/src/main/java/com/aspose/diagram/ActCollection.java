/*
 * Keeps Act rows in insertion order and finds them by position, name or ID. Each lookup scans from
 * the start and returns the first match, or null when none matches.
 */
package com.aspose.diagram;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The actions rows of a shape.
 */
public class ActCollection implements Iterable<Act> {
    private final ArrayList<Act> items = new ArrayList<Act>();
    private PathNode node;

    public ActCollection(PathNode parent) {
        // The parent itself is kept as the collection's node; no new node is made.
        node = parent;
    }

    public ActCollection() {
        this(null);
    }

    PathNode getNode() {
        return node;
    }

    public int getCount() {
        return items.size();
    }

    public Act get(int index) {
        return items.get(index);
    }

    public int add(Act item) {
        items.add(item);
        // Returns the new row's index; for example, the third add returns 2. Duplicate rows are
        // not checked.
        return items.size() - 1;
    }

    /**
     * The row with the given name or universal name, or null.
     */
    public Act getByName(String name) {
        for (Act item : items) {
            // name must be non-null. A row matches on either Name or NameU, so a name equal to one
            // row's NameU and a later row's Name finds the earlier row.
            if (name.equals(item.getName()) || name.equals(item.getNameU())) {
                return item;
            }
        }
        return null;
    }

    public Act getByID(int id) {
        for (Act item : items) {
            if (item.getID() == id) {
                return item;
            }
        }
        return null;
    }

    boolean isDefault() {
        for (Act item : items) {
            if (!item.isDefault()) {
                return false;
            }
        }
        // An empty collection counts as default.
        return true;
    }

    public Iterator<Act> iterator() {
        return items.iterator();
    }
}
