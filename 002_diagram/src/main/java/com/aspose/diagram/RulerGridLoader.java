/*
 * Loads and saves the ruler and grid settings of a RulerGrid through the base value reader and
 * writer. finish reads child element names one at a time, maps each through ELEMENT_NAMES to an
 * index, and calls the matching load method, which fills that property on the shared grid.
 * writeContent writes the same ten properties in the fixed list order through the save methods,
 * while loadBody and beforeWrite carry the Del attribute. The four densities each have a part
 * handled by readUnitFormulaErr plus an int value; the other six go through the double helpers.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

class RulerGridLoader extends AbstractValueIO {

    /**
     * The grid that every load method writes into and every save method reads from; it is set once
     * in the constructor.
     */
    private RulerGrid grid;
    /**
     * Order matters: each name's position is its case number in finish, so 0 is XRulerDensity and
     * 9 is YGridOrigin, and inserting a name shifts every later case.
     */
    private static final PerfectHashIndex ELEMENT_NAMES = new PerfectHashIndex(new String[]{"XRulerDensity", "YRulerDensity", "XRulerOrigin", "YRulerOrigin", "XGridDensity", "YGridDensity", "XGridSpacing", "YGridSpacing", "XGridOrigin", "YGridOrigin"});

    /**
     * The grid's node goes to the base class, and the grid itself is kept for its property
     * accessors.
     */
    public RulerGridLoader(RulerGrid grid, BinaryRecordBase reader) throws Exception {
        super(grid.getNode(), reader);
        this.grid = grid;
    }

    /**
     * Registers a load/save handler pair for each of the ten element names, with the handlers
     * named by string, so these strings must stay in step with the methods below.
     */
    @Override
    protected void init() throws Exception {
        getHandlers().register("XRulerDensity", new ElementHandler[]{new ElementHandler(this, "LoadXRulerDensity"), new ElementHandler(this, "SaveXRulerDensity")});
        getHandlers().register("YRulerDensity", new ElementHandler[]{new ElementHandler(this, "LoadYRulerDensity"), new ElementHandler(this, "SaveYRulerDensity")});
        getHandlers().register("XRulerOrigin", new ElementHandler[]{new ElementHandler(this, "LoadXRulerOrigin"), new ElementHandler(this, "SaveXRulerOrigin")});
        getHandlers().register("YRulerOrigin", new ElementHandler[]{new ElementHandler(this, "LoadYRulerOrigin"), new ElementHandler(this, "SaveYRulerOrigin")});
        getHandlers().register("XGridDensity", new ElementHandler[]{new ElementHandler(this, "LoadXGridDensity"), new ElementHandler(this, "SaveXGridDensity")});
        getHandlers().register("YGridDensity", new ElementHandler[]{new ElementHandler(this, "LoadYGridDensity"), new ElementHandler(this, "SaveYGridDensity")});
        getHandlers().register("XGridSpacing", new ElementHandler[]{new ElementHandler(this, "LoadXGridSpacing"), new ElementHandler(this, "SaveXGridSpacing")});
        getHandlers().register("YGridSpacing", new ElementHandler[]{new ElementHandler(this, "LoadYGridSpacing"), new ElementHandler(this, "SaveYGridSpacing")});
        getHandlers().register("XGridOrigin", new ElementHandler[]{new ElementHandler(this, "LoadXGridOrigin"), new ElementHandler(this, "SaveXGridOrigin")});
        getHandlers().register("YGridOrigin", new ElementHandler[]{new ElementHandler(this, "LoadYGridOrigin"), new ElementHandler(this, "SaveYGridOrigin")});
    }

    /**
     * Each pass asks the reader for the next element name, bounded by "RulerGrid", and the loop
     * stops when readTextUntil returns false. An index outside 0 to 9 matches no case, so an
     * unknown element is passed over without its value being read.
     */
    @Override
    protected void finish() throws Exception {
        ElementCursor cursor = new ElementCursor();

        while (getReader().readTextUntil(cursor, "RulerGrid")) {
            switch (ELEMENT_NAMES.indexOf(cursor.getValue())) {
                case 0:
                    loadXRulerDensity();
                    break;
                case 1:
                    loadYRulerDensity();
                    break;
                case 2:
                    loadXRulerOrigin();
                    break;
                case 3:
                    loadYRulerOrigin();
                    break;
                case 4:
                    loadXGridDensity();
                    break;
                case 5:
                    loadYGridDensity();
                    break;
                case 6:
                    loadXGridSpacing();
                    break;
                case 7:
                    loadYGridSpacing();
                    break;
                case 8:
                    loadXGridOrigin();
                    break;
                case 9:
                    loadYGridOrigin();
            }
        }

    }

    /**
     * Writes the ten elements in the same order as ELEMENT_NAMES, each under the name passed in.
     */
    @Override
    protected void writeContent() throws Exception {
        saveXRulerDensity("XRulerDensity");
        saveYRulerDensity("YRulerDensity");
        saveXRulerOrigin("XRulerOrigin");
        saveYRulerOrigin("YRulerOrigin");
        saveXGridDensity("XGridDensity");
        saveYGridDensity("YGridDensity");
        saveXGridSpacing("XGridSpacing");
        saveYGridSpacing("YGridSpacing");
        saveXGridOrigin("XGridOrigin");
        saveYGridOrigin("YGridOrigin");
    }

    /**
     * The current Del value is the default, so a missing attribute leaves the grid unchanged.
     */
    @Override
    protected void loadBody() {
        grid.setDel(getReader().getTriStateAttribute("Del", grid.getDel()));
    }

    /**
     * Written as a flag attribute from the same grid value that loadBody reads.
     */
    @Override
    protected void beforeWrite() throws Exception {
        getWriter().writeFlagAttribute("Del", grid.getDel());
    }

    /**
     * The reader is sequential, so the readUnitFormulaErr part must be read before the int value;
     * swapping the two calls would read the fields out of place.
     */
    public void loadXRulerDensity() throws Exception {
        readUnitFormulaErr(grid.getXRulerDensity().getUfe());
        grid.getXRulerDensity().setValue(getReader().readIntValue());
    }

    public void loadYRulerDensity() throws Exception {
        readUnitFormulaErr(grid.getYRulerDensity().getUfe());
        grid.getYRulerDensity().setValue(getReader().readIntValue());
    }

    /**
     * Origin and spacing properties are read whole by readDoubleValue, with no separate int step.
     */
    public void loadXRulerOrigin() throws Exception {
        readDoubleValue(grid.getXRulerOrigin());
    }

    public void loadYRulerOrigin() throws Exception {
        readDoubleValue(grid.getYRulerOrigin());
    }

    /**
     * Grid densities use the same two-step read as the ruler densities.
     */
    public void loadXGridDensity() throws Exception {
        readUnitFormulaErr(grid.getXGridDensity().getUfe());
        grid.getXGridDensity().setValue(getReader().readIntValue());
    }

    public void loadYGridDensity() throws Exception {
        readUnitFormulaErr(grid.getYGridDensity().getUfe());
        grid.getYGridDensity().setValue(getReader().readIntValue());
    }

    public void loadXGridSpacing() throws Exception {
        readDoubleValue(grid.getXGridSpacing());
    }

    public void loadYGridSpacing() throws Exception {
        readDoubleValue(grid.getYGridSpacing());
    }

    public void loadXGridOrigin() throws Exception {
        readDoubleValue(grid.getXGridOrigin());
    }

    public void loadYGridOrigin() throws Exception {
        readDoubleValue(grid.getYGridOrigin());
    }

    /**
     * Writes the element from both the readUnitFormulaErr part and the int value, mirroring the
     * two-step load.
     */
    public void saveXRulerDensity(String name) throws Exception {
        writeUnitFormulaErrElement(name, grid.getXRulerDensity().getUfe(), grid.getXRulerDensity().getValue());
    }

    public void saveYRulerDensity(String name) throws Exception {
        writeUnitFormulaErrElement(name, grid.getYRulerDensity().getUfe(), grid.getYRulerDensity().getValue());
    }

    /**
     * Double-valued properties are written by writeDoubleElement, the counterpart of
     * readDoubleValue.
     */
    public void saveXRulerOrigin(String name) throws Exception {
        writeDoubleElement(name, grid.getXRulerOrigin());
    }

    public void saveYRulerOrigin(String name) throws Exception {
        writeDoubleElement(name, grid.getYRulerOrigin());
    }

    public void saveXGridDensity(String name) throws Exception {
        writeUnitFormulaErrElement(name, grid.getXGridDensity().getUfe(), grid.getXGridDensity().getValue());
    }

    public void saveYGridDensity(String name) throws Exception {
        writeUnitFormulaErrElement(name, grid.getYGridDensity().getUfe(), grid.getYGridDensity().getValue());
    }

    public void saveXGridSpacing(String name) throws Exception {
        writeDoubleElement(name, grid.getXGridSpacing());
    }

    public void saveYGridSpacing(String name) throws Exception {
        writeDoubleElement(name, grid.getYGridSpacing());
    }

    public void saveXGridOrigin(String name) throws Exception {
        writeDoubleElement(name, grid.getXGridOrigin());
    }

    /**
     * This is the last element written, because writeContent calls the save methods in list order
     * and so keeps the output in ELEMENT_NAMES order.
     */
    public void saveYGridOrigin(String name) throws Exception {
        writeDoubleElement(name, grid.getYGridOrigin());
    }
}
