/*
 * Fills a RulerGrid from a fixed-layout chunk buffer. readSections reads each density as one
 * unsigned byte, and each origin or spacing as a unit byte followed by a double. applyFormulas
 * reads the 16-bit flag word at offset 77 to load each cell's formula, pairing it with the
 * matching formula of an inherited grid. The inherited grid comes from the page sheet or the style
 * sheet, found by walking the fill style chain to the first non-default grid.
 */
package com.aspose.diagram;

class RulerGridWriter extends ShapeSheetRecord {
    private RulerGrid rulerGrid;
    private Chunk source;
    private byte[] rulerGridData;

    public RulerGridWriter(BinaryDocumentReader reader, RulerGrid rulerGrid, Chunk source) throws Exception {
        super(reader, source.getData(), rulerGrid.getNode(), 79);
        this.rulerGrid = rulerGrid;
        this.source = source;
        rulerGridData = source.getData();
    }

    @Override
    protected void applyFormulas() throws Exception {
        // Each flag bit pairs with one cell: 1 with the x ruler density, 2 with the y ruler
        // density, and 16 through 2048 with the origins, grid densities, spacings and grid
        // origins; bits 4 and 8 are not checked here.
        short flags = ByteReader.readInt16(rulerGridData, 77);
        RulerGrid inherited = createItems();

        // When no inherited grid is found, null is passed in place of the inherited formula.
        readInheritedFormula(rulerGrid.getXRulerDensity().getUfe(), inherited == null ? null : inherited.getXRulerDensity().getUfe(), 0, flags, 1);
        readInheritedFormula(rulerGrid.getYRulerDensity().getUfe(), inherited == null ? null : inherited.getYRulerDensity().getUfe(), 1, flags, 2);
        readInheritedFormula(rulerGrid.getXRulerOrigin().getUfe(), inherited == null ? null : inherited.getXRulerOrigin().getUfe(), 4, flags, 16);
        readInheritedFormula(rulerGrid.getYRulerOrigin().getUfe(), inherited == null ? null : inherited.getYRulerOrigin().getUfe(), 5, flags, 32);
        readInheritedFormula(rulerGrid.getXGridDensity().getUfe(), inherited == null ? null : inherited.getXGridDensity().getUfe(), 6, flags, 64);
        readInheritedFormula(rulerGrid.getYGridDensity().getUfe(), inherited == null ? null : inherited.getYGridDensity().getUfe(), 7, flags, 128);
        readInheritedFormula(rulerGrid.getXGridSpacing().getUfe(), inherited == null ? null : inherited.getXGridSpacing().getUfe(), 8, flags, 256);
        readInheritedFormula(rulerGrid.getYGridSpacing().getUfe(), inherited == null ? null : inherited.getYGridSpacing().getUfe(), 9, flags, 512);
        readInheritedFormula(rulerGrid.getXGridOrigin().getUfe(), inherited == null ? null : inherited.getXGridOrigin().getUfe(), 10, flags, 1024);
        readInheritedFormula(rulerGrid.getYGridOrigin().getUfe(), inherited == null ? null : inherited.getYGridOrigin().getUfe(), 11, flags, 2048);
    }

    @Override
    protected void readSections() throws Exception {
        // initContext reads the x ruler density from byte 0; the later calls read fields in
        // ascending byte order up to the double at offset 68.
        initContext();
        applyYRulerDensity();
        applyXRulerOrigin();
        applyYRulerOrigin();
        applyXGridDensity();
        applyYGridDensity();
        applyXGridSpacing();
        applyYGridSpacing();
        applyXGridOrigin();
        applyYGridOrigin();
    }

    private RulerGrid createItems() {
        RulerGrid result = null;
        // The page sheet takes precedence, the style sheet is consulted only when there is no page
        // sheet, and null results when neither exists.
        if (getShapeContext().getPageSheet() != null) {
            result = findGridInSheet(getShapeContext().getPageSheet().getFillStyle());
        } else if (getShapeContext().getStyleSheet() != null) {
            result = findGridInSheet(getShapeContext().getStyleSheet().getFillStyle());
        }

        return result;
    }

    // Walks up the fill style chain until a grid that is not default (not inherited) is found.
    private RulerGrid findGridInSheet(StyleSheet s) {
        RulerGrid result = null;

        // If every grid in the chain is default, the last one visited is returned; a null starting
        // sheet returns null.
        while (s != null) {
            result = s.getRulerGrid();
            if (!result.isDefault())
                break;

            s = s.getFillStyle();
        }

        return result;
    }

    private void initContext() {
        // Masking with 0xff reads the byte as unsigned, so 0xC8 gives 200 rather than -56.
        rulerGrid.getXRulerDensity().setValue(rulerGridData[0] & 0xff);
    }

    private void applyYRulerDensity() {
        rulerGrid.getYRulerDensity().setValue(rulerGridData[1] & 0xff);
    }

    private void applyXRulerOrigin() throws Exception {
        // The unit byte at 20 precedes the 8-byte double at 21, so the next field starts at 29.
        readUnit(rulerGrid.getXRulerOrigin().getUfe(), 20);
        readDouble(rulerGrid.getXRulerOrigin(), 21);
    }

    private void applyYRulerOrigin() throws Exception {
        readUnit(rulerGrid.getYRulerOrigin().getUfe(), 29);
        readDouble(rulerGrid.getYRulerOrigin(), 30);
    }

    private void applyXGridDensity() {
        rulerGrid.getXGridDensity().setValue(rulerGridData[38] & 0xff);
    }

    private void applyYGridDensity() {
        rulerGrid.getYGridDensity().setValue(rulerGridData[39] & 0xff);
    }

    private void applyXGridSpacing() throws Exception {
        readUnit(rulerGrid.getXGridSpacing().getUfe(), 40);
        readDouble(rulerGrid.getXGridSpacing(), 41);
    }

    private void applyYGridSpacing() throws Exception {
        readUnit(rulerGrid.getYGridSpacing().getUfe(), 49);
        readDouble(rulerGrid.getYGridSpacing(), 50);
    }

    private void applyXGridOrigin() throws Exception {
        readUnit(rulerGrid.getXGridOrigin().getUfe(), 58);
        readDouble(rulerGrid.getXGridOrigin(), 59);
    }

    private void applyYGridOrigin() throws Exception {
        readUnit(rulerGrid.getYGridOrigin().getUfe(), 67);
        readDouble(rulerGrid.getYGridOrigin(), 68);
    }
}
