/*
 * Holds layout defaults: four lists created empty in the constructor, a name, and spacing values.
 * Only the name and totalSpacing have setters. The other spacings keep their field defaults, and
 * totalSpacing is derived from three of them at construction.
 */
package com.aspose.diagram;

import java.util.ArrayList;

class LayoutSettings {
    private ArrayList shapes;
    private ArrayList connectors;
    private ArrayList guides;
    private ArrayList layers;
    private String name;
    /**
     * Derived in the constructor unless setTotalSpacing is called later.
     */
    private int totalSpacing;
    private int defaultWidth = 80;
    private int defaultHeight = 120;
    private int gridSpacing = 40;
    private int snapSpacing = 40;
    private int labelSpacing = 30;
    private int connectorSpacing = 40;
    private int pageMargin = 50;
    private int nodeSpacing = 30;
    private int rankSpacing = 30;

    public ArrayList getShapes() {
        return this.shapes;
    }

    public ArrayList getConnectors() {
        return this.connectors;
    }

    public ArrayList getGuides() {
        return this.guides;
    }

    public ArrayList getLayers() {
        return this.layers;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public int getTotalSpacing() {
        return this.totalSpacing;
    }

    public void setTotalSpacing(int value) {
        this.totalSpacing = value;
    }

    public int getDefaultWidth() {
        return this.defaultWidth;
    }

    public int getDefaultHeight() {
        return this.gridSpacing;
    }

    public int getLabelSpacing() {
        return this.labelSpacing;
    }

    public int getConnectorSpacing() {
        return this.connectorSpacing;
    }

    public int getPageMargin() {
        return this.pageMargin;
    }

    public int getNodeSpacing() {
        return this.nodeSpacing;
    }

    public int getRankSpacing() {
        return this.rankSpacing;
    }

    public int getSnapSpacing() {
        return this.snapSpacing;
    }

    public LayoutSettings() {
        this.shapes = new ArrayList();
        this.connectors = new ArrayList();
        this.guides = new ArrayList();
        this.layers = new ArrayList();
        // The sum is snapSpacing 40 + gridSpacing 40 + labelSpacing 30 = 110. The field
        // initializers run before this body, so the defaults are already in place when it runs.
        this.totalSpacing = this.snapSpacing + this.gridSpacing + this.labelSpacing;
    }
}
