/*
 * Keeps a shape's ConnectionABCD rows in the order they are added; it makes no node of its own but
 * shares the parent node passed in, which is null for the no-argument form.
 */
package com.aspose.diagram;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The connection point rows with A to D cells of a shape.
 */
public class ConnectionABCDCollection implements Iterable<ConnectionABCD> {
    private final ArrayList<ConnectionABCD> items = new ArrayList<ConnectionABCD>();
    private PathNode node;

    public ConnectionABCDCollection(PathNode parent) {
        node = parent;
    }

    public ConnectionABCDCollection() {
        this(null);
    }

    PathNode getNode() {
        return node;
    }

    public int getCount() {
        return items.size();
    }

    public ConnectionABCD get(int index) {
        return items.get(index);
    }

    /**
     * Returns the new row's position, so the first add gives 0 and the next gives 1.
     */
    public int add(ConnectionABCD item) {
        items.add(item);
        return items.size() - 1;
    }

    /**
     * An empty collection counts as default too.
     */
    boolean isDefault() {
        for (ConnectionABCD item : items) {
            if (!item.isDefault()) {
                return false;
            }
        }
        return true;
    }

    public Iterator<ConnectionABCD> iterator() {
        return items.iterator();
    }
}
