/*
 * Keeps Char rows in insertion order in a list, looked up by position or by IX through a linear
 * scan. The stored node is the parent passed in, not a new node of its own. isDefault is true only
 * when every row is default, so an empty collection counts as default.
 */
package com.aspose.diagram;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The character format rows of a shape or style.
 */
public class CharCollection implements Iterable<Char> {
    private final ArrayList<Char> items = new ArrayList<Char>();
    private PathNode node;

    public CharCollection(PathNode parent) {
        node = parent;
    }

    public CharCollection() {
        this(null);
    }

    PathNode getNode() {
        return node;
    }

    public int getCount() {
        return items.size();
    }

    public Char get(int index) {
        return items.get(index);
    }

    /**
     * Returns the position of the new row, which equals the count before the add.
     */
    public int add(Char item) {
        items.add(item);
        return items.size() - 1;
    }

    public void insert(int index, Char item) {
        items.add(index, item);
    }

    /**
     * Char does not override equals, so only this very instance is removed; an absent row leaves
     * the list unchanged.
     */
    public void remove(Char item) {
        items.remove(item);
    }

    public void clear() {
        items.clear();
    }

    /**
     * The row with the given IX, or null.
     */
    public Char getByIX(int ix) {
        // When two rows share an IX, the first in list order wins.
        for (Char item : items) {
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
        for (Char item : items) {
            if (!item.isDefault()) {
                return false;
            }
        }
        return true;
    }

    public Iterator<Char> iterator() {
        return items.iterator();
    }
}
