package com.aspose.diagram;

/**
 * The fonts of a document, in the order they were added.
 */
class FontCollection extends Collection<Font> {
    private PathNode context;

    public FontCollection(PathNode parent) {
        this.context = new PathNode("FaceNames", parent);
    }

    /**
     * The node new fonts of this collection are created under.
     */
    public PathNode getContext() {
        return context;
    }

    public boolean isEmpty() {
        return getCount() == 0;
    }

    /**
     * The font with this ID, or null.
     */
    public Font getFont(int id) {
        for (Font font : this) {
            if (font.getID() == id)
                return font;
        }
        return null;
    }

    /**
     * The first font with this name, or null.
     */
    public Font findByName(String name) {
        for (Font font : this) {
            if (font.getName() != null && font.getName().equals(name))
                return font;
        }
        return null;
    }
}
