/*
 * Decodes a fixed-layout line-format record from a chunk's bytes into one Line. readSections
 * copies ten values from fixed offsets, and the reader's version, captured at construction,
 * chooses how line color is encoded. applyFormulas then pairs each of those ten cells with the
 * same cell of an inherited Line, using one flag word at offset 31 in which bit k goes with
 * formula index k. The inherited Line comes from the context master shape, or else from the
 * line-style chain of the shape or style sheet.
 */
package com.aspose.diagram;

import com.aspose.diagram.pdf.ByteUtil;

class LineFormatReader extends ShapeSheetRecord
{
    private Line line;
    private byte[] data;
    /**
     * Document version captured from the reader; the value 6 switches line color to a one-byte
     * index.
     */
    private int version;
    
    public LineFormatReader(final BinaryDocumentReader documentReader2, final Line line, final Chunk chunk) throws Exception {
        // 35 is where the flag word read at offsets 31-34 ends.
        super(documentReader2, chunk.getData(), line.getNode(), 35);
        this.line = line;
        this.data = chunk.getData();
        this.version = documentReader2.getVersion();
    }
    
    @Override
    protected void applyFormulas() throws Exception {
        // The flag word occupies bytes 31-34, and its masks run 1 << index, e.g. index 9 uses 512.
        final int flags = ByteReader.toInt32(this.data, 31);
        // Found once; when it is null, every call below gets null for the inherited cell.
        final Line inheritedLine = this.findInheritedLine();
        this.readInheritedFormula(this.line.getLineWeight().getUfe(), (inheritedLine == null) ? null : inheritedLine.getLineWeight().getUfe(), 0, flags, 1);
        this.readInheritedFormula(this.line.getLineColor().getUfe(), (inheritedLine == null) ? null : inheritedLine.getLineColor().getUfe(), 1, flags, 2);
        this.readInheritedFormula(this.line.getLinePattern().getUfe(), (inheritedLine == null) ? null : inheritedLine.getLinePattern().getUfe(), 2, flags, 4);
        this.readInheritedFormula(this.line.getRounding().getUfe(), (inheritedLine == null) ? null : inheritedLine.getRounding().getUfe(), 3, flags, 8);
        this.readInheritedFormula(this.line.getEndArrowSize().getUfe(), (inheritedLine == null) ? null : inheritedLine.getEndArrowSize().getUfe(), 4, flags, 16);
        this.readInheritedFormula(this.line.getBeginArrow().getUfe(), (inheritedLine == null) ? null : inheritedLine.getBeginArrow().getUfe(), 5, flags, 32);
        this.readInheritedFormula(this.line.getEndArrow().getUfe(), (inheritedLine == null) ? null : inheritedLine.getEndArrow().getUfe(), 6, flags, 64);
        this.readInheritedFormula(this.line.getLineCap().getUfe(), (inheritedLine == null) ? null : inheritedLine.getLineCap().getUfe(), 7, flags, 128);
        this.readInheritedFormula(this.line.getBeginArrowSize().getUfe(), (inheritedLine == null) ? null : inheritedLine.getBeginArrowSize().getUfe(), 8, flags, 256);
        this.readInheritedFormula(this.line.getLineColorTrans().getUfe(), (inheritedLine == null) ? null : inheritedLine.getLineColorTrans().getUfe(), 9, flags, 512);
    }
    
    @Override
    protected void readSections() throws Exception {
        this.loadLineWeight();
        this.loadLineColor();
        this.loadLinePattern();
        this.loadRounding();
        this.loadEndArrowSize();
        this.loadBeginArrow();
        this.loadEndArrow();
        this.loadLineCap();
        this.loadBeginArrowSize();
        this.loadLineColorTrans();
    }
    
    // Line of the master shape or of the line style sheets it inherits from.
    private Line findInheritedLine() {
        Line sheetLine = null;
        // The master's own Line is used unless it is default. Then, and also when the master's
        // Line is null, the line-style chain is searched.
        if (this.getContextMasterShape() != null) {
            if (this.getContextMasterShape().getLine() != null && !this.getContextMasterShape().getLine().isDefault()) {
                sheetLine = this.getContextMasterShape().getLine();
            }
            else {
                sheetLine = this.findLineInSheet(this.getContextMasterShape().getLineStyle());
            }
        }
        else if (this.getShapeContext().getShape() != null) {
            sheetLine = this.findLineInSheet(this.getShapeContext().getShape().getLineStyle());
        }
        else if (this.getShapeContext().getStyleSheet() != null) {
            sheetLine = this.findLineInSheet(this.getShapeContext().getStyleSheet().getLineStyle());
        }
        return sheetLine;
    }
    
    /**
     * Returns the first non-default Line in the line-style chain. If all are default, it returns
     * the last one checked, and null only when fillStyle starts as null.
     */
    private Line findLineInSheet(StyleSheet fillStyle) {
        Line sheetLine = null;
        while (fillStyle != null) {
            sheetLine = fillStyle.getLine();
            if (!sheetLine.isDefault()) {
                break;
            }
            fillStyle = fillStyle.getLineStyle();
        }
        return sheetLine;
    }
    
    private void loadLineWeight() throws Exception {
        this.readDouble(this.line.getLineWeight(), 1);
    }
    
    private void loadLineColor() {
        if (this.version == 6) {
            // Version 6 records store a one-byte color index at offset 9, converted by colorIndex;
            // other versions read a color starting at offset 10.
            this.line.getLineColor().setValue(colorIndex(this.data[9]));
        }
        else {
            this.readColor(this.line.getLineColor(), 10);
        }
    }
    
    private void loadLinePattern() {
        // Unsigned byte, so 0xFF yields 255 rather than -1.
        this.line.getLinePattern().setValue((int)(this.data[14] & 0xFF));
    }
    
    private void loadRounding() throws Exception {
        this.readDouble(this.line.getRounding(), 16);
    }
    
    /**
     * Bytes 24 through 28 hold, in order, end arrow size, begin arrow, end arrow, line cap and
     * begin arrow size.
     */
    private void loadEndArrowSize() {
        this.line.getEndArrowSize().setValue((int)(this.data[24] & 0xFF));
    }
    
    private void loadBeginArrow() {
        this.readByte(this.line.getBeginArrow(), 25);
    }
    
    private void loadEndArrow() {
        this.readByte(this.line.getEndArrow(), 26);
    }
    
    private void loadLineCap() {
        this.line.getLineCap().setValue((int)(this.data[27] & 0xFF));
    }
    
    private void loadBeginArrowSize() {
        this.line.getBeginArrowSize().setValue((int)(this.data[28] & 0xFF));
    }
    
    private void loadLineColorTrans() {
        this.line.getLineColorTrans().setValue(ValueConverter.byteToUnit(this.data[13]));
    }
}
