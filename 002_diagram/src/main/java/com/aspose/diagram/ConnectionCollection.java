/*
 * Keeps a shape's Connection rows in the order they are added and finds them by IX, ID or name;
 * each lookup scans the rows in that order and returns the first match or null. It shares the
 * parent node it is given rather than making one of its own.
 */
package com.aspose.diagram;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The connection point rows of a shape.
 */
public class ConnectionCollection implements Iterable<Connection> {
    private final ArrayList<Connection> items = new ArrayList<Connection>();
    private PathNode node;

    public ConnectionCollection(PathNode parent) {
        node = parent;
    }

    public ConnectionCollection() {
        this(null);
    }

    PathNode getNode() {
        return node;
    }

    public int getCount() {
        return items.size();
    }

    public Connection get(int index) {
        return items.get(index);
    }

    /**
     * Returns the new row's position; a repeated IX is not rejected, so getByIX then finds only
     * the earliest row with it.
     */
    public int add(Connection item) {
        items.add(item);
        return items.size() - 1;
    }

    /**
     * The row with the given IX, or null.
     */
    public Connection getByIX(int ix) {
        for (Connection item : items) {
            if (item.getIX() == ix) {
                return item;
            }
        }
        return null;
    }

    /**
     * Tests by IX value, not by list position.
     */
    boolean isExist(int ix) {
        return getByIX(ix) != null;
    }

    /**
     * The row with the given name or universal name, or null.
     */
    public Connection getByName(String name) {
        for (Connection item : items) {
            // A null name throws NullPointerException; a row matches on either its name or its
            // universal name.
            if (name.equals(item.getName()) || name.equals(item.getNameU())) {
                return item;
            }
        }
        return null;
    }

    public Connection getByID(int id) {
        for (Connection item : items) {
            if (item.getID() == id) {
                return item;
            }
        }
        return null;
    }

    boolean isDefault() {
        for (Connection item : items) {
            if (!item.isDefault()) {
                return false;
            }
        }
        return true;
    }

    public Iterator<Connection> iterator() {
        return items.iterator();
    }
}
