/*
 * Keeps smart tag rows in insertion order and offers lookup by position or ID, iteration and an
 * all-default check. The node passed in is kept as the collection's own, with no child node made.
 */
package com.aspose.diagram;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The smart tag rows of a shape.
 */
public class SmartTagDefCollection implements Iterable<SmartTagDef> {
    private final ArrayList<SmartTagDef> items = new ArrayList<SmartTagDef>();
    private PathNode node;

    public SmartTagDefCollection(PathNode parent) {
        node = parent;
    }

    public SmartTagDefCollection() {
        this(null);
    }

    PathNode getNode() {
        return node;
    }

    public int getCount() {
        return items.size();
    }

    public SmartTagDef get(int index) {
        return items.get(index);
    }

    public int add(SmartTagDef item) {
        items.add(item);
        // Returns the new row's position, for example 0 for the first row added.
        return items.size() - 1;
    }

    public SmartTagDef getByID(int id) {
        for (SmartTagDef item : items) {
            if (item.getID() == id) {
                return item;
            }
        }
        return null;
    }

    /**
     * An empty collection counts as default.
     */
    boolean isDefault() {
        for (SmartTagDef item : items) {
            if (!item.isDefault()) {
                return false;
            }
        }
        return true;
    }

    public Iterator<SmartTagDef> iterator() {
        return items.iterator();
    }
}
