/*
 * Holds a mutable pair of name and value strings; both fields start empty, and the constructor
 * then sets them through the setters without any checks.
 */
package com.aspose.diagram;

class NameValuePair {
    private String name = "";
    private String value = "";

    public NameValuePair(String name, String value) {
        setName(name);
        setValue(value);
    }

    public String getName() {
        return this.name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
