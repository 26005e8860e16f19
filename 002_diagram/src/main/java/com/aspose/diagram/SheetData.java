/*
 * Holds sheets, shapes, connects, masters, guides and layers, plus the document bounds and a theme
 * size; only sheets and guides have getters.
 */
package com.aspose.diagram;

import java.util.ArrayList;
import java.util.HashMap;

class SheetData {
    private BoundsRect document;
    private HashMap lookup = new HashMap();
    private ArrayList sheets = new ArrayList();
    private ArrayList shapes = new ArrayList();
    private ArrayList connects = new ArrayList();
    private ArrayList masters = new ArrayList();
    private ArrayList guides = new ArrayList();
    private com.aspose.diagram.graphics.Size theme;
    /**
     * Unlike the other lists, layers stays null until setLayers is called.
     */
    private ArrayList layers;

    public void setDocument(BoundsRect doc) {
        this.document = doc;
    }

    public ArrayList getSheets() {
        return sheets;
    }

    /**
     * Stores the caller's list itself, so the caller's later changes show up here.
     */
    public void setSheets(ArrayList value) {
        sheets = value;
    }

    public void setShapes(ArrayList value) {
        shapes = value;
    }

    public void setConnects(ArrayList value) {
        connects = value;
    }

    public void setMasters(ArrayList value) {
        masters = value;
    }

    public ArrayList getGuides() {
        return guides;
    }

    public void setTheme(com.aspose.diagram.graphics.Size value) {
        theme = value;
    }

    public void setLayers(ArrayList value) {
        layers = value;
    }
}
