package com.aspose.diagram;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The connects of a page: which cell of which shape is glued to which.
 */
public class ConnectCollection implements Iterable<Connect> {
    private final ArrayList<Connect> items = new ArrayList<Connect>();
    private PathNode node;

    public ConnectCollection(PathNode parent) {
        node = new PathNode("Connects", parent) {
            @Override
            boolean isValid() {
                return items.isEmpty();
            }
        };
    }

    public ConnectCollection() {
        this(null);
    }

    PathNode getNode() {
        return node;
    }

    public int getCount() {
        return items.size();
    }

    public Connect get(int index) {
        return items.get(index);
    }

    public int add(Connect item) {
        items.add(item);
        return items.size() - 1;
    }

    public void remove(Connect item) {
        items.remove(item);
    }

    public int indexOf(Connect item) {
        return items.indexOf(item);
    }

    boolean isDefault() {
        return items.isEmpty();
    }

    boolean isExist(int index) {
        return index >= 0 && index < items.size();
    }

    /**
     * The connect that joins the same cells of the same shapes as the given one, or null.
     */
    public Connect find(Connect other) {
        for (Connect item : items) {
            if (item.getFromSheet() == other.getFromSheet() && item.getToSheet() == other.getToSheet()
                    && item.getFromPart() == other.getFromPart() && item.getToPart() == other.getToPart()
                    && item.getFromCell().equals(other.getFromCell()) && item.getToCell().equals(other.getToCell())) {
                return item;
            }
        }
        return null;
    }

    /**
     * The other end of a connector: a connect from the same sheet to another sheet than toSheet,
     * or null.
     */
    public Connect find(int fromSheet, int toSheet) {
        for (Connect item : items) {
            if (item.getFromSheet() == fromSheet && item.getToSheet() != toSheet) {
                return item;
            }
        }
        return null;
    }

    public Connect getConnectByFromSheet(int fromSheet) {
        for (Connect item : items) {
            if (item.getFromSheet() == fromSheet) {
                return item;
            }
        }
        return null;
    }

    /**
     * Drops repeated connects once all of them are read, keeping the first of each.
     */
    void refresh() {
        ArrayList<Connect> kept = new ArrayList<Connect>();
        for (Connect item : items) {
            boolean repeated = false;
            for (Connect k : kept) {
                if (k.getFromSheet() == item.getFromSheet() && k.getToSheet() == item.getToSheet()
                        && k.getFromPart() == item.getFromPart() && k.getToPart() == item.getToPart()
                        && k.getFromCell().equals(item.getFromCell()) && k.getToCell().equals(item.getToCell())) {
                    repeated = true;
                    break;
                }
            }
            if (!repeated) {
                kept.add(item);
            }
        }
        items.clear();
        items.addAll(kept);
    }

    public Iterator<Connect> iterator() {
        return items.iterator();
    }
}
