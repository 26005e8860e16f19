/*
 * Keeps the stops in an ArrayList in insertion order; the PathNode context reports isValid from
 * whether that list is empty.
 */
package com.aspose.diagram;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The stops of a gradient, in their order.
 */
public class GradientStopCollection implements Iterable<GradientStop> {
    private final ArrayList<GradientStop> items = new ArrayList<GradientStop>();
    private PathNode context;

    public GradientStopCollection(PathNode parent) {
        context = new PathNode("GradientStops", parent) {
            @Override
            boolean isValid() {
                // This is read on each call, so the answer follows later adds and clear.
                return items.isEmpty();
            }
        };
    }

    PathNode getContext() {
        return context;
    }

    public int getCount() {
        return items.size();
    }

    public GradientStop get(int index) {
        return items.get(index);
    }

    /**
     * Returns the new stop's index, for example 0 for the first add; duplicates are kept.
     */
    public int add(GradientStop stop) {
        items.add(stop);
        return items.size() - 1;
    }

    boolean isExist(int index) {
        return index >= 0 && index < items.size();
    }

    public void clear() {
        items.clear();
    }

    /**
     * An empty collection counts as default, since the loop has nothing to reject.
     */
    boolean isDefault() {
        for (GradientStop stop : items) {
            if (!stop.isDefault()) {
                return false;
            }
        }
        return true;
    }

    public Iterator<GradientStop> iterator() {
        return items.iterator();
    }
}
