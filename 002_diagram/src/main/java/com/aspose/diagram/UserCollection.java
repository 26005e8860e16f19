/*
 * Keeps a shape's user-defined cell rows in the order they were added and finds them by position,
 * name, universal name or ID. The collection counts as default only when each of its rows is
 * default.
 */
package com.aspose.diagram;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The user-defined cell rows of a shape.
 */
public class UserCollection implements Iterable<User> {
    private final ArrayList<User> items = new ArrayList<User>();
    /**
     * This is the parent node passed in, not a node of its own; the no-argument constructor leaves
     * it null.
     */
    private PathNode node;

    public UserCollection(PathNode parent) {
        node = parent;
    }

    public UserCollection() {
        this(null);
    }

    PathNode getNode() {
        return node;
    }

    public int getCount() {
        return items.size();
    }

    public User get(int index) {
        return items.get(index);
    }

    public int add(User item) {
        items.add(item);
        // Returns the new row's index; duplicate names or IDs are not checked.
        return items.size() - 1;
    }

    boolean containsNameU(String nameU) {
        for (User item : items) {
            if (nameU.equals(item.getNameU())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The row with the given name or universal name, or null.
     */
    public User getByName(String name) {
        for (User item : items) {
            // Returns the first row whose Name or NameU matches; a null name throws
            // NullPointerException.
            if (name.equals(item.getName()) || name.equals(item.getNameU())) {
                return item;
            }
        }
        return null;
    }

    public User getByID(int id) {
        for (User item : items) {
            // Rows whose ID was never set hold Integer.MIN_VALUE, so looking up that ID returns
            // the first such row.
            if (item.getID() == id) {
                return item;
            }
        }
        return null;
    }

    boolean isDefault() {
        for (User item : items) {
            if (!item.isDefault()) {
                return false;
            }
        }
        // An empty collection counts as default.
        return true;
    }

    public Iterator<User> iterator() {
        return items.iterator();
    }
}
