/*
 * Holds an id and a name, which have setters but no getters here, and an EntryList of values that
 * starts empty.
 */
package com.aspose.diagram;

class PropertyHolder2 {
    private long id;
    private String name;
    private EntryList values;

    public PropertyHolder2() {
        values = new EntryList();
    }

    public void setId(long value) {
        id = value;
    }

    public void setName(String value) {
        name = value;
    }

    public EntryList getValues() {
        return values;
    }
}
