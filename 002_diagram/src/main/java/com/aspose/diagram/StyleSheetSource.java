package com.aspose.diagram;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The themes of the document, and the index of the preset theme last applied to it.
 */
public class StyleSheetSource implements Iterable<ThemeHolder> {
    private final ArrayList<ThemeHolder> items = new ArrayList<ThemeHolder>();
    private PathNode context;
    private int themeIndex = Integer.MIN_VALUE;

    public StyleSheetSource(PathNode parent) {
        context = new PathNode("Themes", parent) {
            @Override
            boolean isValid() {
                return items.isEmpty();
            }
        };
    }

    /**
     * The node that the themes of the document are created under.
     */
    PathNode getContext() {
        return context;
    }

    public int getCount() {
        return items.size();
    }

    public ThemeHolder get(int index) {
        return items.get(index);
    }

    public int add(ThemeHolder theme) {
        items.add(theme);
        return items.size() - 1;
    }

    public void clear() {
        items.clear();
    }

    /**
     * The theme at the position, or null when the position is outside the list.
     */
    ThemeHolder findByIndex(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    /**
     * The theme with the index (ID), or null.
     */
    ThemeHolder findById(int id) {
        for (ThemeHolder theme : items) {
            if (theme.getIndex() == id) {
                return theme;
            }
        }
        return null;
    }

    /**
     * The theme whose scheme index matches the ColorSchemeIndex cell of the props, or null.
     */
    ThemeHolder findByThemeProps(ThemeProps props) {
        if (props == null) {
            return null;
        }
        return findById(props.getLineColor().getValue());
    }

    ThemeHolder findByName(String name) {
        for (ThemeHolder theme : items) {
            if (name.equals(theme.getName())) {
                return theme;
            }
        }
        return null;
    }

    /**
     * The index of the preset theme last applied to the document; Integer.MIN_VALUE when none
     * was.
     */
    int getThemeIndex() {
        return themeIndex;
    }

    void setThemeIndex(int value) {
        themeIndex = value;
    }

    public Iterator<ThemeHolder> iterator() {
        return items.iterator();
    }
}
