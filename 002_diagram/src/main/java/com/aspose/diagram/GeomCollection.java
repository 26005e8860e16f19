package com.aspose.diagram;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The geometry sections of a shape, in their order.
 */
public class GeomCollection implements Iterable<Geom> {
    private final ArrayList<Geom> items = new ArrayList<Geom>();
    private PathNode context;

    public GeomCollection(PathNode parent) {
        context = parent;
    }

    PathNode getContext() {
        return context;
    }

    /** The kind of the collection; the renderer treats kinds 2 to 4 like a shape's own geometry. 0 until set. */
    private int kind;

    public int getKind() {
        return kind;
    }

    public int getCount() {
        return items.size();
    }

    public Geom get(int index) {
        return items.get(index);
    }

    public int add(Geom geom) {
        items.add(geom);
        return items.size() - 1;
    }

    public void removeAt(int index) {
        items.remove(index);
    }

    public void clear() {
        items.clear();
    }

    /**
     * The section with the given IX, or null.
     */
    public Geom findByIX(int ix) {
        for (Geom geom : items) {
            if (geom.getIX() == ix) {
                return geom;
            }
        }
        return null;
    }

    public Geom getByIX(int ix) {
        return findByIX(ix);
    }

    boolean isExist(int ix) {
        return findByIX(ix) != null;
    }

    boolean isAllDefault() {
        for (Geom geom : items) {
            if (!geom.isDefault()) {
                return false;
            }
        }
        return true;
    }

    public Iterator<Geom> iterator() {
        return items.iterator();
    }
}
