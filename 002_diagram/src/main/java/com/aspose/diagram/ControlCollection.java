/*
 * Keeps a shape's control rows in the order they were added, finds a row by name or ID with a
 * linear scan, and reports whether every row still holds default values.
 */
package com.aspose.diagram;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The control rows of a shape.
 */
public class ControlCollection implements Iterable<Control> {
    /**
     * Add appends here and returns the new row's index, so the first add returns 0.
     */
    private final ArrayList<Control> items = new ArrayList<Control>();
    private PathNode node;

    public ControlCollection(PathNode parent) {
        // The given parent is kept as this collection's node, so the no-argument constructor
        // leaves it null.
        node = parent;
    }

    public ControlCollection() {
        this(null);
    }

    PathNode getNode() {
        return node;
    }

    public int getCount() {
        return items.size();
    }

    public Control get(int index) {
        return items.get(index);
    }

    public int add(Control item) {
        items.add(item);
        return items.size() - 1;
    }

    public void clear() {
        items.clear();
    }

    /**
     * The row with the given name or universal name, or null.
     */
    public Control getByName(String name) {
        // The first row whose Name or NameU matches wins, so a later duplicate is never returned.
        for (Control item : items) {
            if (name.equals(item.getName()) || name.equals(item.getNameU())) {
                return item;
            }
        }
        return null;
    }

    public Control getByID(int id) {
        for (Control item : items) {
            if (item.getID() == id) {
                return item;
            }
        }
        return null;
    }

    boolean isDefault() {
        // An empty collection counts as default.
        for (Control item : items) {
            if (!item.isDefault()) {
                return false;
            }
        }
        return true;
    }

    public Iterator<Control> iterator() {
        return items.iterator();
    }
}
