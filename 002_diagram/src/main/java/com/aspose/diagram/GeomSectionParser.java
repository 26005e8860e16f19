/*
 * Decodes a binary geometry chunk into Geom sections and their rows on a shape. execute reads a
 * record table stored at the end of the chunk, cuts out each record's bytes and passes them to
 * dispatchGeom. dispatchGeom routes by record type: a Geom record starts a new section, and each
 * row record is read by its own reader and appended to the most recently added Geom. Every reader
 * that is created is also added to sink.
 */
package com.aspose.diagram;

/**
 * Parses the geometry records of a shape.
 */
class GeomSectionParser extends ElementProcessor {

    private Shape shape;
    private Chunk stream;
    private BinaryDocumentReader context;
    /**
     * Receives each record reader after that reader has read its rows.
     */
    private RecordCollection sink;

    public GeomSectionParser(BinaryDocumentReader ctx, Shape shape, Chunk stm,
                             RecordCollection sink) throws Exception {
        super(shape.getContext());
        this.shape = shape;
        this.stream = stm;
        this.context = ctx;
        this.sink = sink;
    }

    /**
     * Reads the geometry record table at the end of the chunk and dispatches each record by type.
     *
     * @throws Exception exception
     */
    @Override
    protected void execute() throws Exception {
        int length = stream.getData().length;

        // The chunk ends with two 16-bit values: the record count at length - 4 and, at length -
        // 2, the offset where the last record's data ends.
        short endofgeombaserecord = ByteReader.readInt16(stream.getData(), (length - 4));
        short offsetofgeombaserecord = ByteReader.readInt16(stream.getData(), (length - 2));

        // A zero count means there are no records; a negative count passes the size check, but the
        // loop never runs.
        if (endofgeombaserecord == 0)
            return;

        // Each table entry takes 4 bytes, so the chunk must hold the 4-byte footer plus count * 4
        // bytes; for example, 3 records need at least 16 bytes.
        if (length < (4 + (endofgeombaserecord) * 4))
            return;

        for (int i = 0; i < endofgeombaserecord; i++) {
            // Entries run backwards from the footer: entry i holds a 16-bit type at pos1 and its
            // data offset at pos1 + 2, and pos2 is the entry that follows it.
            int pos1 = (length - 4) - (((i + 1) * 4));
            int pos2 = (length - 4) - (((i + 2) * 4));

            short rtypestmt = ByteReader.readInt16(stream.getData(), pos1);
            int dataoffset = ((int) ByteReader.readInt16(stream.getData(), (pos1 + 2)));

            // The start offset is rounded up to a multiple of 4 (13 becomes 16), while the end
            // offset is used unrounded.
            int align = dataoffset % 4;

            if (align != 0)
                dataoffset += (int) (4 - align);

            short nextoffsetstmt;
            // A record ends where the next entry's data begins, and the last record ends at the
            // footer offset. Example: entry offsets 0 and 30 with a footer offset of 60 give
            // records covering [0, 30) and [32, 60).
            if (i == endofgeombaserecord - 1) {
                nextoffsetstmt = offsetofgeombaserecord;
            } else {
                short pos3 = ByteReader.readInt16(stream.getData(), pos2 + 2);
                nextoffsetstmt = pos3;
            }
            // An inconsistent entry stops the whole scan; records dispatched before it stay added.
            if (dataoffset > offsetofgeombaserecord
                    || dataoffset >= nextoffsetstmt
                    || nextoffsetstmt > length)
                return;

            int size = nextoffsetstmt - dataoffset;
            byte[] data = new byte[size];
            System.arraycopy(stream.getData(), dataoffset, data, 0, data.length);
            dispatchGeom(rtypestmt, data);
        }
    }

    public void dispatchGeom(int geometryRecordType, byte[] data) throws Exception {
        // Types not listed here, such as 0x008e, are ignored.
        if (geometryRecordType == 0x0089) {
            addGeom(data);
        } else if (geometryRecordType == 0x008a) {
            addMoveTo(data);
        } else if (geometryRecordType == 0x008b) {
            addLineTo(data);
        } else if (geometryRecordType == 0x008c) {
            addArcTo(data);
        } else if (geometryRecordType == 0x008d) {
            addInfiniteLine(data);
        } else if (geometryRecordType == 0x008f) {
            addEllipse(data);
        } else if (geometryRecordType == 0x0090) {
            addEllipticalArcTo(data);
        }
    }

    public void addGeom(byte[] data) throws Exception {
        Geom geom = new Geom(shape.getContext());
        // The Geom's IX is its zero-based position among the shape's Geoms, and it joins the shape
        // only after its rows are read.
        geom.setIX(shape.getGeoms().getCount());
        GeomFlagsReader reader = new GeomFlagsReader(this.context, geom, data);
        reader.readRows(0);
        shape.getGeoms().add(geom);
        sink.addItem(reader);
    }

    public void addMoveTo(byte[] data) throws Exception {
        // Row records assume a Geom record came first; each row goes to the shape's last Geom.
        Geom geom = shape.getGeoms().get(shape.getGeoms().getCount() - 1);
        MoveTo moveTo = new MoveTo(geom.getContext());
        // Row IX values are one-based, so the first row in a Geom gets 1.
        moveTo.setIX(geom.getCoordinateCol().getCount() + 1);
        ShapeSheetRecord reader = new MoveToBinaryReader(context, geom, moveTo, data);
        reader.readRows(0);
        geom.getCoordinateCol().add(moveTo);
        sink.addItem(reader);
    }

    public void addLineTo(byte[] data) throws Exception {
        Geom geom = shape.getGeoms().get(shape.getGeoms().getCount() - 1);
        LineTo lineTo = new LineTo(geom.getContext());
        lineTo.setIX(geom.getCoordinateCol().getCount() + 1);
        ShapeSheetRecord reader = new LineToFormulaRecord(context, geom, lineTo, data);
        reader.readRows(0);
        geom.getCoordinateCol().add(lineTo);
        sink.addItem(reader);
    }

    public void addArcTo(byte[] data) throws Exception {
        Geom geom = shape.getGeoms().get(shape.getGeoms().getCount() - 1);
        ArcTo arcTo = new ArcTo(geom.getContext());
        arcTo.setIX(geom.getCoordinateCol().getCount() + 1);
        ShapeSheetRecord reader = new ArcToRowFields(this.context, geom, arcTo, data);
        reader.readRows(0);
        geom.getCoordinateCol().add(arcTo);
        sink.addItem(reader);
    }

    public void addInfiniteLine(byte[] data) throws Exception {
        Geom geom = shape.getGeoms().get(shape.getGeoms().getCount() - 1);
        InfiniteLine infiniteLine = new InfiniteLine(geom.getContext());
        infiniteLine.setIX(geom.getCoordinateCol().getCount() + 1);
        ShapeSheetRecord reader = new LineGeomSection(this.context, geom, infiniteLine, data);
        reader.readRows(0);
        geom.getCoordinateCol().add(infiniteLine);
        sink.addItem(reader);

    }

    public void addEllipse(byte[] data) throws Exception {
        Geom geom = shape.getGeoms().get(shape.getGeoms().getCount() - 1);
        Ellipse ellipse = new Ellipse(geom.getContext());
        ellipse.setIX(geom.getCoordinateCol().getCount() + 1);
        ShapeSheetRecord reader = new EllipseRecord(this.context, geom, ellipse, data);
        reader.readRows(0);
        geom.getCoordinateCol().add(ellipse);
        sink.addItem(reader);

    }

    public void addEllipticalArcTo(byte[] data) throws Exception {
        Geom geom = shape.getGeoms().get(shape.getGeoms().getCount() - 1);
        EllipticalArcTo ellipticalArcTo = new EllipticalArcTo(geom.getContext());
        ellipticalArcTo.setIX(geom.getCoordinateCol().getCount() + 1);
        ShapeSheetRecord reader = new EllipticalArcRow(this.context, geom, ellipticalArcTo, data);
        reader.readRows(0);
        geom.getCoordinateCol().add(ellipticalArcTo);
        sink.addItem(reader);
    }


}
