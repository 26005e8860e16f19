package com.aspose.diagram;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A tabs row of a shape or style: the tab stops of one run of text.
 */
public class TabCollection implements Iterable<Tab> {
    /**
     * The node of this tabs row in the document tree; a default row is not written, so the node
     * reports the default state as isValid.
     */
    class TabsNode extends PathNode {
        TabsNode(PathNode parent) {
            super("Tabs", parent);
        }

        @Override
        boolean isValid() {
            return isDefault();
        }
    }

    private final ArrayList<Tab> items = new ArrayList<Tab>();
    private PathNode node;
    private int ix = Integer.MIN_VALUE;
    private int del = 0;
    private int index = 0;
    private int runLength = 0;

    public TabCollection(PathNode parent) {
        node = new TabsNode(parent);
    }

    public TabCollection() {
        this(null);
    }

    PathNode getNode() {
        return node;
    }

    public int getIX() {
        return ix;
    }

    public void setIX(int value) {
        ix = value;
    }

    public int getDel() {
        return del;
    }

    public void setDel(int value) {
        del = value;
    }

    public int getIndex() {
        return index;
    }

    /**
     * How many characters the row formats.
     */
    public int getRunLength() {
        return runLength;
    }

    public int getCount() {
        return items.size();
    }

    public Tab get(int index) {
        return items.get(index);
    }

    public int add(Tab tab) {
        items.add(tab);
        return items.size() - 1;
    }

    public void clear() {
        items.clear();
    }

    /**
     * The tab stop with the given IX, or null.
     */
    public Tab getByIX(int ix) {
        for (Tab tab : items) {
            if (tab.getIX() == ix) {
                return tab;
            }
        }
        return null;
    }

    boolean isDefault() {
        if (del != 0) {
            return false;
        }
        for (Tab tab : items) {
            if (!tab.isDefault()) {
                return false;
            }
        }
        return true;
    }

    public Iterator<Tab> iterator() {
        return items.iterator();
    }
}
