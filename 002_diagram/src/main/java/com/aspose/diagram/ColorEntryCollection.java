package com.aspose.diagram;

import com.aspose.diagram.graphics.ColorParser;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * The color table of the document: the colors that cells name by index.
 */
public class ColorEntryCollection implements Iterable<ColorEntry> {
    private final ArrayList<ColorEntry> items = new ArrayList<ColorEntry>();
    private PathNode context;

    public ColorEntryCollection(PathNode parent) {
        context = new PathNode("Colors", parent) {
            @Override
            boolean isValid() {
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

    public ColorEntry get(int index) {
        return items.get(index);
    }

    public int add(ColorEntry entry) {
        items.add(entry);
        return items.size() - 1;
    }

    boolean isEmpty() {
        return items.isEmpty();
    }

    boolean isExist(int index) {
        return index >= 0 && index < items.size();
    }

    /**
     * The entry with the index (IX), or null.
     */
    public ColorEntry getEntry(int ix) {
        for (ColorEntry entry : items) {
            if (entry.getIX() == ix) {
                return entry;
            }
        }
        return null;
    }

    /**
     * The index (IX) of the entry with the color, given as "#RRGGBB"; -1 when no entry has it or
     * the text is no color.
     */
    public int indexOf(String color) {
        Color wanted;
        try {
            wanted = ColorParser.parse(color);
        } catch (RuntimeException e) {
            return -1;
        }
        if (wanted == null) {
            return -1;
        }
        for (ColorEntry entry : items) {
            Color c = entry.getColor();
            if (c != null && c.getR() == wanted.getR() && c.getG() == wanted.getG() && c.getB() == wanted.getB()) {
                return entry.getIX();
            }
        }
        return -1;
    }

    public Iterator<ColorEntry> iterator() {
        return items.iterator();
    }
}
