/*
 * Keeps a shape's Field rows in insertion order and looks them up by position or by IX; the set
 * counts as default only when every row does.
 */
package com.aspose.diagram;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The text field rows of a shape.
 */
public class FieldCollection implements Iterable<Field> {
    private final ArrayList<Field> items = new ArrayList<Field>();
    private PathNode node;

    public FieldCollection(PathNode parent) {
        // No node of its own is made: the collection shares its parent's node.
        node = parent;
    }

    public FieldCollection() {
        this(null);
    }

    PathNode getNode() {
        return node;
    }

    public int getCount() {
        return items.size();
    }

    public Field get(int index) {
        return items.get(index);
    }

    public int add(Field item) {
        items.add(item);
        return items.size() - 1;
    }

    public void remove(Field item) {
        items.remove(item);
    }

    /**
     * The row with the given IX, or null.
     */
    public Field getByIX(int ix) {
        // Linear scan, so with duplicate IX values the row added first wins.
        for (Field item : items) {
            if (item.getIX() == ix) {
                return item;
            }
        }
        return null;
    }

    boolean isExist(int ix) {
        return getByIX(ix) != null;
    }

    /**
     * An empty collection counts as default.
     */
    boolean isDefault() {
        for (Field item : items) {
            if (!item.isDefault()) {
                return false;
            }
        }
        return true;
    }

    public Iterator<Field> iterator() {
        return items.iterator();
    }
}
