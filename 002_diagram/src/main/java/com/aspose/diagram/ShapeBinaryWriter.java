/*
 * Serializes one shape as a fixed-layout header buffer that holds reference IDs, counts, an
 * 18-byte chunk header for each record and the child numbers of the cached geometries. Each record
 * is first built in memory by its own writer (shape records, foreign data, geometry), and its
 * header is copied into the buffer in build order. The built entries are kept in records; that
 * list is never cleared, so a second writeShape call appends another full set.
 */
package com.aspose.diagram;

import com.aspose.diagram.internal.system.ByteConverter;
import com.aspose.diagram.runtime.system.io.ByteArrayStream;

import java.util.ArrayList;
import java.util.Iterator;

class ShapeBinaryWriter {

    private Shape shape;
    private FormulaCompiler context;
    private StreamWrapper output;

    ArrayList records = new ArrayList();
    ShapeNode extraData;

    public ShapeBinaryWriter(Shape shape, StreamWrapper output, FormulaCompiler context) {
        this.shape = shape;
        this.output = output;
        this.context = context;
    }

    void writeShape() throws Exception {
        int cachedGeomsCount = this.shape.getCachedGeoms().getCount();
        // One chunk for the shape record plus one per cached geometry, and one more when foreign
        // data is present; geometry child numbers then start at 2 instead of 1.
        int chunkCount = 1 + cachedGeomsCount;
        int childNumber = 1;

        if (this.shape.getForeignData().getValue() != null && this.shape.getForeignData().getValue().length > 0) {
            chunkCount += 1;
            childNumber = 2;
        }
        int[] childNumbers = new int[cachedGeomsCount];
        for (int i = 0; i < cachedGeomsCount; i++) {
            childNumbers[i] = childNumber++;
        }

        // Layout: 76 fixed bytes, then 18 bytes per chunk header, 4 per geometry child number and
        // 4 trailing bytes. With two geometries and foreign data, chunkCount is 4 and the size is
        // 4*18+76+8+4 = 160: headers sit at 76, 94, 112 and 130, child numbers 2 and 3 at 148 and
        // 152, and the last 4 bytes stay zero.
        byte[] buffer = new byte[chunkCount * 18 + 76 + cachedGeomsCount * 4 + 4];

        buffer[0] = 68;
        // every reference slot defaults to -1 until a master or style fills it
        for (int i = 14; i < 54; i += 4) {
            System.arraycopy(ByteConverter.getBytes(-1), 0, buffer, i, 4);
        }

        // Of the ten slots preset from 14 to 50, the master ID goes at 18, the master shape at 26,
        // the fill style at 34, the line style at 42 and the text style at 50; slots 14, 22, 30,
        // 38 and 46 stay -1.
        if (shape.getMaster() != null) {
            System.arraycopy(ByteConverter.getBytes(shape.getMaster().getID()), 0, buffer, 18, 4);
        }
        if (shape.getMasterShape() != null) {
            System.arraycopy(ByteConverter.getBytes(shape.getMasterShape().getID()), 0, buffer, 26, 4);
        }
        if (shape.getLineStyle() != null) {
            System.arraycopy(ByteConverter.getBytes(shape.getLineStyle().getID()), 0, buffer, 42, 4);
        }
        if (shape.getFillStyle() != null) {
            System.arraycopy(ByteConverter.getBytes(shape.getFillStyle().getID()), 0, buffer, 34, 4);
        }
        if (shape.getTextStyle() != null) {
            System.arraycopy(ByteConverter.getBytes(shape.getTextStyle().getID()), 0, buffer, 50, 4);
        }

        System.arraycopy(ByteConverter.getBytes(cachedGeomsCount), 0, buffer, 64, 4);
        int temBufferPos = 68;
        System.arraycopy(ByteConverter.getBytes(chunkCount), 0, buffer, temBufferPos, 4);
        // Skips the four bytes after the chunk count, which stay zero, so headers begin at 76.
        temBufferPos += 8;

        RecordEntry re = buildShapeRecord();
        this.records.add(re);
        ShapeRecordEncoder.writeHeader(buffer, re.getHeader(), temBufferPos);
        temBufferPos += 18;

        if (this.shape.getForeignData().getValue() != null && this.shape.getForeignData().getValue().length > 0) {
            // A header is written only for foreign types 4, 8, 32 and 64; type 4 goes through
            // ForeignDataStreamWriter, and the others store the raw foreign bytes.
            if (this.shape.getForeignData().getForeignType() == 4) {
                re = buildForeignRecord();
                this.records.add(re);
                ShapeRecordEncoder.writeHeader(buffer, re.getHeader(), temBufferPos);
                temBufferPos += 18;
            } else if (this.shape.getForeignData().getForeignType() == 32 ||
                    this.shape.getForeignData().getForeignType() == 8 ||
                    this.shape.getForeignData().getForeignType() == 64) {
                re = ShapeRecordEncoder.buildRecord(this.shape.getForeignData().getValue(), 12, (short) 70);
                this.records.add(re);
                ShapeRecordEncoder.writeHeader(buffer, re.getHeader(), temBufferPos);
                temBufferPos += 18;
            }
        }
        Iterator iterator = this.shape.getCachedGeoms().iterator();
        while (iterator.hasNext()) {
            re = buildGeomRecord((Geom) iterator.next());
            this.records.add(re);
            ShapeRecordEncoder.writeHeader(buffer, re.getHeader(), temBufferPos);
            temBufferPos += 18;
        }

        for (int i = 0; i < childNumbers.length; i++) {
            System.arraycopy(ByteConverter.getBytes(childNumbers[i]), 0, buffer, temBufferPos, 4);
            temBufferPos += 4;
        }

        this.output.write(buffer, 0, buffer.length);
        this.output.flush();
    }

    /**
     * Runs ShapeRecordWriter into an in-memory stream; the bytes become the entry's data and the
     * writer's shapeRecords become its children. The builders below follow the same pattern with
     * their own header type and writer.
     */
    private RecordEntry buildShapeRecord() throws Exception {

        RecordEntry re = new RecordEntry();
        re.setOffset(0);
        re.setHeader(new ChunkHeader(104, 0, 0, 0, (short) 80));

        ByteArrayStream ms = new ByteArrayStream();
        StreamWrapper wr = new StreamWrapper(ms);
        ShapeRecordWriter srw = new ShapeRecordWriter(shape, wr, context);
        srw.writeRecords();

        re.setData(ms.toArray());
        re.setChildren(srw.shapeRecords);

        // Entries whose header has a trailer get 4 bytes of padding, unless the flags are 82.
        if (re.getHeader().hasTrailer() && re.getHeader().getFlags() != 82) {
            re.setPadding(4);
        }
        return re;
    }

    private RecordEntry buildForeignRecord() throws Exception {

        RecordEntry re = new RecordEntry();
        re.setOffset(0);
        re.setHeader(new ChunkHeader(13, 0, 0, 0, (short) 80));

        ByteArrayStream ms = new ByteArrayStream();
        StreamWrapper wr = new StreamWrapper(ms);
        ForeignDataStreamWriter fdw = new ForeignDataStreamWriter(shape, wr);
        fdw.writeForeignData();

        re.setData(ms.toArray());
        re.setChildren(fdw.chunks);

        if (re.getHeader().hasTrailer() && re.getHeader().getFlags() != 82) {
            re.setPadding(4);
        }
        return re;
    }

    private RecordEntry buildGeomRecord(Geom geom) throws Exception {

        RecordEntry re = new RecordEntry();
        re.setOffset(0);
        re.setHeader(new ChunkHeader(108, 0, 0, 0, (short) 81));

        ByteArrayStream ms = new ByteArrayStream();
        StreamWrapper wr = new StreamWrapper(ms);
        GeometryStreamWriter gsw = new GeometryStreamWriter(geom, wr, context);
        gsw.writeGeometry();

        re.setData(ms.toArray());
        re.setChildren(gsw.entries);

        if (re.getHeader().hasTrailer() && re.getHeader().getFlags() != 82) {
            re.setPadding(4);
        }
        return re;
    }
}
