package com.aspose.diagram;

import java.util.HashMap;

/**
 * The theme part of a DocumentModel: the theme name of each page, by the page's universal name.
 * The model's visitors write it as the data graphic part (visitDataGraphic).
 */
class ThemeCollection {
    private HashMap<String, String> names = new HashMap<String, String>();

    /**
     * The theme names by page universal name; a page with none gives null.
     */
    public HashMap<String, String> getNames() {
        return names;
    }

    public void accept(NodeVisitor visitor) throws Exception {
        visitor.visitDataGraphic(this);
    }
}
