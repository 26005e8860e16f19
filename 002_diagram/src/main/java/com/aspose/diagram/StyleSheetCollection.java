package com.aspose.diagram;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The styles of the document.
 */
public class StyleSheetCollection implements Iterable<StyleSheet> {
    /**
     * The node of the collection in the document tree; a style finds its collection through it.
     */
    class StyleSheetsNode extends PathNode {
        StyleSheetsNode(PathNode parent) {
            super("StyleSheets", parent);
        }

        @Override
        boolean isValid() {
            return items.isEmpty();
        }

        StyleSheetCollection getStyleSheets() {
            return StyleSheetCollection.this;
        }
    }

    private final ArrayList<StyleSheet> items = new ArrayList<StyleSheet>();
    private PathNode context;

    public StyleSheetCollection(PathNode parent) {
        context = new StyleSheetsNode(parent);
    }

    PathNode getContext() {
        return context;
    }

    /**
     * Gets the number of styles.
     */
    public int getCount() {
        return items.size();
    }

    /**
     * Gets the style at the index.
     */
    public StyleSheet get(int index) {
        return items.get(index);
    }

    public int add(StyleSheet sheet) {
        items.add(sheet);
        return items.size() - 1;
    }

    public void remove(StyleSheet sheet) {
        items.remove(sheet);
    }

    public int indexOf(StyleSheet sheet) {
        return items.indexOf(sheet);
    }

    public boolean contains(StyleSheet sheet) {
        return items.contains(sheet);
    }

    boolean isEmpty() {
        return items.isEmpty();
    }

    boolean containsName(String name) {
        for (StyleSheet sheet : items) {
            if (name.equals(sheet.getName())) {
                return true;
            }
        }
        return false;
    }

    boolean containsNameU(String nameU) {
        for (StyleSheet sheet : items) {
            if (nameU.equals(sheet.getNameU())) {
                return true;
            }
        }
        return false;
    }

    boolean containsId(int id) {
        return getByID(id) != null;
    }

    /**
     * Gets the style with the name or universal name, or null.
     */
    public StyleSheet getByName(String name) {
        for (StyleSheet sheet : items) {
            if (name.equals(sheet.getName()) || name.equals(sheet.getNameU())) {
                return sheet;
            }
        }
        return null;
    }

    /**
     * Gets the style with the ID, or null.
     */
    public StyleSheet getByID(int id) {
        for (StyleSheet sheet : items) {
            if (sheet.getID() == id) {
                return sheet;
            }
        }
        return null;
    }

    /**
     * Links every style to its line, fill and text styles once all styles are read, whatever
     * their order.
     */
    void resolveStyles() {
        for (StyleSheet sheet : items) {
            sheet.prepare();
        }
    }

    public Iterator<StyleSheet> iterator() {
        return items.iterator();
    }
}
