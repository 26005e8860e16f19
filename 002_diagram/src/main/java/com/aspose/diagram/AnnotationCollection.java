/*
 * Holds a page's Annotation rows in insertion order. add returns the new index, and isDefault is
 * true only when every row is default.
 */
package com.aspose.diagram;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The comments of a page.
 */
public class AnnotationCollection implements Iterable<Annotation> {
    private final ArrayList<Annotation> items = new ArrayList<Annotation>();
    private PathNode node;

    public AnnotationCollection(PathNode parent) {
        // The parent itself serves as the collection's node.
        node = parent;
    }

    public AnnotationCollection() {
        this(null);
    }

    PathNode getNode() {
        return node;
    }

    public int getCount() {
        return items.size();
    }

    public Annotation get(int index) {
        return items.get(index);
    }

    public int add(Annotation item) {
        items.add(item);
        return items.size() - 1;
    }

    boolean isDefault() {
        for (Annotation item : items) {
            if (!item.isDefault()) {
                return false;
            }
        }
        // With no rows, the loop is skipped and the collection counts as default.
        return true;
    }

    public Iterator<Annotation> iterator() {
        return items.iterator();
    }
}
