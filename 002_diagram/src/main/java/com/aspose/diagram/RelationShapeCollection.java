package com.aspose.diagram;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The shapes a shape depends on, in the order its formula names them.
 */
public class RelationShapeCollection implements Iterable<RelationShape> {
    private final ArrayList<RelationShape> items = new ArrayList<RelationShape>();

    public int getCount() {
        return items.size();
    }

    public RelationShape get(int index) {
        return items.get(index);
    }

    public int add(RelationShape item) {
        items.add(item);
        return items.size() - 1;
    }

    public Iterator<RelationShape> iterator() {
        return items.iterator();
    }
}
