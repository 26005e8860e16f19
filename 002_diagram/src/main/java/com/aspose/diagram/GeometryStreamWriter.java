/*
 * Serializes one Geom into a fixed-layout byte block: a 24-byte prefix, an 8-byte section holding
 * the slot count, one 18-byte header slot per record, and a trailing count*4-byte sequence area.
 * The geometry takes the first slot, and each coordinate row follows in collection order. Each
 * record is encoded by ShapeRecordEncoder and wrapped into a RecordEntry. Only the header buffer
 * goes to the stream; the wrapped entries stay in the entries list for code that reads it
 * afterwards. Each call to writeGeometry appends to entries again.
 */
package com.aspose.diagram;

import com.aspose.diagram.internal.system.ByteConverter;
import java.util.ArrayList;

class GeometryStreamWriter {
    private Geom geometry;
    private FormulaCompiler context;
    private StreamWrapper stream;
    /**
     * One RecordEntry per slot, geometry first, then the rows in the same order their headers take
     * in the buffer.
     */
    ArrayList<RecordEntry> entries = new ArrayList<>();

    public GeometryStreamWriter(Geom geometry, StreamWrapper stream, FormulaCompiler context) {
        this.geometry = geometry;
        this.stream = stream;
        this.context = context;
    }

    void writeGeometry() throws Exception {
        // The slot count is the row count plus one for the geometry record itself, so a geometry
        // with 3 rows gives 4.
        int count = 1 + geometry.getCoordinateCol().getCount();
        // For 4 slots the size is 24 + 8 + 4*18 + 4*4 = 120 bytes; header slots start at 32, the
        // last one ends at 104, and the remaining 16 bytes hold the sequence.
        byte[] buffer = new byte[24 + 1 * 8 + count * 18 + count * 4];
        int gap = 24;
        // The first byte holds 24, the same value that gap starts at.
        buffer[0] = 24;
        // The slot count is written twice: as four bytes at offset 20 inside the prefix, and again
        // at offset 24, the start of the 8-byte section.
        System.arraycopy(ByteConverter.getBytes(count), 0, buffer, 20, 4);
        System.arraycopy(ByteConverter.getBytes(count), 0, buffer, gap, 4);
        gap += 8;
        RecordEntry entry = null;
        // The geometry's own record fills the first header slot, at offset 32, before any row.
        entry = ShapeRecordEncoder.wrapRecord(ShapeRecordEncoder.buildGeomRecord(geometry,
                0, (short) 2, context).toBytes(), 137, (short) 67);
        entries.add(entry);
        ShapeRecordEncoder.writeHeader(buffer, entry.getHeader(), gap);
        gap += 18;
        // Each row gets an 18-byte slot in collection order. Its entry is kept in entries
        // alongside the buffer. Relative rows are written as absolute ones, both Bezier forms as
        // NURBSTo.
        for (Coordinate geomRow : geometry.getCoordinateCol()) {
            if (geomRow instanceof MoveTo) {
                entry = ShapeRecordEncoder.wrapRecord(ShapeRecordEncoder.buildMoveToRecord((MoveTo) geomRow,
                        0, (short) 2, context).toBytes(), 138, (short) 67);
            } else if (geomRow instanceof LineTo) {
                entry = ShapeRecordEncoder.wrapRecord(ShapeRecordEncoder.buildLineToRecord((LineTo) geomRow,
                        0, (short) 2, context).toBytes(), 139, (short) 67);
            } else if (geomRow instanceof ArcTo) {
                entry = ShapeRecordEncoder.wrapRecord(ShapeRecordEncoder.buildArcToRecord((ArcTo) geomRow,
                        0, (short) 2, context).toBytes(), 140, (short) 67);
            } else if (geomRow instanceof InfiniteLine) {
                entry = ShapeRecordEncoder.wrapRecord(ShapeRecordEncoder.buildInfiniteLineRecord((InfiniteLine) geomRow,
                        0, (short) 2, context).toBytes(), 141, (short) 67);
            } else if (geomRow instanceof Ellipse) {
                entry = ShapeRecordEncoder.wrapRecord(ShapeRecordEncoder.buildEllipseRecord((Ellipse) geomRow,
                        0, (short) 2, context).toBytes(), 143, (short) 67);
            } else if (geomRow instanceof EllipticalArcTo) {
                entry = ShapeRecordEncoder.wrapRecord(ShapeRecordEncoder.buildEllipticalArc((EllipticalArcTo) geomRow,
                        0, (short) 2, context).toBytes(), 144, (short) 67);
            } else if (geomRow instanceof SplineStart) {
                entry = ShapeRecordEncoder.wrapRecord(ShapeRecordEncoder.buildSplineStart((SplineStart) geomRow,
                        0, (short) 2, context).toBytes(), 165, (short) 67);
            } else if (geomRow instanceof SplineKnot) {
                entry = ShapeRecordEncoder.wrapRecord(ShapeRecordEncoder.buildSplineKnot((SplineKnot) geomRow,
                        0, (short) 2, context).toBytes(), 166, (short) 67);
            } else if (geomRow instanceof PolylineTo) {
                entry = ShapeRecordEncoder.wrapRecord(ShapeRecordEncoder.buildPolylineTo((PolylineTo) geomRow,
                        0, (short) 2, context).toBytes(), 193, (short) 67);
            } else if (geomRow instanceof NURBSTo) {
                entry = ShapeRecordEncoder.wrapRecord(ShapeRecordEncoder.buildNurbsTo((NURBSTo) geomRow,
                        0, (short) 2, context).toBytes(), 195, (short) 67);
            } else if (geomRow instanceof RelMoveTo) {
                entry = ShapeRecordEncoder.wrapRecord(ShapeRecordEncoder.buildMoveToRecord(ShapeHelper.toMoveTo((RelMoveTo) geomRow, geometry),
                        0, (short) 2, context).toBytes(), 138, (short) 67);
            } else if (geomRow instanceof RelLineTo) {
                entry = ShapeRecordEncoder.wrapRecord(ShapeRecordEncoder.buildLineToRecord(ShapeHelper.toLineTo((RelLineTo) geomRow, geometry),
                        0, (short) 2, context).toBytes(), 139, (short) 67);
            } else if (geomRow instanceof RelEllipticalArcTo) {
                entry = ShapeRecordEncoder.wrapRecord(ShapeRecordEncoder.buildEllipticalArc(ShapeHelper.toEllipticalArcTo((RelEllipticalArcTo) geomRow, geometry),
                        0, (short) 2, context).toBytes(), 144, (short) 67);
            } else if (geomRow instanceof RelCubBezTo) {
                entry = ShapeRecordEncoder.wrapRecord(ShapeRecordEncoder.buildNurbsTo(ShapeHelper.toNurbsFromCubic((RelCubBezTo) geomRow, geometry),
                        0, (short) 2, context).toBytes(), 195, (short) 67);
            } else if (geomRow instanceof RelQuadBezTo) {
                entry = ShapeRecordEncoder.wrapRecord(ShapeRecordEncoder.buildNurbsTo(ShapeHelper.toNurbsFromQuad((RelQuadBezTo) geomRow, geometry),
                        0, (short) 2, context).toBytes(), 195, (short) 67);
            }
            // This row's header goes at the current gap, which advances by 18 per slot, so slot i
            // starts at 32 + 18*i.
            entries.add(entry);
            ShapeRecordEncoder.writeHeader(buffer, entry.getHeader(), gap);
            gap += 18;
        }

        // gap now equals 32 + count*18, the start of the trailing area that writeSequence fills
        // for count entries.
        ShapeRecordEncoder.writeSequence(buffer, gap, count);
        // The whole buffer goes out in a single write call and is then flushed.
        stream.write(buffer, 0, buffer.length);
        stream.flush();
    }
}
