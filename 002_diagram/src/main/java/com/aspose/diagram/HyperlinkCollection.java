/*
 * Holds a shape's Hyperlink rows in the order they were added and finds them by position, by Name
 * or NameU, or by ID. The parent node passed to the constructor is stored as is, without a
 * wrapping node of its own. isDefault is true only when every row is default, which includes an
 * empty collection.
 */
package com.aspose.diagram;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The hyperlink rows of a shape.
 */
public class HyperlinkCollection implements Iterable<Hyperlink> {
    private final ArrayList<Hyperlink> items = new ArrayList<Hyperlink>();
    private PathNode node;

    public HyperlinkCollection(PathNode parent) {
        node = parent;
    }

    public HyperlinkCollection() {
        this(null);
    }

    PathNode getNode() {
        return node;
    }

    public int getCount() {
        return items.size();
    }

    public Hyperlink get(int index) {
        return items.get(index);
    }

    public int add(Hyperlink item) {
        items.add(item);
        // The returned index is the new count minus one, so the first row added gets 0.
        return items.size() - 1;
    }

    /**
     * The row with the given name or universal name, or null.
     */
    public Hyperlink getByName(String name) {
        for (Hyperlink item : items) {
            // name must not be null; when names repeat, the first matching row wins.
            if (name.equals(item.getName()) || name.equals(item.getNameU())) {
                return item;
            }
        }
        return null;
    }

    public Hyperlink getByID(int id) {
        for (Hyperlink item : items) {
            // Rows never given an ID still hold Integer.MIN_VALUE.
            if (item.getID() == id) {
                return item;
            }
        }
        return null;
    }

    boolean isDefault() {
        for (Hyperlink item : items) {
            if (!item.isDefault()) {
                return false;
            }
        }
        return true;
    }

    public Iterator<Hyperlink> iterator() {
        return items.iterator();
    }
}
