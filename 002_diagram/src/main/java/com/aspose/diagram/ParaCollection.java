/*
 * Keeps Para rows in insertion order and finds them by IX for callers that address rows by IX
 * rather than position; isDefault lets a caller skip a collection whose rows are all default.
 */
package com.aspose.diagram;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The paragraph format rows of a shape or style.
 */
public class ParaCollection implements Iterable<Para> {
    private final ArrayList<Para> items = new ArrayList<Para>();
    private PathNode node;

    public ParaCollection(PathNode parent) {
        node = parent;
    }

    public ParaCollection() {
        this(null);
    }

    PathNode getNode() {
        return node;
    }

    public int getCount() {
        return items.size();
    }

    public Para get(int index) {
        return items.get(index);
    }

    public int add(Para item) {
        items.add(item);
        // Returns the new row's position, so the first add gives 0. No IX check is made, so
        // duplicate IX values can be added.
        return items.size() - 1;
    }

    /**
     * The row with the given IX, or null.
     */
    public Para getByIX(int ix) {
        // A linear scan; with duplicate IX values the first row added wins.
        for (Para item : items) {
            if (item.getIX() == ix) {
                return item;
            }
        }
        return null;
    }

    boolean isExist(int ix) {
        return getByIX(ix) != null;
    }

    boolean isDefault() {
        // An empty collection counts as default.
        for (Para item : items) {
            if (!item.isDefault()) {
                return false;
            }
        }
        return true;
    }

    public Iterator<Para> iterator() {
        return items.iterator();
    }
}
