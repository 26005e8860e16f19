/*
 * Keeps an ordered list of tabs rows under a given tree node and looks rows up by position or by
 * IX. It reports default only when every row is default, so an empty list counts as default.
 */
package com.aspose.diagram;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The tabs rows of a shape or style.
 */
public class TabsCollection implements Iterable<TabCollection> {
    private final ArrayList<TabCollection> items = new ArrayList<TabCollection>();
    private PathNode node;

    public TabsCollection(PathNode parent) {
        // The parent node is kept as it is; unlike TabCollection, no node of its own is created.
        node = parent;
    }

    public TabsCollection() {
        this(null);
    }

    PathNode getNode() {
        return node;
    }

    public int getCount() {
        return items.size();
    }

    public TabCollection get(int index) {
        return items.get(index);
    }

    public int add(TabCollection item) {
        items.add(item);
        // Returns the new row's position, and duplicate IX values are not checked.
        return items.size() - 1;
    }

    /**
     * The row with the given IX, or null.
     */
    public TabCollection getByIX(int ix) {
        for (TabCollection item : items) {
            // When IX values repeat, the first matching row is returned.
            if (item.getIX() == ix) {
                return item;
            }
        }
        return null;
    }

    boolean isDefault() {
        for (TabCollection item : items) {
            if (!item.isDefault()) {
                return false;
            }
        }
        return true;
    }

    public Iterator<TabCollection> iterator() {
        return items.iterator();
    }
}
