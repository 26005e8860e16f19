/*
 * Reads and writes one layer's cells and attributes between a Layer object and the document.
 * loadBody takes the IX and Del attributes, finish walks the child cells by name and hands each
 * one to its loader, and on output beforeWrite writes the same attributes before writeContent
 * writes the eleven cells in a fixed order. init registers each cell name with a load and a write
 * handler name, a second route alongside the direct switch in finish.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

class LayerSection extends AbstractValueIO {
    private Layer layer;
    /**
     * Positions in this array are the case numbers in finish; changing the order or adding a name
     * means changing the switch too.
     */
    private static final PerfectHashIndex keys = new PerfectHashIndex(new String[] { "Name", "Color", "Status", "Visible", "Print", "Active", "Lock", "Snap", "Glue", "NameUniv", "ColorTrans" });

    /**
     * The base class gets the layer's own node along with the context; the layer is kept for the
     * loaders and writers.
     */
    public LayerSection(Layer layer, BinaryRecordBase context) throws Exception {
        super(layer.getNode(), context);
        this.layer = layer;
    }

    @Override
    protected void init() throws Exception {
        // Each name gets a two-handler array, load first and write second, naming the methods
        // below with a capital first letter.
        getHandlers().register("Name", new ElementHandler[] { new ElementHandler(this, "LoadName"), new ElementHandler(this, "WriteName") });
        getHandlers().register("Color", new ElementHandler[] { new ElementHandler(this, "LoadColor"), new ElementHandler(this, "WriteColor") });
        getHandlers().register("Status", new ElementHandler[] { new ElementHandler(this, "LoadStatus"), new ElementHandler(this, "WriteStatus") });
        getHandlers().register("Visible", new ElementHandler[] { new ElementHandler(this, "LoadVisible"), new ElementHandler(this, "WriteVisible") });
        getHandlers().register("Print", new ElementHandler[] { new ElementHandler(this, "LoadPrint"), new ElementHandler(this, "WritePrint") });
        getHandlers().register("Active", new ElementHandler[] { new ElementHandler(this, "LoadActive"), new ElementHandler(this, "WriteActive") });
        getHandlers().register("Lock", new ElementHandler[] { new ElementHandler(this, "LoadLock"), new ElementHandler(this, "WriteLock") });
        getHandlers().register("Snap", new ElementHandler[] { new ElementHandler(this, "LoadSnap"), new ElementHandler(this, "WriteSnap") });
        getHandlers().register("Glue", new ElementHandler[] { new ElementHandler(this, "LoadGlue"), new ElementHandler(this, "WriteGlue") });
        getHandlers().register("NameUniv", new ElementHandler[] { new ElementHandler(this, "LoadNameUniv"), new ElementHandler(this, "WriteNameUniv") });
        getHandlers().register("ColorTrans", new ElementHandler[] { new ElementHandler(this, "LoadColorTrans"), new ElementHandler(this, "WriteColorTrans") });
    }

    @Override
    protected void finish() throws Exception {
        // A fresh cursor for each call; its value holds the current cell name.
        ElementCursor cursor = new ElementCursor();

        // Reads cell names until the end of the Layer element; a name that is not in keys is
        // skipped.
        while (getReader().readTextUntil(cursor, "Layer")) {
            switch (keys.indexOf(cursor.getValue())) {
                case 0: // Name
                    loadName();
                    continue;

                case 1: // Color
                    loadColor();
                    continue;

                case 2: // Status
                    loadStatus();
                    continue;

                case 3: // Visible
                    loadVisible();
                    continue;

                case 4: // Print
                    loadPrint();
                    continue;

                case 5: // Active
                    loadActive();
                    continue;

                case 6: // Lock
                    loadLock();
                    continue;

                case 7: // Snap
                    loadSnap();
                    continue;

                case 8: // Glue
                    loadGlue();
                    continue;

                case 9: // NameUniv
                    loadNameUniv();
                    continue;

                case 10: // ColorTrans
                    loadColorTrans();
                    continue;

                default:
                    continue;
            }
        }
    }

    @Override
    protected void writeContent() throws Exception {
        // Cells are written in the same order as the keys array.
        writeName("Name");
        writeColor("Color");
        writeStatus("Status");
        writeVisible("Visible");
        writePrint("Print");
        writeActive("Active");
        writeLock("Lock");
        writeSnap("Snap");
        writeGlue("Glue");
        writeNameUniv("NameUniv");
        writeColorTrans("ColorTrans");
    }

    @Override
    protected void loadBody() {
        // Read before the cells, while the reader is on the element's attributes. A missing IX or
        // Del attribute keeps the layer's current value instead of resetting it.
        layer.setIX(getReader().getIntAttribute("IX", layer.getIX()));
        layer.setDel(getReader().getTriStateAttribute("Del", layer.getDel()));
    }

    @Override
    protected void beforeWrite() throws Exception {
        // IX is written as an int; Del goes through writeFlagAttribute, the counterpart of the
        // tri-state read in loadBody.
        getWriter().writeIntAttribute("IX", layer.getIX());
        getWriter().writeFlagAttribute("Del", layer.getDel());
    }

    /**
     * Each loader fills the matching Layer cell through the base class's typed readers: string,
     * color, bool or double.
     */
    public void loadName() throws Exception {
        readStrValue(layer.getName());
    }

    public void loadColor() throws Exception {
        readColorValue(layer.getColor());
    }

    public void loadStatus() throws Exception {
        // The unit, formula and error part goes into the status's Ufe before the integer is read.
        readUnitFormulaErr(layer.getStatus().getUfe());
        // Only 1 is kept as read; every other integer, such as 0 or 3, is stored as 2.
        layer.getStatus().setValue(getReader().readIntValue() == 1 ? 1 : 2);
    }

    public void loadVisible() throws Exception {
        readBoolValue(layer.getVisible());
    }

    public void loadPrint() throws Exception {
        readBoolValue(layer.getPrint());
    }

    public void loadActive() throws Exception {
        readBoolValue(layer.getActive());
    }

    public void loadLock() throws Exception {
        readBoolValue(layer.getLock());
    }

    public void loadSnap() throws Exception {
        readBoolValue(layer.getSnap());
    }

    public void loadGlue() throws Exception {
        readBoolValue(layer.getGlue());
    }

    public void loadNameUniv() throws Exception {
        readStrValue(layer.getNameUniv());
    }

    public void loadColorTrans() throws Exception {
        // ColorTrans is read as a double, unlike Color, which goes through the color reader.
        readDoubleValue(layer.getColorTrans());
    }

    /**
     * Writers take the element name from writeContent and pass the matching Layer cell to the base
     * class's typed element writers.
     */
    public void writeName(String name) throws Exception {
        writeStrElement(name, layer.getName());
    }

    public void writeColor(String name) throws Exception {
        writeColorElement(name, layer.getColor());
    }

    public void writeStatus(String name) throws Exception {
        // A status still at its default writes nothing, so no Status element appears.
        if (layer.getStatus().isDefault())
            return;

        getWriter().writeStartElement(name, 0);
        // The Ufe is written before the integer, the same order in which loadStatus reads them.
        writeUnitFormulaErr(layer.getStatus().getUfe());
        // A stored 1 is written as 1, and any other stored value is written as 2, matching loadStatus.
        // So a file value of 1 loads as 1 and is written back as 1.
        getWriter().writeInt(layer.getStatus().getValue() == 1 ? 1 : 2);
        getWriter().endElement();
    }

    public void writeVisible(String name) throws Exception {
        writeBoolElement(name, layer.getVisible());
    }

    public void writePrint(String name) throws Exception {
        writeBoolElement(name, layer.getPrint());
    }

    public void writeActive(String name) throws Exception {
        writeBoolElement(name, layer.getActive());
    }

    public void writeLock(String name) throws Exception {
        writeBoolElement(name, layer.getLock());
    }

    public void writeSnap(String name) throws Exception {
        writeBoolElement(name, layer.getSnap());
    }

    public void writeGlue(String name) throws Exception {
        writeBoolElement(name, layer.getGlue());
    }

    public void writeNameUniv(String name) throws Exception {
        writeStrElement(name, layer.getNameUniv());
    }

    public void writeColorTrans(String name) throws Exception {
        writeDoubleElement(name, layer.getColorTrans());
    }
}
