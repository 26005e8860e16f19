/*
 * Keeps the layers of a page in the order they were added, together with an optional parent path
 * node. Lookups by IX scan the list, and isDefault holds only when every layer is default.
 */
package com.aspose.diagram;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The layers of a page.
 */
public class LayerCollection implements Iterable<Layer> {
    private final ArrayList<Layer> items = new ArrayList<Layer>();
    private PathNode node;

    public LayerCollection(PathNode parent) {
        node = parent;
    }

    public LayerCollection() {
        this(null);
    }

    PathNode getNode() {
        return node;
    }

    public int getCount() {
        return items.size();
    }

    public Layer get(int index) {
        return items.get(index);
    }

    public int add(Layer item) {
        items.add(item);
        // The new layer's index is the old count. For example, adding to three layers returns 3.
        // Duplicate IX values are not rejected.
        return items.size() - 1;
    }

    /**
     * The row with the given IX, or null.
     */
    public Layer getByIX(int ix) {
        // Linear scan. When two layers share an IX, the first one added wins.
        for (Layer item : items) {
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
        for (Layer item : items) {
            if (!item.isDefault()) {
                return false;
            }
        }
        return true;
    }

    public Iterator<Layer> iterator() {
        return items.iterator();
    }
}
