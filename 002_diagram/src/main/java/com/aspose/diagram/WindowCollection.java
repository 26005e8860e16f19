/*
 * Keeps an ordered list of windows together with a client width and height, which stay at
 * Integer.MIN_VALUE until their setters run. The constructor builds a "Windows" path node under
 * the given parent, and getContext hands it out. Windows are appended with add, read by index, or
 * iterated in add order.
 */
package com.aspose.diagram;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The windows of the document, with the size of the application's client area they were shown
 * in.
 */
public class WindowCollection implements Iterable<Window> {
    private final ArrayList<Window> items = new ArrayList<Window>();
    private PathNode context;
    private int clientWidth = Integer.MIN_VALUE;
    private int clientHeight = Integer.MIN_VALUE;

    public WindowCollection(PathNode parent) {
        context = new PathNode("Windows", parent) {
            @Override
            boolean isValid() {
                // Checks the live list, so the result turns false once the first window is added.
                return items.isEmpty();
            }
        };
    }

    PathNode getContext() {
        return context;
    }

    public int getClientWidth() {
        return clientWidth;
    }

    public void setClientWidth(int value) {
        clientWidth = value;
    }

    public int getClientHeight() {
        return clientHeight;
    }

    public void setClientHeight(int value) {
        clientHeight = value;
    }

    public int getCount() {
        return items.size();
    }

    public Window get(int index) {
        return items.get(index);
    }

    public int add(Window window) {
        items.add(window);
        // Returns the new window's zero-based index; for example, adding to two existing windows
        // returns 2. Duplicates are not checked.
        return items.size() - 1;
    }

    boolean isEmpty() {
        return items.isEmpty();
    }

    public Iterator<Window> iterator() {
        return items.iterator();
    }
}
