/*
 * Keeps EventItems in insertion order under an EventList node. add returns the new item's index,
 * so the first add gives 0 and the second 1.
 */
package com.aspose.diagram;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The events of the document.
 */
public class EventItemCollection implements Iterable<EventItem> {
    private final ArrayList<EventItem> items = new ArrayList<EventItem>();
    private PathNode context;

    public EventItemCollection(PathNode parent) {
        context = new PathNode("EventList", parent) {
            @Override
            boolean isValid() {
                // The list is read at call time, so the node reports true only while no item has
                // been added.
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

    public EventItem get(int index) {
        return items.get(index);
    }

    public int add(EventItem item) {
        items.add(item);
        return items.size() - 1;
    }

    boolean isEmpty() {
        return items.isEmpty();
    }

    public Iterator<EventItem> iterator() {
        return items.iterator();
    }
}
