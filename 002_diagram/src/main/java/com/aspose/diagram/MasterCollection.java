package com.aspose.diagram;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The masters of the document, and its master shortcuts.
 */
public class MasterCollection implements Iterable<Master> {
    /**
     * The node of the collection in the document tree; a master finds its collection through it.
     */
    class MastersNode extends PathNode {
        MastersNode(PathNode parent) {
            super("Masters", parent);
        }

        @Override
        boolean isValid() {
            return items.isEmpty();
        }

        MasterCollection getMasters() {
            return MasterCollection.this;
        }
    }

    private final ArrayList<Master> items = new ArrayList<Master>();
    private final ArrayList<MasterShortcut> masterShortcuts = new ArrayList<MasterShortcut>();
    private PathNode context;

    public MasterCollection(PathNode parent) {
        context = new MastersNode(parent);
    }

    PathNode getContext() {
        return context;
    }

    /**
     * Gets the number of masters.
     */
    public int getCount() {
        return items.size();
    }

    /**
     * Gets the master at the index.
     */
    public Master get(int index) {
        return items.get(index);
    }

    public int add(Master master) {
        // A master taken from another document joins this one: its index and diagram follow.
        master.getContext().setParent(context);
        items.add(master);
        return items.size() - 1;
    }

    public void remove(Master master) {
        items.remove(master);
    }

    int indexOf(Master master) {
        return items.indexOf(master);
    }

    boolean isEmpty() {
        return items.isEmpty();
    }

    /**
     * Gets the master with the ID, or null.
     */
    public Master getMaster(int id) {
        for (Master master : items) {
            if (master.getID() == id) {
                return master;
            }
        }
        return null;
    }

    /**
     * Gets the master with the name or universal name, or null.
     */
    public Master getMasterByName(String name) {
        for (Master master : items) {
            if (name.equals(master.getName()) || name.equals(master.getNameU())) {
                return master;
            }
        }
        return null;
    }

    ArrayList<MasterShortcut> getMasterShortcuts() {
        return masterShortcuts;
    }

    /**
     * The largest master ID, 0 when there is no master.
     */
    int getMaxID() {
        int max = 0;
        for (Master master : items) {
            max = Math.max(max, master.getID());
        }
        return max;
    }

    /**
     * The largest number of the "rIdN" relationship IDs of the masters, 0 when there is none.
     */
    int getMaxRelID() {
        int max = 0;
        for (Master master : items) {
            String relId = master.getRelId();
            if (relId != null && relId.startsWith("rId")) {
                try {
                    max = Math.max(max, Integer.parseInt(relId.substring(3)));
                } catch (NumberFormatException e) {
                    // an ID that is not rId and a number takes no part
                }
            }
        }
        return max;
    }

    /**
     * Drops the masters and shortcuts when the document is disposed.
     */
    void release() {
        items.clear();
        masterShortcuts.clear();
    }

    public Iterator<Master> iterator() {
        return items.iterator();
    }
}
