/*
 * Fills a Line from a fixed-layout byte record and links each line property's formula to the same
 * property on an inherited line. The inherited line comes from the context master shape, else from
 * the shape's line-style chain, else from the style sheet's chain. Both applyLineProperties and
 * readInheritedFormulas read the lineStyleData array kept from construction.
 */
package com.aspose.diagram;

import com.aspose.diagram.pdf.ByteUtil;

/**
 * Reads a line section from fixed byte offsets in lineStyleData. Each apply method reads one property
 * from its own offset.
 */
class LineStyleFormula extends ShapeSheetRecord {

    private Line line;
    private int version;
    /**
     * Raw record bytes. Indexes up to 25 are read, so the array must be at least 26 bytes long.
     */
    private byte[] lineStyleData;

    public LineStyleFormula(BinaryDocumentReader reader, Line line, byte[] lineStyleData) throws Exception {
        super(reader, lineStyleData, line.getNode(), 26);
        this.line = line;
        this.lineStyleData = lineStyleData;
        version = reader.getVersion();
    }

    protected void readInheritedFormulas() throws Exception {
        // Byte 25 holds one bit per property, passed below as masks 1, 2, 4 up to 128 in property
        // order. For example, flags 0x05 sets the bits for line weight (1) and line pattern (4).
        int flags = lineStyleData[25] & 0xff;
        // Null when no context source is found; each call below then passes null as the inherited
        // formula.
        Line target = createItems();
        
        // The index rises by one per call, so line weight gets 0 and line cap gets 7. Moving a
        // call shifts every later index but not its literal bit mask.
        int index = 0;
        readInheritedFormula(line.getLineWeight().getUfe(),
                target == null ? null : target.getLineWeight().getUfe(),
                index++, flags, 1);
        readInheritedFormula(line.getLineColor().getUfe(),
                target == null ? null : target.getLineColor().getUfe(),
                        index++, flags, 2);
        readInheritedFormula(line.getLinePattern().getUfe(),
                target == null ? null : target.getLinePattern().getUfe(),
                        index++, flags, 4);
        readInheritedFormula(line.getRounding().getUfe(),
                target == null ? null : target.getRounding().getUfe(),
                        index++, flags, 8);
        readInheritedFormula(line.getEndArrowSize().getUfe(),
                target == null ? null : target.getEndArrowSize().getUfe(),
                        index++, flags, 16);
        readInheritedFormula(line.getBeginArrow().getUfe(),
                target == null ? null : target.getBeginArrow().getUfe(),
                        index++, flags, 32);
        readInheritedFormula(line.getEndArrow().getUfe(),
                target == null ? null : target.getEndArrow().getUfe(),
                        index++, flags, 64);
        readInheritedFormula(line.getLineCap().getUfe(),
                target == null ? null : target.getLineCap().getUfe(),
                        index++, flags, 128);
    }

    /**
     * Line weight is read first in initContext from offset 1. The other properties follow at
     * offsets 9, 10, 12, 20, 21, 22 and 23.
     */
    protected void applyLineProperties() throws Exception {
        initContext();
        applyLineColor();
        applyLinePattern();
        applyRounding();
        applyEndArrowSize();
        applyBeginArrow();
        applyEndArrow();
        applyLineCap();
    }

    private Line createItems() {
        Line line = null;
        // The master shape's own line wins when it is present and not default; otherwise the
        // master's line-style chain is resolved.
        if (getContextMasterShape() != null) {
            if (getContextMasterShape().getLine() != null
                    && !getContextMasterShape().getLine().isDefault()) {
                line = getContextMasterShape().getLine();
            } else {
                line = resolveSheetLine(getContextMasterShape().getLineStyle());
            }
        } else if (getShapeContext().getShape() != null) {
            line = resolveSheetLine(getShapeContext().getShape().getLineStyle());
        } else if (getShapeContext().getStyleSheet() != null) {
            line = resolveSheetLine(getShapeContext().getStyleSheet().getLineStyle());
        }
        return line;
    }

    /**
     * Follows getLineStyle links until a non-default line is found. If every line is default,
     * returns the last one seen, or null for a null start.
     */
    private Line resolveSheetLine(StyleSheet style) {
        Line line = null;
        while (style != null) {
            line = style.getLine();
            if (!line.isDefault()) {
                break;
            }
            style = style.getLineStyle();
        }
        return line;
    }

    private void initContext() throws Exception {
        readDouble(line.getLineWeight(), 1);
    }

    private void applyLineColor() {
        // colorIndex converts the raw signed byte at offset 9 into the stored color value.
        line.getLineColor().setValue(colorIndex(lineStyleData[9]));
    }

    private void applyLinePattern() {
        // Masking with 0xff reads the byte as unsigned; for example, a stored -1 becomes 255.
        line.getLinePattern().setValue(lineStyleData[10] & 0xff);
    }

    private void applyRounding() throws Exception {
        readDouble(line.getRounding(), 12);
    }

    private void applyEndArrowSize() {
        line.getEndArrowSize().setValue(lineStyleData[20] & 0xff);
        // The begin arrow size has no byte of its own. It copies the end arrow size read on the
        // line above, so the two lines must stay in this order.
        line.getBeginArrowSize().setValue(line.getEndArrowSize().getValue());
    }

    private void applyBeginArrow() {
        readByte(line.getBeginArrow(), 21);
    }

    private void applyEndArrow() {
        readByte(line.getEndArrow(), 22);
    }

    private void applyLineCap() {
        readByte(line.getLineCap(), 23);
    }
}
