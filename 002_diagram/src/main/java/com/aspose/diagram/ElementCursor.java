package com.aspose.diagram;

/**
 * Holds the name or text a reader reports for the node it has just moved to. One cursor is reused
 * for every step of a loop.
 */
class ElementCursor {
    private String value = "";

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
