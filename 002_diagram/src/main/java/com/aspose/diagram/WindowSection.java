/*
 * Decodes a window's settings from a fixed-layout byte record. execute reads the core fields
 * first, then each display flag, then the glue and snap words, each from its own offset in data.
 */
package com.aspose.diagram;

class WindowSection extends ElementProcessor {
    private Window window;
    private byte[] data;
    private Diagram diagram;

    public WindowSection(Diagram diagram, Window window, byte[] data) throws Exception {
        super(window.getNode(), null);
        this.diagram = diagram;
        this.window = window;
        this.data = data;
    }

    @Override
    protected void execute() throws Exception {
        readCoreSettings();
        readShowRulers();
        readShowGrid();
        readShowPageBreaks();
        readShowGuides();
        readShowConnectionPoints();
        readGlueSettings();
        readSnapSettings();
    }

    protected void readCoreSettings() throws Exception {
        // The window type is read first because the state, document, container, parent and page
        // steps below all branch on it.
        window.setWindowType(ByteReader.readWord(data, 0));
        window.setWindowState(window.getWindowType() == 1 ? 0x40000000 : 0x4000401);
        // The document text at offset 122 is read only for type 2, and only when the record
        // extends past that offset.
        if (window.getWindowType() == 2 && data.length > 122) {
            window.setDocument(ByteReader.readText(data, 122));
        }
        window.setWindowLeft(ByteReader.readWord(data, 8));
        window.setWindowTop(ByteReader.readWord(data, 10));
        readWindowWidth();
        window.setWindowHeight(ByteReader.readWord(data, 14));
        window.setContainerType(window.getWindowType() == 1 || window.getWindowType() == 3 ? 1 : Integer.MIN_VALUE);
        // Type 2 takes the parent from byte 104; other types keep whatever parent the window
        // already had.
        window.setParentWindow(window.getWindowType() == 2 ? data[104] & 0xFF : window.getParentWindow());
        if (window.getWindowType() == 1 && window.getContainerType() == 1) {
            window.setPage(diagram.getPages().getPage(ByteReader.readWord(data, 6)));
        }
        // Scale and center are three consecutive 8-byte doubles at offsets 22, 30 and 38.
        window.setViewScale(ByteReader.readDouble(data, 22));
        window.setViewCenterX(ByteReader.readDouble(data, 30));
        window.setViewCenterY(ByteReader.readDouble(data, 38));
    }

    private void readShowRulers() {
        // A zero byte maps to 1 and any other byte to 2, as in the four flags below.
        window.setShowRulers(data[46] == 0 ? 1 : 2);
    }

    private void readShowGrid() {
        window.setShowGrid(data[66] == 0 ? 1 : 2);
    }

    private void readShowPageBreaks() {
        window.setShowPageBreaks(data[68] == 0 ? 1 : 2);
    }

    private void readShowGuides() {
        window.setShowGuides(data[70] == 0 ? 1 : 2);
    }

    private void readShowConnectionPoints() {
        window.setShowConnectionPoints(data[72] == 0 ? 1 : 2);
    }

    private void readGlueSettings() throws Exception {
        window.setGlueSettings(ByteReader.readWord(data, 76));
    }

    private void readSnapSettings() throws Exception {
        // clears bit 6
        window.setSnapSettings((int) (ByteReader.readWord(data, 74) & 0xffffffbfL));
    }

    private void readWindowWidth() throws Exception {
        // When the high bit of byte 13 is set, the width is byte 12 alone (0 to 255); bytes 0x20
        // and 0x81 give 32.
        if ((data[13] & 0xFF & 0x80) > 0) {
            window.setWindowWidth(data[12] & 0xFF & 0xFF);
        } else {
            window.setWindowWidth(ByteReader.readWord(data, 12));
        }
    }

}
