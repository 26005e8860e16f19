package com.aspose.diagram;

import com.aspose.diagram.codec.IntFormatter;
import com.aspose.diagram.pdf.ByteUtil;

import java.util.ArrayList;

// Serializes shape properties into binary records.
class ShapeRecordEncoder {
    // Flag code table (0xD7, 0x89-0x8D, 0x8F, 0x90, 0xA5, 0xA6, 0xC1, 0xC3, 0x9B, 0x98, 0x9C, 0x87)
    private static int[] flagCodes = {215, 137, 138, 139, 140, 141, 143, 144, 165, 166, 193, 195, 155, 152, 156, 135};

    /**
     * Each line property is tied to a fixed index from 0 through 9. Reordering or renumbering
     * these calls changes which property a formula belongs to.
     */
    private static ArrayList collectLineFormulas(FormulaCompiler formulaCompiler, Line line) throws Exception {
        ArrayList formulas = new ArrayList();
        appendFormula(formulaCompiler, formulas, line.getLineWeight().getUfe().getF(), 0);
        appendFormula(formulaCompiler, formulas, line.getLineColor().getUfe().getF(), 1);
        appendFormula(formulaCompiler, formulas, line.getLinePattern().getUfe().getF(), 2);
        appendFormula(formulaCompiler, formulas, line.getRounding().getUfe().getF(), 3);
        appendFormula(formulaCompiler, formulas, line.getEndArrowSize().getUfe().getF(), 4);
        appendFormula(formulaCompiler, formulas, line.getBeginArrow().getUfe().getF(), 5);
        appendFormula(formulaCompiler, formulas, line.getEndArrow().getUfe().getF(), 6);
        appendFormula(formulaCompiler, formulas, line.getLineCap().getUfe().getF(), 7);
        appendFormula(formulaCompiler, formulas, line.getBeginArrowSize().getUfe().getF(), 8);
        appendFormula(formulaCompiler, formulas, line.getLineColorTrans().getUfe().getF(), 9);
        return formulas;
    }

    /**
     * A property that is themed or still default takes both the value and the unit from the theme
     * line. Properties set explicitly keep their own value and unit.
     */
    static void mergeLineStyle(Line target, Line themeLine, Diagram diagram) {
        if (target.getLineWeight().isValueThemed() || target.getLineWeight().isDefault()) {
            target.getLineWeight().setValue(themeLine.getLineWeight().getValue());
            target.getLineWeight().getUfe().setUnit(themeLine.getLineWeight().getUfe().getUnit());
        }
        if (target.getLineColor().isValueThemed() || target.getLineColor().isDefault()) {
            target.getLineColor().setValue(themeLine.getLineColor().getValue());
            target.getLineColor().getUfe().setUnit(themeLine.getLineColor().getUfe().getUnit());
        }

        // Resolve after the theme merge so that a numeric index taken from the theme is also
        // turned into hex. The actual index is then looked up from the resolved hex value.
        target.getLineColor().setValue(resolveColorValue(target.getLineColor().getValue(), diagram));
        target.getLineColor().setActualIndex(diagram.getColors().indexOf(target.getLineColor().getValue()));

        if (target.getLinePattern().isValueThemed() || target.getLinePattern().isDefault()) {
            target.getLinePattern().setValue(themeLine.getLinePattern().getValue());
            target.getLinePattern().getUfe().setUnit(themeLine.getLinePattern().getUfe().getUnit());
        }
        if (target.getRounding().isValueThemed() || target.getRounding().isDefault()) {
            target.getRounding().setValue(themeLine.getRounding().getValue());
            target.getRounding().getUfe().setUnit(themeLine.getRounding().getUfe().getUnit());
        }
        if (target.getEndArrowSize().isThemed() || target.getEndArrowSize().isDefaultValue()) {
            target.getEndArrowSize().setValue(themeLine.getEndArrowSize().getValue());
            target.getEndArrowSize().getUfe().setUnit(themeLine.getEndArrowSize().getUfe().getUnit());
        }
        if (target.getBeginArrow().isValueThemed() || target.getBeginArrow().isDefault()) {
            target.getBeginArrow().setValue(themeLine.getBeginArrow().getValue());
            target.getBeginArrow().getUfe().setUnit(themeLine.getBeginArrow().getUfe().getUnit());
        }
        if (target.getEndArrow().isValueThemed() || target.getEndArrow().isDefault()) {
            target.getEndArrow().setValue(themeLine.getEndArrow().getValue());
            target.getEndArrow().getUfe().setUnit(themeLine.getEndArrow().getUfe().getUnit());
        }
        if (target.getLineCap().isValueThemed() || target.getLineCap().isDefault()) {
            target.getLineCap().setValue(themeLine.getLineCap().getValue());
            target.getLineCap().getUfe().setUnit(themeLine.getLineCap().getUfe().getUnit());
        }
        if (target.getBeginArrowSize().isThemed() || target.getBeginArrowSize().isDefaultValue()) {
            target.getBeginArrowSize().setValue(themeLine.getBeginArrowSize().getValue());
            target.getBeginArrowSize().getUfe().setUnit(themeLine.getBeginArrowSize().getUfe().getUnit());
        }
    }

    /**
     * A numeric value is treated as a palette index and replaced by that entry's hex color. An
     * index with no entry falls back to entry 0. Any other value is returned unchanged.
     */
    static String resolveColorValue(String value, Diagram diagram) {
        String entry = value;
        if (ByteUtil.isNumeric(value)) {
            ColorEntry colorEntry = diagram.getColors().getEntry(IntFormatter.toInt(value));
            if (colorEntry == null) {
                colorEntry = diagram.getColors().getEntry(0);
            }
            entry = ColorFormatter.colorToHex(colorEntry.getColor());
        }
        return entry;
    }

    // Fill (0x86 = 134)
    static BinaryRecord buildFillRecord(Fill fill, int recordId, short shapeId,
            FormulaCompiler formulaCompiler) throws Exception {
        BinaryRecord r = new BinaryRecord();

        final int FIXED_LENGTH = 61;
        ArrayList formulas = collectFillFormulas(formulaCompiler, fill);
        ArrayList entries = ListToBytesConverter.groupByShapeId(fill.FormulaConnects);
        // The buffer is exactly this size. Any byte written past the fixed part must be counted in
        // one of the two totals, or the writes run past the end.
        int length = FIXED_LENGTH + totalLength(formulas) + totalLength(entries);

        r.setHeader(new RecordHeader(recordId, length, 0x86, 0, shapeId, (short)0x55));

        byte[] c4 = new byte[length];
        int pos = 0;

        // FillForegnd color at offset 1
        byte[] colorBytes = ByteReader.toColorBytes(fill.getFillForegnd().getValue());
        System.arraycopy(colorBytes, 0, c4, pos + 1, colorBytes.length);
        // The palette index goes in the byte just before the color bytes. The same pairing repeats
        // at offsets 5/6, 11/12 and 16/17.
        c4[pos] = (byte)fill.getFillForegnd().getActualIndex();

        // FillForegndTrans conditional at offset 4
        if (!fill.getFillForegndTrans().isDefault()) {
            // Transparency in 0..1 is scaled to one byte. For example, 0.5 gives 127 after
            // truncation, and 1.0 gives 255, stored as (byte)-1. A default transparency leaves the
            // byte 0.
            c4[pos + 4] = (byte)(fill.getFillForegndTrans().getValue() * 255);
        }

        // FillBkgnd color at offset 6
        colorBytes = ByteReader.toColorBytes(fill.getFillBkgnd().getValue());
        System.arraycopy(colorBytes, 0, c4, pos + 6, colorBytes.length);
        c4[pos + 5] = (byte)fill.getFillBkgnd().getActualIndex();

        // FillBkgndTrans conditional at offset 9
        if (!fill.getFillBkgndTrans().isDefault()) {
            c4[pos + 9] = (byte)(fill.getFillBkgndTrans().getValue() * 255);
        }

        // FillPattern at offset 10
        c4[pos + 10] = (byte)fill.getFillPattern().getValue();

        // ShdwForegnd color at offset 12
        colorBytes = ByteReader.toColorBytes(fill.getShdwForegnd().getValue());
        System.arraycopy(colorBytes, 0, c4, pos + 12, colorBytes.length);
        c4[pos + 11] = (byte)fill.getShdwForegnd().getActualIndex();

        // ShdwForegndTrans conditional at offset 15
        if (!fill.getShdwForegndTrans().isDefault()) {
            c4[pos + 15] = (byte)(fill.getShdwForegndTrans().getValue() * 255);
        }

        // ShdwBkgnd color at offset 17
        colorBytes = ByteReader.toColorBytes(fill.getShdwBkgnd().getValue());
        System.arraycopy(colorBytes, 0, c4, pos + 17, colorBytes.length);
        c4[pos + 16] = (byte)fill.getShdwBkgnd().getActualIndex();

        // ShdwBkgndTrans conditional at offset 20
        if (!fill.getShdwBkgndTrans().isDefault()) {
            c4[pos + 20] = (byte)(fill.getShdwBkgndTrans().getValue() * 255);
        }

        // ShdwPattern at offset 21
        c4[pos + 21] = (byte)fill.getShdwPattern().getValue();

        // ShapeShdwType at offset 22
        c4[pos + 22] = (byte)fill.getShapeShdwType().getValue();

        // ShapeShdwOffsetX double at offset 24
        writeOptionalDouble(c4, pos + 24,
                fill.getShapeShdwOffsetX().getUfe().getUnit(),
                fill.getShapeShdwOffsetX().getValue(), 0x3F);

        // ShapeShdwOffsetY double at offset 33
        writeOptionalDouble(c4, pos + 33,
                fill.getShapeShdwOffsetY().getUfe().getUnit(),
                fill.getShapeShdwOffsetY().getValue(), 0x3F);

        // ShapeShdwObliqueAngle double at offset 42
        writeOptionalDouble(c4, pos + 42,
                fill.getShapeShdwObliqueAngle().getUfe().getUnit(),
                fill.getShapeShdwObliqueAngle().getValue(), 0x50);

        // ShapeShdwScaleFactor double at offset 50
        writeDouble(c4, pos + 50, fill.getShapeShdwScaleFactor().getValue());

        // Offsets 58 to 60 close the fixed part: a constant 1, then the two formula-flag bytes.
        c4[pos + 58] = 1;

        c4[pos + 59] = fillFormulaFlags(fill);
        c4[pos + 60] = shadowFormulaFlags(fill);

        // This jumps to 61 regardless of what was written, so unused bytes in the fixed part stay
        // zero.
        pos += FIXED_LENGTH;
        // The position returned after writing the grouped entries is where the formulas start, so
        // entries always come before formulas. The buffer has no slack beyond the fixed part and
        // these two lists.
        writeEntries(c4, writeEntries(c4, pos, entries), formulas);

        r.setData(c4);
        // Each record built here ends with a 4-byte zero trailer.
        r.setTrailer(new byte[4]);

        return r;
    }

    /**
     * Bit n is cleared when the property with formula index n has formula text, so 0xFF means none
     * of the first eight have one. For example, a formula only on FillPattern gives 0xFB.
     */
    private static byte fillFormulaFlags(Fill fill) {
        byte flags = (byte) 0xFF;
        boolean hasFgColorF = hasText(fill.getFillForegnd().getUfe().getF());
        boolean hasBgColorF = hasText(fill.getFillBkgnd().getUfe().getF());
        boolean hasPatternF = hasText(fill.getFillPattern().getUfe().getF());
        boolean hasShdwFgColorF = hasText(fill.getShdwForegnd().getUfe().getF());
        boolean hasShdwBgColorF = hasText(fill.getShdwBkgnd().getUfe().getF());
        boolean hasShdwPatternF = hasText(fill.getShdwPattern().getUfe().getF());
        boolean hasFgTransF = hasText(fill.getFillForegndTrans().getUfe().getF());
        boolean hasBgTransF = hasText(fill.getFillBkgndTrans().getUfe().getF());
        if (hasFgColorF) { flags &= 0xFE; }
        if (hasBgColorF) { flags &= 0xFD; }
        if (hasPatternF) { flags &= 0xFB; }
        if (hasShdwFgColorF) { flags &= 0xF7; }
        if (hasShdwBgColorF) { flags &= 0xEF; }
        if (hasShdwPatternF) { flags &= 0xDF; }
        if (hasFgTransF) { flags &= 0xBF; }
        if (hasBgTransF) { flags &= 0x7F; }
        return flags;
    }

    /**
     * Continues the fill bitmap for formula indices 8 through 0xE, from ShdwForegndTrans at bit 0
     * to ShapeShdwScaleFactor at bit 6. Bit 7 is always 0 because the start value is 0x7F.
     */
    private static byte shadowFormulaFlags(Fill fill) {
        byte flags = (byte) 0x7F;
        boolean hasShdwFgTransF = hasText(fill.getShdwForegndTrans().getUfe().getF());
        boolean hasShdwBgTransF = hasText(fill.getShdwBkgndTrans().getUfe().getF());
        boolean hasShapeShdwTypeF = hasText(fill.getShapeShdwType().getUfe().getF());
        boolean hasShapeShdwOffsetXF = hasText(fill.getShapeShdwOffsetX().getUfe().getF());
        boolean hasShapeShdwOffsetYF = hasText(fill.getShapeShdwOffsetY().getUfe().getF());
        boolean hasShapeShdwObliqueAngleF = hasText(fill.getShapeShdwObliqueAngle().getUfe().getF());
        boolean hasShapeShdwScaleFactorF = hasText(fill.getShapeShdwScaleFactor().getUfe().getF());
        if (hasShdwFgTransF) { flags &= 0xFE; }
        if (hasShdwBgTransF) { flags &= 0xFD; }
        if (hasShapeShdwTypeF) { flags &= 0xFB; }
        if (hasShapeShdwOffsetXF) { flags &= 0xF7; }
        if (hasShapeShdwOffsetYF) { flags &= 0xEF; }
        if (hasShapeShdwObliqueAngleF) { flags &= 0xDF; }
        if (hasShapeShdwScaleFactorF) { flags &= 0xBF; }
        return flags;
    }

    /**
     * Indices 0 through 7 match bits 0 through 7 of fillFormulaFlags, and indices 8 through 0xE
     * match bits 0 through 6 of shadowFormulaFlags. A property's index and its flag bit must
     * change together.
     */
    private static ArrayList collectFillFormulas(FormulaCompiler formulaCompiler, Fill fill) throws Exception {
        ArrayList formulas = new ArrayList();
        appendFormula(formulaCompiler, formulas, fill.getFillForegnd().getUfe().getF(), 0);
        appendFormula(formulaCompiler, formulas, fill.getFillBkgnd().getUfe().getF(), 1);
        appendFormula(formulaCompiler, formulas, fill.getFillPattern().getUfe().getF(), 2);
        appendFormula(formulaCompiler, formulas, fill.getShdwForegnd().getUfe().getF(), 3);
        appendFormula(formulaCompiler, formulas, fill.getShdwBkgnd().getUfe().getF(), 4);
        appendFormula(formulaCompiler, formulas, fill.getShdwPattern().getUfe().getF(), 5);
        appendFormula(formulaCompiler, formulas, fill.getFillForegndTrans().getUfe().getF(), 6);
        appendFormula(formulaCompiler, formulas, fill.getFillBkgndTrans().getUfe().getF(), 7);
        appendFormula(formulaCompiler, formulas, fill.getShdwForegndTrans().getUfe().getF(), 8);
        appendFormula(formulaCompiler, formulas, fill.getShdwBkgndTrans().getUfe().getF(), 9);
        appendFormula(formulaCompiler, formulas, fill.getShapeShdwType().getUfe().getF(), 0xA);
        appendFormula(formulaCompiler, formulas, fill.getShapeShdwOffsetX().getUfe().getF(), 0xB);
        appendFormula(formulaCompiler, formulas, fill.getShapeShdwOffsetY().getUfe().getF(), 0xC);
        appendFormula(formulaCompiler, formulas, fill.getShapeShdwObliqueAngle().getUfe().getF(), 0xD);
        appendFormula(formulaCompiler, formulas, fill.getShapeShdwScaleFactor().getUfe().getF(), 0xE);
        return formulas;
    }

    /**
     * A themed or default property takes the theme's value and unit, as in mergeLineStyle. Only
     * the four color properties are then resolved to hex and indexed in the palette; patterns and
     * shadow geometry keep their raw values.
     */
    static void mergeFillStyle(Fill fill, Fill themeFill, Diagram diagram) {
        // FillForegnd (theme-gated)
        if (fill.getFillForegnd().isValueThemed() || fill.getFillForegnd().isDefault()) {
            fill.getFillForegnd().setValue(themeFill.getFillForegnd().getValue());
            fill.getFillForegnd().getUfe().setUnit(themeFill.getFillForegnd().getUfe().getUnit());
        }
        fill.getFillForegnd().setValue(resolveColorValue(fill.getFillForegnd().getValue(), diagram));
        fill.getFillForegnd().setActualIndex(diagram.getColors().indexOf(fill.getFillForegnd().getValue()));

        // FillBkgnd (theme-gated)
        if (fill.getFillBkgnd().isValueThemed() || fill.getFillBkgnd().isDefault()) {
            fill.getFillBkgnd().setValue(themeFill.getFillBkgnd().getValue());
            fill.getFillBkgnd().getUfe().setUnit(themeFill.getFillBkgnd().getUfe().getUnit());
        }
        fill.getFillBkgnd().setValue(resolveColorValue(fill.getFillBkgnd().getValue(), diagram));
        fill.getFillBkgnd().setActualIndex(diagram.getColors().indexOf(fill.getFillBkgnd().getValue()));

        // FillPattern (theme-gated)
        if (fill.getFillPattern().isValueThemed() || fill.getFillPattern().isDefault()) {
            fill.getFillPattern().setValue(themeFill.getFillPattern().getValue());
            fill.getFillPattern().getUfe().setUnit(themeFill.getFillPattern().getUfe().getUnit());
        }

        // ShdwForegnd (theme-gated)
        if (fill.getShdwForegnd().isValueThemed() || fill.getShdwForegnd().isDefault()) {
            fill.getShdwForegnd().setValue(themeFill.getShdwForegnd().getValue());
            fill.getShdwForegnd().getUfe().setUnit(themeFill.getShdwForegnd().getUfe().getUnit());
        }
        fill.getShdwForegnd().setValue(resolveColorValue(fill.getShdwForegnd().getValue(), diagram));
        fill.getShdwForegnd().setActualIndex(diagram.getColors().indexOf(fill.getShdwForegnd().getValue()));

        // ShdwBkgnd (theme-gated with null→"1" fallback)
        if (fill.getShdwBkgnd().isValueThemed() || fill.getShdwBkgnd().isDefault()) {
            fill.getShdwBkgnd().setValue(themeFill.getShdwBkgnd().getValue());
            fill.getShdwBkgnd().getUfe().setUnit(themeFill.getShdwBkgnd().getUfe().getUnit());
        }
        // A null or empty background becomes index "1", which the next line resolves to palette
        // entry 1, or to entry 0 if entry 1 is absent.
        if (fill.getShdwBkgnd().getValue() == null || fill.getShdwBkgnd().getValue().length() == 0) {
            fill.getShdwBkgnd().setValue("1");
        }
        fill.getShdwBkgnd().setValue(resolveColorValue(fill.getShdwBkgnd().getValue(), diagram));
        fill.getShdwBkgnd().setActualIndex(diagram.getColors().indexOf(fill.getShdwBkgnd().getValue()));

        // ShdwPattern (theme-gated)
        if (fill.getShdwPattern().isValueThemed() || fill.getShdwPattern().isDefault()) {
            fill.getShdwPattern().setValue(themeFill.getShdwPattern().getValue());
            fill.getShdwPattern().getUfe().setUnit(themeFill.getShdwPattern().getUfe().getUnit());
        }

        // ShapeShdwOffsetX (theme-gated)
        if (fill.getShapeShdwOffsetX().isValueThemed() || fill.getShapeShdwOffsetX().isDefault()) {
            fill.getShapeShdwOffsetX().setValue(themeFill.getShapeShdwOffsetX().getValue());
            fill.getShapeShdwOffsetX().getUfe().setUnit(themeFill.getShapeShdwOffsetX().getUfe().getUnit());
        }

        // ShapeShdwOffsetY (theme-gated)
        if (fill.getShapeShdwOffsetY().isValueThemed() || fill.getShapeShdwOffsetY().isDefault()) {
            fill.getShapeShdwOffsetY().setValue(themeFill.getShapeShdwOffsetY().getValue());
            fill.getShapeShdwOffsetY().getUfe().setUnit(themeFill.getShapeShdwOffsetY().getUfe().getUnit());
        }

        // ShapeShdwObliqueAngle (theme-gated)
        if (fill.getShapeShdwObliqueAngle().isValueThemed() || fill.getShapeShdwObliqueAngle().isDefault()) {
            fill.getShapeShdwObliqueAngle().setValue(themeFill.getShapeShdwObliqueAngle().getValue());
            fill.getShapeShdwObliqueAngle().getUfe().setUnit(themeFill.getShapeShdwObliqueAngle().getUfe().getUnit());
        }

        // ShapeShdwScaleFactor (theme-gated)
        if (fill.getShapeShdwScaleFactor().isValueThemed() || fill.getShapeShdwScaleFactor().isDefault()) {
            fill.getShapeShdwScaleFactor().setValue(themeFill.getShapeShdwScaleFactor().getValue());
            fill.getShapeShdwScaleFactor().getUfe().setUnit(themeFill.getShapeShdwScaleFactor().getUfe().getUnit());
        }
    }

    // Event (0x84 = 132)
    static BinaryRecord buildEventRecord(Shape shape, Event source, int recordId,
            short shapeId, FormulaCompiler formulaCompiler) throws Exception {
        BinaryRecord r = new BinaryRecord();

        final int FIXED_LENGTH = 17;
        ArrayList formulas = collectEventFormulas(formulaCompiler, source);
        ArrayList entries = ListToBytesConverter.groupByShapeId(source.defaultShape);
        int length = FIXED_LENGTH + totalLength(formulas) + totalLength(entries);

        r.setHeader(new RecordHeader(recordId, length, 0x84, 0, shapeId, (short)0x55));

        byte[] c4 = new byte[length];
        int pos = 0;

        c4[pos] = (byte)source.getTheData().getValue();
        pos++;
        c4[pos] = (byte)source.getTheText().getValue();
        pos++;
        c4[pos] = (byte)source.getEventDblClick().getValue();
        pos++;
        c4[pos] = (byte)source.getEventXFMod().getValue();
        pos++;
        c4[pos] = (byte)source.getEventDrop().getValue();
        // pos is 4 here. Skipping 4 leaves bytes 5 to 7 zero and puts EventMultiDrop at offset 8.
        pos += 4;  // skip to offset 8
        c4[pos] = (byte)source.getEventMultiDrop().getValue();
        // Bytes 9 to 11 stay zero. Offset 12 holds the constant 1 and offset 13 the flag byte.
        pos += 4;  // skip to offset 12

        c4[pos] = 1;
        pos++;

        c4[pos] = eventFormulaFlags(source);

        // This jumps to 17 instead of advancing, so bytes 14 to 16 stay zero.
        pos = FIXED_LENGTH;
        // The grouped entries start at offset 17, and the formulas follow at the position the
        // first call returns.
        writeEntries(c4, writeEntries(c4, pos, entries), formulas);

        r.setData(c4);
        r.setTrailer(new byte[4]);

        return r;
    }

    /**
     * Bits 0 through 5 follow the order of the event fields in the record, and a cleared bit marks
     * formula text. Bits 6 and 7 are always 0.
     */
    private static byte eventFormulaFlags(Event source) {
        byte flags = (byte) 0x3F;
        boolean hasTheDataF = hasText(source.getTheData().getUfe().getF());
        boolean hasTheTextF = hasText(source.getTheText().getUfe().getF());
        boolean hasEventDblClickF = hasText(source.getEventDblClick().getUfe().getF());
        boolean hasEventXFModF = hasText(source.getEventXFMod().getUfe().getF());
        boolean hasEventDropF = hasText(source.getEventDrop().getUfe().getF());
        boolean hasEventMultiDropF = hasText(source.getEventMultiDrop().getUfe().getF());
        if (hasTheDataF) { flags &= 0xFE; }
        if (hasTheTextF) { flags &= 0xFD; }
        if (hasEventDblClickF) { flags &= 0xFB; }
        if (hasEventXFModF) { flags &= 0xF7; }
        if (hasEventDropF) { flags &= 0xEF; }
        if (hasEventMultiDropF) { flags &= 0xDF; }
        return flags;
    }

    /**
     * Indices 0 through 4 line up with flag bits 0 through 4. EventMultiDrop uses index 0x16 while
     * its flag is bit 5.
     */
    private static ArrayList collectEventFormulas(FormulaCompiler formulaCompiler, Event source) throws Exception {
        ArrayList formulas = new ArrayList();
        appendFormula(formulaCompiler, formulas, source.getTheData().getUfe().getF(), 0);
        appendFormula(formulaCompiler, formulas, source.getTheText().getUfe().getF(), 1);
        appendFormula(formulaCompiler, formulas, source.getEventDblClick().getUfe().getF(), 2);
        appendFormula(formulaCompiler, formulas, source.getEventXFMod().getUfe().getF(), 3);
        appendFormula(formulaCompiler, formulas, source.getEventDrop().getUfe().getF(), 4);
        appendFormula(formulaCompiler, formulas, source.getEventMultiDrop().getUfe().getF(), 0x16);
        return formulas;
    }

    // Text Block (0x87 = 135)
    static BinaryRecord buildTextBlockRecord(TextBlock tb, int recordId, short shapeId,
            FormulaCompiler formulaCompiler) throws Exception {
        BinaryRecord r = new BinaryRecord();

        final int FIXED_LENGTH = 92;
        ArrayList formulas = collectTextBlockFormulas(formulaCompiler, tb);
        ArrayList entries = ListToBytesConverter.groupByShapeId(tb.defaultShape);
        int length = FIXED_LENGTH + totalLength(formulas) + totalLength(entries);

        r.setHeader(new RecordHeader(recordId, length, 0x87, 0, shapeId, (short)0x55));

        byte[] c4 = new byte[length];
        int pos = 0;

        // LeftMargin double at offset 1
        writeOptionalDouble(c4, pos + 1,
                tb.getLeftMargin().getUfe().getUnit(), tb.getLeftMargin().getValue(), 0x3F);
        // LeftMargin starts at offset 1, so byte 0 stays zero and pos moves straight to 10.
        pos += 10;

        // RightMargin double at offset 10
        writeOptionalDouble(c4, pos,
                tb.getRightMargin().getUfe().getUnit(), tb.getRightMargin().getValue(), 0x3F);
        pos += 9;

        // TopMargin double at offset 19
        writeOptionalDouble(c4, pos,
                tb.getTopMargin().getUfe().getUnit(), tb.getTopMargin().getValue(), 0x3F);
        pos += 9;

        // BottomMargin double at offset 28
        writeOptionalDouble(c4, pos,
                tb.getBottomMargin().getUfe().getUnit(), tb.getBottomMargin().getValue(), 0x3F);
        // The step here is 8, unlike the 9 between the other margins, so VerticalAlign lands at
        // offset 36.
        pos += 8;

        // At offset 36: VerticalAlign
        c4[pos] = (byte)tb.getVerticalAlign().getValue();
        pos++;

        // At offset 37: TextBkgnd color index, or color bytes at 38 and transparency at 41
        if (isIndexString(tb.getTextBkgnd().getValue())) {
            // An index value fills only byte 37. Bytes 38 to 41 stay zero, so TextBkgndTrans is
            // not written in this case.
            c4[pos] = (byte)IntFormatter.toInt(tb.getTextBkgnd().getValue());
        } else {
            // A color value leaves byte 37 zero, writes the color bytes from 38, and writes the
            // transparency scaled to 0..255 at 41.
            byte[] colorBytes = ByteReader.toColorBytes(tb.getTextBkgnd().getValue());
            System.arraycopy(colorBytes, 0, c4, pos + 1, colorBytes.length);
            c4[pos + 4] = (byte)(tb.getTextBkgndTrans().getValue() * 255);
        }
        // Both branches advance to 43, the DefaultTabStop offset.
        pos += 6;

        // DefaultTabStop double at offset 43
        writeOptionalDouble(c4, pos,
                tb.getDefaultTabStop().getUfe().getUnit(), tb.getDefaultTabStop().getValue(), 0x3F);
        // Bytes between the tab stop and 62 stay zero; TextDirection is at 63.
        pos += 20;

        // At offset 63: TextDirection
        c4[pos] = (byte)tb.getTextDirection().getValue();
        // Bytes 64 to 86 stay zero.
        pos += 24;

        // At offset 87: constant 1
        c4[pos] = 1;
        pos++;

        // Formula flags
        c4[pos] = textBlockFormulaFlags(tb);
        pos++;
        c4[pos] = textDirectionFormulaFlags(tb);

        // pos is 89 here, so adding FIXED_LENGTH - 89 (3) lands on 92, where the grouped entries
        // begin. This holds only while the advances above add up to exactly 89.
        pos += FIXED_LENGTH - 89;  // advance past remaining fixed fields
        writeEntries(c4, writeEntries(c4, pos, entries), formulas);

        r.setData(c4);
        r.setTrailer(new byte[4]);

        return r;
    }

    /**
     * Bits 0 through 6 match formula indices 0 through 6 of collectTextBlockFormulas, and a
     * cleared bit marks a property with formula text. Bit 7 is always 0.
     */
    private static byte textBlockFormulaFlags(TextBlock tb) {
        byte flags = (byte) 0x7F;
        boolean hasLeftMarginF = hasText(tb.getLeftMargin().getUfe().getF());
        boolean hasRightMarginF = hasText(tb.getRightMargin().getUfe().getF());
        boolean hasTopMarginF = hasText(tb.getTopMargin().getUfe().getF());
        boolean hasBottomMarginF = hasText(tb.getBottomMargin().getUfe().getF());
        boolean hasVerticalAlignF = hasText(tb.getVerticalAlign().getUfe().getF());
        boolean hasTextBkgndF = hasText(tb.getTextBkgnd().getUfe().getF());
        boolean hasDefaultTabStopF = hasText(tb.getDefaultTabStop().getUfe().getF());
        if (hasLeftMarginF) { flags &= 0xFE; }
        if (hasRightMarginF) { flags &= 0xFD; }
        if (hasTopMarginF) { flags &= 0xFB; }
        if (hasBottomMarginF) { flags &= 0xF7; }
        if (hasVerticalAlignF) { flags &= 0xEF; }
        if (hasTextBkgndF) { flags &= 0xDF; }
        if (hasDefaultTabStopF) { flags &= 0xBF; }
        return flags;
    }

    /**
     * Only bits 2 and 3 can be set. Bit 2 is cleared for a TextDirection formula and bit 3 for a
     * TextBkgndTrans formula. With both present the byte is 0x00; with neither it is 0x0C.
     */
    private static byte textDirectionFormulaFlags(TextBlock tb) {
        byte flags = (byte) 0x0C;
        boolean hasTextDirectionF = hasText(tb.getTextDirection().getUfe().getF());
        boolean hasTextBkgndTransF = hasText(tb.getTextBkgndTrans().getUfe().getF());
        if (hasTextDirectionF) { flags &= 0xFB; }
        if (hasTextBkgndTransF) { flags &= 0xF7; }
        return flags;
    }

    /**
     * TextDirection (0xA) and TextBkgndTrans (0xB) correspond to bits 2 and 3 of
     * textDirectionFormulaFlags, not to textBlockFormulaFlags.
     */
    private static ArrayList collectTextBlockFormulas(FormulaCompiler formulaCompiler, TextBlock tb) throws Exception {
        ArrayList formulas = new ArrayList();
        appendFormula(formulaCompiler, formulas, tb.getLeftMargin().getUfe().getF(), 0);
        appendFormula(formulaCompiler, formulas, tb.getRightMargin().getUfe().getF(), 1);
        appendFormula(formulaCompiler, formulas, tb.getTopMargin().getUfe().getF(), 2);
        appendFormula(formulaCompiler, formulas, tb.getBottomMargin().getUfe().getF(), 3);
        appendFormula(formulaCompiler, formulas, tb.getVerticalAlign().getUfe().getF(), 4);
        appendFormula(formulaCompiler, formulas, tb.getTextBkgnd().getUfe().getF(), 5);
        appendFormula(formulaCompiler, formulas, tb.getDefaultTabStop().getUfe().getF(), 6);
        appendFormula(formulaCompiler, formulas, tb.getTextDirection().getUfe().getF(), 0xA);
        appendFormula(formulaCompiler, formulas, tb.getTextBkgndTrans().getUfe().getF(), 0xB);
        return formulas;
    }

}
