/*
 * Loads a layout section into a Layout, one named cell at a time. dispatch maps a cell name
 * through the static perfect-hash table to one of eighteen read methods, and registerHandlers
 * binds the same names to method-name strings, so the table, the switch, the handler list and the
 * methods must be kept in step. Plain cells are loaded whole with loadCell. Code-style cells load
 * their Ufe part and then store the V attribute as an int, with Integer.MIN_VALUE passed as its
 * default.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

class ShapeSheetLayoutReader extends BaseReader {
    private Layout layout;
    /**
     * The switch in dispatch relies on indexOf returning each name's position in this list. For
     * example, "ConFixedCode" is the seventh name, index 6, and is routed to readConFixedCode, so
     * inserting or reordering a name shifts every later case.
     */
    private static final PerfectHashIndex keywordTable = new PerfectHashIndex(
            "ShapePermeableX",
            "ShapePermeableY",
            "ShapePermeablePlace",
            "ShapeFixedCode",
            "ShapePlowCode",
            "ShapeRouteStyle",
            "ConFixedCode",
            "ConLineJumpCode",
            "ConLineJumpStyle",
            "ConLineJumpDirX",
            "ConLineJumpDirY",
            "ShapePlaceFlip",
            "ConLineRouteExt",
            "ShapeSplit",
            "ShapeSplittable",
            "ShapePlaceStyle",
            "Relationships",
            "DisplayLevel");

    public ShapeSheetLayoutReader(Layout layout, ReaderContext context) {
        super(layout.getNode(), context);
        this.layout = layout;
    }

    public void dispatch(String name) {
        // An index outside 0 to 17 matches no case, so the name reads nothing.
        switch (keywordTable.indexOf(name)) {
            case 0:
                readShapePermeableX();
                break;
            case 1:
                readShapePermeableY();
                break;
            case 2:
                readShapePermeablePlace();
                break;
            case 3:
                readShapeFixedCode();
                break;
            case 4:
                readShapePlowCode();
                break;
            case 5:
                readShapeRouteStyle();
                break;
            case 6:
                readConFixedCode();
                break;
            case 7:
                readConLineJumpCode();
                break;
            case 8:
                readConLineJumpStyle();
                break;
            case 9:
                readConLineJumpDirX();
                break;
            case 10:
                readConLineJumpDirY();
                break;
            case 11:
                readShapePlaceFlip();
                break;
            case 12:
                readConLineRouteExt();
                break;
            case 13:
                readShapeSplit();
                break;
            case 14:
                readShapeSplittable();
                break;
            case 15:
                readShapePlaceStyle();
                break;
            case 16:
                readRelationships();
                break;
            case 17:
                readDisplayLevel();
                break;
        }
    }

    @Override
    protected void registerHandlers() throws Exception {
        // Handler targets are given as strings, so renaming a read method does not update them;
        // each entry must match a method and a name in the keyword table.
        getHandlers().register("ShapePermeableX", new ElementHandler[]{new ElementHandler(this, "ReadShapePermeableX")});
        getHandlers().register("ShapePermeableY", new ElementHandler[]{new ElementHandler(this, "ReadShapePermeableY")});
        getHandlers().register("ShapePermeablePlace", new ElementHandler[]{new ElementHandler(this, "ReadShapePermeablePlace")});
        getHandlers().register("ShapeFixedCode", new ElementHandler[]{new ElementHandler(this, "ReadShapeFixedCode")});
        getHandlers().register("ShapePlowCode", new ElementHandler[]{new ElementHandler(this, "ReadShapePlowCode")});
        getHandlers().register("ShapeRouteStyle", new ElementHandler[]{new ElementHandler(this, "ReadShapeRouteStyle")});
        getHandlers().register("ConFixedCode", new ElementHandler[]{new ElementHandler(this, "ReadConFixedCode")});
        getHandlers().register("ConLineJumpCode", new ElementHandler[]{new ElementHandler(this, "ReadConLineJumpCode")});
        getHandlers().register("ConLineJumpStyle", new ElementHandler[]{new ElementHandler(this, "ReadConLineJumpStyle")});
        getHandlers().register("ConLineJumpDirX", new ElementHandler[]{new ElementHandler(this, "ReadConLineJumpDirX")});
        getHandlers().register("ConLineJumpDirY", new ElementHandler[]{new ElementHandler(this, "ReadConLineJumpDirY")});
        getHandlers().register("ShapePlaceFlip", new ElementHandler[]{new ElementHandler(this, "ReadShapePlaceFlip")});
        getHandlers().register("ConLineRouteExt", new ElementHandler[]{new ElementHandler(this, "ReadConLineRouteExt")});
        getHandlers().register("ShapeSplit", new ElementHandler[]{new ElementHandler(this, "ReadShapeSplit")});
        getHandlers().register("ShapeSplittable", new ElementHandler[]{new ElementHandler(this, "ReadShapeSplittable")});
        getHandlers().register("ShapePlaceStyle", new ElementHandler[]{new ElementHandler(this, "ReadShapePlaceStyle")});
        getHandlers().register("Relationships", new ElementHandler[]{new ElementHandler(this, "ReadRelationships")});
        getHandlers().register("DisplayLevel", new ElementHandler[]{new ElementHandler(this, "ReadDisplayLevel")});

    }

    /**
     * A plain cell, loaded whole through loadCell with no separate integer value, unlike the
     * code-style cells further down.
     */
    public void readShapePermeableX() {
        loadCell(layout.getShapePermeableX());
    }

    public void readShapePermeableY() {
        loadCell(layout.getShapePermeableY());
    }

    public void readShapePermeablePlace() {
        loadCell(layout.getShapePermeablePlace());
    }

    /**
     * Two steps in this order: loadCell fills the Ufe part from the current element, and then V is
     * read from that same element as an int.
     */
    public void readShapeFixedCode() {
        loadCell(layout.getShapeFixedCode().getUfe());
        layout.getShapeFixedCode()
                .setValue(getReader().getIntAttribute("V", Integer.MIN_VALUE));
    }

    public void readShapePlowCode() {
        loadCell(layout.getShapePlowCode().getUfe());
        layout.getShapePlowCode()
                .setValue(getReader().getIntAttribute("V", Integer.MIN_VALUE));
    }

    public void readShapeRouteStyle() {
        loadCell(layout.getShapeRouteStyle().getUfe());
        layout.getShapeRouteStyle()
                .setValue(getReader().getIntAttribute("V", Integer.MIN_VALUE));
    }

    /**
     * The connector cells from ConFixedCode through ConLineRouteExt use the same Ufe-then-V read
     * as the shape code cells above.
     */
    public void readConFixedCode() {
        loadCell(layout.getConFixedCode().getUfe());
        layout.getConFixedCode()
                .setValue(getReader().getIntAttribute("V", Integer.MIN_VALUE));
    }

    public void readConLineJumpCode() {
        loadCell(layout.getConLineJumpCode().getUfe());
        layout.getConLineJumpCode()
                .setValue(getReader().getIntAttribute("V", Integer.MIN_VALUE));
    }

    public void readConLineJumpStyle() {
        loadCell(layout.getConLineJumpStyle().getUfe());
        layout.getConLineJumpStyle()
                .setValue(getReader().getIntAttribute("V", Integer.MIN_VALUE));
    }

    public void readConLineJumpDirX() {
        loadCell(layout.getConLineJumpDirX().getUfe());
        layout.getConLineJumpDirX()
                .setValue(getReader().getIntAttribute("V", Integer.MIN_VALUE));
    }

    public void readConLineJumpDirY() {
        loadCell(layout.getConLineJumpDirY().getUfe());
        layout.getConLineJumpDirY()
                .setValue(getReader().getIntAttribute("V", Integer.MIN_VALUE));
    }

    /**
     * ShapePlaceFlip is read as a code cell, even though it sits between the connector entries in
     * the keyword table.
     */
    public void readShapePlaceFlip() {
        loadCell(layout.getShapePlaceFlip().getUfe());
        layout.getShapePlaceFlip()
                .setValue(getReader().getIntAttribute("V", Integer.MIN_VALUE));
    }

    public void readConLineRouteExt() {
        loadCell(layout.getConLineRouteExt().getUfe());
        layout.getConLineRouteExt()
                .setValue(getReader().getIntAttribute("V", Integer.MIN_VALUE));
    }

    /**
     * ShapeSplit and ShapeSplittable are plain cells, loaded whole with no int value.
     */
    public void readShapeSplit() {
        loadCell(layout.getShapeSplit());
    }

    public void readShapeSplittable() {
        loadCell(layout.getShapeSplittable());
    }

    /**
     * ShapePlaceStyle comes after the plain ShapeSplit pair in the table but is read with the
     * two-step code-cell pattern.
     */
    public void readShapePlaceStyle() {
        loadCell(layout.getShapePlaceStyle().getUfe());
        layout.getShapePlaceStyle()
                .setValue(getReader().getIntAttribute("V", Integer.MIN_VALUE));
    }

    /**
     * Relationships and DisplayLevel, at indices 16 and 17, are plain cells loaded whole.
     */
    public void readRelationships() {
        loadCell(layout.getRelationships());
    }

    public void readDisplayLevel() {
        loadCell(layout.getDisplayLevel());
    }
}
