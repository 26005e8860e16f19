/*
 * Plain holder for a page's name, value, width and height, with getters and setters that do no
 * checks; width and height stay zero until set.
 */
package com.aspose.diagram;

class PageSettings {
    private String name;
    private String value;
    private int width;
    private int height;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Fixed at 120 with no setter; getWidth never falls back to it.
     */
    private int defaultWidth = 120;

    public int getDefaultWidth() {
        return defaultWidth;
    }

    public PageSettings() {
    }
}
