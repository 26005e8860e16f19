/*
 * Keeps data connections in a list in insertion order. add returns the new item's index, and the
 * DataConnections node reports itself valid by whether that list is empty.
 */
package com.aspose.diagram;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The connections of the document to external data.
 */
public class DataConnectionCollection implements Iterable<DataConnection> {
    private final ArrayList<DataConnection> items = new ArrayList<DataConnection>();
    private PathNode context;
    /**
     * Starts at Integer.MIN_VALUE; the list loader keeps this value whenever the NextID attribute
     * is absent.
     */
    private int nextID = Integer.MIN_VALUE;

    public DataConnectionCollection(PathNode parent) {
        context = new PathNode("DataConnections", parent) {
            // Reads items at call time, so it returns true only while the collection holds no
            // connection.
            @Override
            boolean isValid() {
                return items.isEmpty();
            }
        };
    }

    PathNode getContext() {
        return context;
    }

    /**
     * The ID that the next data connection gets.
     */
    public int getNextID() {
        return nextID;
    }

    public void setNextID(int value) {
        nextID = value;
    }

    public int getCount() {
        return items.size();
    }

    public DataConnection get(int index) {
        return items.get(index);
    }

    public int add(DataConnection connection) {
        // Duplicates and null are appended as given. The result is the size minus one, for example
        // 0 after the first add.
        items.add(connection);
        return items.size() - 1;
    }

    boolean isEmpty() {
        return items.isEmpty();
    }

    public Iterator<DataConnection> iterator() {
        return items.iterator();
    }
}
