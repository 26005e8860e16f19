/*
 * Reads the binary records of one shape and fills the shape's sections, sub-shapes, names and
 * connections from them. execute walks the records in order and sends each chunk type to a read
 * method. Most read methods make or reuse a section object on the shape, have a ShapeSheetRecord
 * loader read its rows from row 0, and add that loader to the shared tasks list. Files of version
 * 5 or lower pack several items into one chunk behind a trailing offset table, which is unpacked
 * here by hand; newer files keep items in separate records that ShapeIdRemapper selects. After the
 * loop, text, shape names and copies of a master's sub-shapes are added, while misc and connection
 * data add entries to the shared connects collection.
 */
package com.aspose.diagram;

import com.aspose.diagram.internal.system.RecordSource;

import java.util.Iterator;

class ShapeChunkReader extends ElementProcessor {
    private Diagram diagram;
    private Shape shape;
    private ConnectCollection connects;
    private ShapeLookup shapeLookup;
    /**
     * Records of this shape in file order. Several readers index into it by position: the record
     * before a name table, the one after a tab list and the rows after a geometry record. The
     * order must not be changed.
     */
    private RecordList records;
    private BinaryDocumentReader header;
    /**
     * Shared name table passed in by the caller. readNameTable loads into it in some cases, and
     * readShapeHeader and applyNames look up shape names in it by ID.
     */
    private NameMapCollection nameTable;
    /**
     * Table owned by this reader, made in the constructor with the same owner as nameTable.
     * readNameTable reloads it for name tables that do not go to the shared table, and the user,
     * prop, action, control-row, hyperlink, smart-tag and connection-row loaders read row names
     * from it.
     */
    private NameMapCollection localNameTable;
    /**
     * Built once from all records and the file version, then handed to every loader that takes a
     * string collection.
     */
    private StringPropertyCollection reader;
    /**
     * Receives each loader after its readRows(0) call; this class only adds to it and never runs
     * or clears it.
     */
    private RecordCollection tasks;
    /**
     * Bytes of the last 0x98 item met in an old-format section list. readForeignDataObject hands
     * them on for version 5 files, so they stay null unless such a list came earlier in the
     * records.
     */
    private byte[] foreignBytes;

    /**
     * Stores the shared collections as given. The shape, header and nameTable must be non-null,
     * since the constructor calls into each of them right away.
     */
    public ShapeChunkReader(Diagram diagram, Shape shape, ConnectCollection connects, RecordList records, BinaryDocumentReader header, ShapeLookup shapeLookup, NameMapCollection nameTable, RecordCollection tasks) throws Exception {
        super(shape.getContext());
        this.diagram = diagram;
        this.shape = shape;
        this.connects = connects;
        this.records = records;
        this.header = header;
        this.shapeLookup = shapeLookup;
        this.nameTable = nameTable;
        this.localNameTable = new NameMapCollection(this.nameTable.getOwner());
        this.reader = new StringPropertyCollection(records,header.getVersion());
        this.tasks = tasks;
    }

    /**
     * No setup is needed here; every field is filled by the constructor.
     */
    @Override
    protected void initialize() {
    }

    @Override
    protected void execute() throws Exception {
        int i;
        // Set once a 0x69 character list is met, so later standalone 0x94 (148) character chunks
        // are not read a second time.
        boolean parseText = false;

        // Dispatches each record by chunk type in file order; types with no case are skipped. The
        // case labels are decimal, so 105 here is the 0x69 named in readChars and 182 is the 0xB6
        // named in readProp.
        for (i = 0; i < records.getCount(); i++) {
            Chunk chunk = (Chunk) records.get(i);
            switch (chunk.getChunkType()) {
                case 16:
                    readData1(chunk);

                    break;
                case 17:
                    readData2(chunk);

                    break;
                case 18:
                    readData3(chunk);

                    break;
                case 12:
                    readForeignData(chunk);
                    break;
                case 13:
                    readForeignDataObject(chunk);

                    break;
                // readTabs and readNameTable (case 201) get the record index because they inspect
                // the neighbouring record.
                case 107:
                    readTabs(chunk,i);
                    break;
                case 155:
                    readXForm(chunk);

                    break;
                case 133:
                    readLine(chunk);

                    break;
                case 134:
                    readFill(chunk);

                    break;
                case 157:
                    readXForm1D(chunk);

                    break;
                case 132:
                    readEvent(chunk);

                    break;
                case 167:
                    readLayerMem(chunk);

                    break;
                case 152:
                    readForeign(chunk);

                    break;

                case 135:
                    readTextBlock(chunk);

                    break;
                case 156:
                    readTextXForm(chunk);

                    break;
                case 159:
                    readAlign(chunk);

                    break;
                case 160:
                    readProtection(chunk);

                    break;

                case 163:
                    readHelp(chunk);

                    break;

                case 164:
                    readMisc(chunk);

                    break;



                case 189:
                    readImage(chunk);

                    break;

                case 190:
                    readGroup(chunk);

                    break;

                case 191:
                    readLayout(chunk);

                    break;

                case 105:
                    parseText = true;
                    readChars(chunk);

                    break;

                case 201:
                    readNameTable(chunk,i);

                    break;
                case 148:

                    // A standalone character chunk is read only when no character list came before
                    // it and the shape has no characters yet. In newer files readChars already
                    // reads these chunks itself through the remapper.
                    if (!parseText && shape.getChars().getCount() == 0) {
                        readChar(chunk);
                    }

                    break;
                case 106:
                    readParas(chunk);

                    break;

                case 102:
                    readFields(chunk);

                    break;
                case 162:
                    readControl(chunk);

                    break;
                case 158:
                    readScratch(chunk);

                    break;

                case 66:
                    readUniqueId(chunk);
                    break;
                case 101:
                    readSubShapes(chunk);
                    break;

                case 78:
                    readShapeChunk78(chunk);

                    break;
                case 77:
                    readShapeChunk77(chunk);
                    break;
                case 71:
                    readShapeChunk71(chunk);
                    break;
                case 72:
                    readShapeChunk72(chunk);

                    break;

                case 180:
                    readUser(chunk);
                    break;
                case 170:
                    readControlRow(chunk);
                    break;
                case 169:
                    readAct(chunk);
                    break;
                case 182:
                    readProp(chunk);

                    break;
                case 196:
                    readHyperlink(chunk);

                    break;
                case 185:
                    readConnectionRow(chunk);
                    break;

                case 113:
                    readConnections(chunk);
                    break;

                case 104:
                    readSectionList(chunk);

                    break;

                case 199:
                    readSmartTagDef(chunk);

                    break;

            }
        }

        // When any type-14 record is present, the shape's text is rebuilt from scratch. TextLoader
        // then reads it from the whole record list, after all sections above exist.
        if (this.records.findByType(14) != null) {
            this.shape.setText(new Text(this.shape.getContext()));
            TextLoader ir = new TextLoader(this.shape, this.records);
            ir.load();
        }

        // applyNames runs after the resolver, so names from the shared table are the last ones set
        // on the sub-shapes it matches.
        ShapeFormulaResolver.assignShapeNames(shape);
        applyNames();

        // Add the master's sub-shapes as inherited copies (Del = 2).
        if (shape.getMasterShape() != null && shape.getType() == 0) {
            // A shape with a master shape and no sub-shapes of its own gets one copy per master
            // sub-shape. Each copy is marked Del = 2, given ID 0xFFFFFFFF (4294967295, all 32 bits
            // set) and linked back to the sub-shape it came from.
            if ((shape.getShapes() == null || shape.getShapes().getCount() == 0)
                && shape.getMasterShape().getShapes() != null
                && shape.getMasterShape().getShapes().getCount() > 0) {
                if (shape.getShapes() == null) {
                    shape.setShapes(new ShapeCollection(shape.getContext()));
                }
                for (Shape subShape : shape.getMasterShape().getShapes()) {
                    Shape copy = new Shape(shape.getContext());
                    copy.copy(subShape);
                    copy.setDel(2);
                    copy.setID(0xFFFFFFFFL);
                    copy.setMasterShape(subShape);
                    shape.getShapes().add(copy);
                }
            }
        } else if (shape.getMaster() != null && shape.getType() == 0) {
            // Reached only for type-0 shapes without a master shape. Here the master's sub-shapes
            // are appended only when the shape already has sub-shapes, so a shape with 2 own
            // sub-shapes and a master with 3 ends with 5.
            if (shape.getShapes() != null && shape.getShapes().getCount() > 0
                && shape.getMaster().getShapes() != null
                && shape.getMaster().getShapes().getCount() > 0) {
                for (Shape subShape : shape.getMaster().getShapes()) {
                    Shape copy = new Shape(shape.getContext());
                    copy.copy(subShape);
                    copy.setDel(2);
                    copy.setID(0xFFFFFFFFL);
                    copy.setMasterShape(subShape);
                    shape.getShapes().add(copy);
                }
            }
        }
    }

    /**
     * Walks every row of the shared name table and copies its Name and NameU onto the sub-shape
     * with the same ID, searching nested children too. Rows whose ID matches no sub-shape are
     * ignored. When the shape has no sub-shape collection, the inner loop just drains the iterator
     * and returns without changes.
     */
    public void applyNames() {
        Iterator iterator = this.nameTable.iterator();

        while (true) {
            StyleRow rs;
            do {
                if (!iterator.hasNext()) {
                    return;
                }

                rs = (StyleRow) iterator.next();
            } while (this.shape.getShapes() == null);

            Shape s = this.shape.getShapes().getShapeIncludingChild(rs.getId());
            if (s != null) {
                s.setName(rs.getName());
                s.setNameU(rs.getNameU());
            }
        }
    }

    /**
     * Adds the shape's child shapes. Old files (version 5 or below) carry them inline behind an
     * offset table; newer files point at separate 0x83 (131) records that the remapper picks out.
     */
    public void readSubShapes(Chunk c) throws Exception {
        // Sub-shape list 0x65
        if (this.shape.getShapes() == null) {
            this.shape.setShapes(new ShapeCollection(this.shape.getContext()));
        }

        if (this.header.getVersion() <= 5) {
            int length = c.getData().length;
            // The last four bytes hold the item count at length-4 and the end of the item area at
            // length-2. The item table grows backwards in front of them, 4 bytes per entry.
            short numSubItems = ByteReader.readInt16(c.getData(), length - 4);
            short endOffset = ByteReader.readInt16(c.getData(), length - 2);
            if (numSubItems == 0) {
                return;
            }

            // The whole table plus the 4-byte trailer must fit in the chunk. A negative count also
            // passes this check, but then the loop below runs zero times.
            if (length < 4 + numSubItems * 4) {
                return;
            }

            byte[] offset = c.getData();

            for (int i = 0; i < numSubItems; ++i) {
                // Entry i sits at length-4-(i+1)*4, with its type in the first two bytes and its
                // start offset in the next two. For a 40-byte chunk with 2 items, entry 0 is at 32
                // and entry 1 at 28.
                int offPos = length - 4 - (i + 1) * 4;
                short type = ByteReader.readInt16(offset, offPos);

                int itemOff = ByteReader.readInt16(offset, offPos + 2);
                // Start offsets are rounded up to a multiple of 4, so 6 becomes 8 and 12 stays 12.
                // The end offset taken from the next entry is not rounded.
                int extra = itemOff % 4;
                if (extra != 0) {
                    itemOff += 4 - extra;
                }

                int nextOff;
                // An item ends where the next entry's offset begins, read from the +2 field of
                // entry i+1. The last item ends at the trailer's end offset.
                if (i == numSubItems - 1) {
                    nextOff = endOffset;
                } else {
                    nextOff = ByteReader.readInt16(offset, length - 4 - (i + 2) * 4 + 2);
                }

                // A start past the end offset, an empty or reversed range, or an end beyond the
                // chunk stops the whole scan, so later items are dropped too.
                if (itemOff <= endOffset && itemOff < nextOff && nextOff <= length) {
                    int dataLength = nextOff - itemOff;
                    byte[] data = new byte[dataLength];
                    System.arraycopy(c.getData(), itemOff, data, 0, dataLength);
                    // Only 0x83 items name a sub-shape; their first 16-bit value is the ID looked
                    // up in shapeLookup.
                    if (type == 0x83) {
                        short shape = ByteReader.readInt16(data, 0);
                        Shape subshape = this.shapeLookup.getShape(shape);
                        this.shape.getShapes().add(subshape);
                    }
                } else {
                    return;
                }
            }
        } else {

            // In newer files the remapper gets this list chunk and every 0x83 record of the shape.
            // It fills childs with the chunks to add, and addSubShape handles each one.
            RecordList ids = this.records.filterByType(131);
            RecordList childs = new RecordList();
            ShapeIdRemapper reader = new ShapeIdRemapper(this.shape.getShapes().getContext(), c, ids, childs);
            reader.load();

            Iterator iterator = childs.iterator();

            while (iterator.hasNext()) {
                Chunk rec = (Chunk) iterator.next();
                this.addSubShape(rec);
            }
        }
    }

    /**
     * Takes the 32-bit shape ID at the start of the chunk and appends whatever shapeLookup returns
     * for it. The sub-shape collection must already exist, which readSubShapes ensures.
     */
    public void addSubShape(Chunk c) {
        int sid = ByteReader.readInt32(c.getData(), 0);
        Shape subshape = this.shapeLookup.getShape(sid);
        this.shape.getShapes().add(subshape);
    }

    /**
     * Chooses the table by context. After a 0x83, 0x28, 0x9e or 0xb4 record, or when the chunk's
     * header ID is non-zero, the names go to the shared table; otherwise they replace the local
     * table used by the row loaders. The record at ri-1 is read, so ri must be at least 1.
     */
    public void readNameTable(Chunk ic, int ri) throws Exception {

        int previous = ((Chunk) this.records.get(ri - 1)).getChunkType();
        if (previous == 0x83 || previous == 0x28 || previous == 0x9e || previous == 0xb4 || ic.getHeader().getId() != 0) {
            this.nameTable.loadFrom(ic, this.header.getVersion());
        } else {

            this.localNameTable.reloadFrom(ic, true, this.header.getVersion());
        }
    }

    /**
     * Chunk types 72, 71, 78 and 77 are read by the same steps; they differ only in the shape type
     * that readShapeHeader derives from the chunk type. The geometry collection is made before any
     * geometry section is parsed.
     */
    public void readShapeChunk72(Chunk c) throws Exception {
        if (this.shape.getGeoms() == null) {
            this.shape.setGeoms(new GeomCollection(this.shape.getContext()));
        }

        readShapeHeader(c);
        readGeometrySections(c);
    }

    public void readShapeChunk71(Chunk c) throws Exception {

        if (this.shape.getGeoms() == null) {
            this.shape.setGeoms(new GeomCollection(this.shape.getContext()));
        }


        readShapeHeader(c);
        readGeometrySections(c);
    }

    public void readShapeChunk78(Chunk c) throws Exception {
        if (this.shape.getGeoms() == null) {
            this.shape.setGeoms(new GeomCollection(this.shape.getContext()));
        }

        readShapeHeader(c);
        readGeometrySections(c);
    }

    public void readShapeChunk77(Chunk c) throws Exception {
        if (this.shape.getGeoms() == null) {
            this.shape.setGeoms(new GeomCollection(this.shape.getContext()));
        }
        readShapeHeader(c);
        readGeometrySections(c);
    }

    /**
     * Sets the shape type from the chunk type, then resolves master references, style sheets and
     * the name. readMasterReference must run after setType because it tests the shape type.
     */
    public void readShapeHeader(Chunk c) throws Exception {
        this.shape.setType(ValueConverter.mapCharCodeToIndex(c.getChunkType()));
        this.readMasterReference(c);

        int shapeStyle = -1;
        int lineStyle = -1;
        int fillStyle = -1;
        int textStyle = -1;

        // Old files store the line, fill and text style IDs as 16-bit values at 10, 12 and 14.
        // Newer ones store them as 32-bit values 8 bytes apart, at 34 (fill), 42 (line) and 50
        // (text), so the -1 defaults above are always replaced.
        if (header.getVersion() <= 5) {
            lineStyle = ByteReader.readInt16(c.getData(), 10);
            fillStyle = ByteReader.readInt16(c.getData(), 12);
            textStyle = ByteReader.readInt16(c.getData(), 14);
        } else {
            fillStyle = ByteReader.readInt32(c.getData(), 34);
            lineStyle = ByteReader.readInt32(c.getData(), 42);
            textStyle = ByteReader.readInt32(c.getData(), 50);
        }
        this.shape.setFillStyle(this.diagram.getStyleSheets().getByID(fillStyle));
        this.shape.setLineStyle(this.diagram.getStyleSheets().getByID(lineStyle));
        this.shape.setTextStyle(this.diagram.getStyleSheets().getByID(textStyle));

        // Name and NameU come from the shared table by the shape's ID. This class never sets that
        // ID, so it must be on the shape before this reader runs.
        if(this.nameTable.findById(shape.getID()) != null){

            shape.setName(this.nameTable.findById(shape.getID()).getName());
            shape.setNameU(this.nameTable.findById(shape.getID()).getNameU());
        }
    }


    /**
     * Reads the master ID and master-shape ID: 16-bit values at 6 and 8 in old files, 32-bit
     * values at 18 and 26 in newer ones. A stored -1 means no reference; in the 16-bit case 0xFFFF
     * sign-extends to -1.
     */
    public void readMasterReference(Chunk c) throws Exception {
        // Master and master shape references

        int masterID = -1;
        int masterShapeID = -1;

        if (header.getVersion() <= 5) {
            masterID = ByteReader.readInt16(c.getData(), 6);
            masterShapeID = ByteReader.readInt16(c.getData(), 8);
        } else {
            masterID = ByteReader.readInt32(c.getData(), 18);
            masterShapeID = ByteReader.readInt32(c.getData(), 26);
        }

        if (masterID != -1) {
            this.shape.setMaster(this.diagram.getMasters().getMaster(masterID));
        }

        // The master shape is looked up only inside a master that was found. A master shape whose
        // type is Integer.MIN_VALUE (-2147483648) drops both references.
        if (masterShapeID != -1 && this.shape.getMaster() != null) {
            this.shape.setMasterShape(this.shape.getMaster().getShapes().getShape(masterShapeID));
            if (this.shape.getMasterShape() != null && this.shape.getMasterShape().getType() == -2147483648) {
                this.shape.setMaster(null);
                this.shape.setMasterShape(null);
            } else if (this.shape.getMasterShape() != null && this.shape.getType() != 0 && this.shape.getMasterShape().getProps() != null) {
                // For a shape of non-zero type, the master shape's props are deep-cloned into a
                // new collection, replacing any props already on the shape. A later prop chunk
                // finds these clones by name in readProp and fills them in place instead of adding
                // duplicates.
                this.shape.setProps(new PropCollection(this.shape.getContext()));
                Iterator iterator = this.shape.getMasterShape().getProps().iterator();

                while (iterator.hasNext()) {
                    Prop prop = (Prop) iterator.next();
                    Prop clone = new Prop();
                    clone = (Prop) prop.deepClone();
                    this.shape.getProps().add(clone);
                }
            }
        }

    }

    /**
     * Finds the geometry records of type 108 (0x6c). Old files parse each one directly. Newer
     * files first let the remapper, set to length 64 and offset 76, pick from them into
     * sectionRecs; each picked record is then read together with its row records.
     */
    public void readGeometrySections(Chunk c) throws Exception {

        Chunk item;

        RecordList match1D_or_2D = this.records.filterByType(108);
        RecordList sectionRecs = new RecordList();

        if (this.header.getVersion() > 5) {
            ShapeIdRemapper loader = new ShapeIdRemapper(this.shape.getContext(), c, match1D_or_2D, sectionRecs);
            loader.setLength(64);
            loader.setOffset(76);
            loader.load();
        }

        if (this.header.getVersion() <= 5) {
            Iterator iterator = match1D_or_2D.iterator();

            while (iterator.hasNext()) {
                item = (Chunk) iterator.next();

                // The record's position in the full list is needed for the row lookup; a record
                // not found there is skipped.
                int indexOf = this.records.indexOf(item);
                if (indexOf != -1) {
                    readGeometrySection(item, indexOf);
                }
            }
        } else {
            Iterator iterator = sectionRecs.iterator();

            while (iterator.hasNext()) {
                item = (Chunk) iterator.next();
                int x = this.records.indexOf(item);
                if (x != -1) {
                    readGeometryRecords(item, x);
                }
            }
        }

    }

    /**
     * Parses one old-format geometry record with GeomSectionParser, passing the shared task list
     * along.
     */
    public void readGeometrySection(Chunk c, int ri) throws Exception {

        GeomSectionParser geomReader = new GeomSectionParser(this.header, this.shape, c, this.tasks);

        geomReader.load();

    }

    public void readGeometryRecords(Chunk c, int parentIndex) throws Exception {
        // The 32-bit count at byte 20 says how many records right after this one belong to the
        // section. With parentIndex 10 and a count of 3, records 11, 12 and 13 are taken. The list
        // must hold that many records past parentIndex.
        int cnt = ByteReader.readInt32(c.getData(), 20);
        RecordList localRecords = new RecordList();
        RecordList sectionRecs = new RecordList();
        for (int i = 1; i <= cnt; ++i) {
            localRecords.add((Chunk) this.records.get(parentIndex + i));
        }

        // The remapper narrows those rows into sectionRecs, and GeometryLoader then reads them
        // into the shape's geometry.
        ShapeIdRemapper loader = new ShapeIdRemapper(this.shape.getContext(), c, localRecords, sectionRecs);
        loader.load();


        GeometryLoader x = new GeometryLoader(this.header, this.shape, sectionRecs, this.tasks);
        x.load();

    }

    /**
     * Reads the identifier at offset 0 of the chunk and stores it on the shape, wrapped in a
     * RecordSource.
     */
    public void readUniqueId(Chunk c) {
        byte[] idBytes = c.getData();
        RecordSource rs = new RecordSource(ByteReader.readIdentifier(idBytes, 0));
        this.shape.setUniqueID(rs);
    }

    /**
     * Unpacks an old-format list whose items use the same trailing offset table as readSubShapes:
     * count at length-4, end at length-2, 4-byte entries running backwards and starts rounded up
     * to 4. Each item's type and bytes go to dispatchSectionBytes.
     */
    public void readSectionList(Chunk c) throws Exception {
        // Section list 0x68
        if (this.header.getVersion() <= 5) {
            int length = c.getData().length;
            short numItems = ByteReader.readInt16(c.getData(), length - 4);
            short endOffset = ByteReader.readInt16(c.getData(), length - 2);
            if (numItems == 0) {
                return;
            }

            if (length < 4 + numItems * 4) {
                return;
            }

            byte[] offset = c.getData();

            for (int i = 0; i < numItems; ++i) {
                int offPos = length - 4 - (i + 1) * 4;
                short type = ByteReader.readInt16(offset, offPos);
                int itemOff = ByteReader.readInt16(offset, offPos + 2);
                int extra = itemOff % 4;
                if (extra != 0) {
                    itemOff += 4 - extra;
                }

                int nextOff;
                if (i == numItems - 1) {
                    nextOff = endOffset;
                } else {
                    nextOff = ByteReader.readInt16(offset, length - 4 - (i + 2) * 4 + 2);
                }

                // As in readSubShapes, an invalid range ends the scan for all remaining items.
                if (itemOff <= endOffset && itemOff < nextOff && nextOff <= length) {

                    int dataLength = nextOff - itemOff;
                    byte[] data = new byte[dataLength];
                    System.arraycopy(c.getData(), itemOff, data, 0, dataLength);
                    this.dispatchSectionBytes(type, data);
                } else {
                    return;
                }
            }
        } else if (this.header.getVersion() < 5) {

            this.shape.setXForm(new XForm(this.shape.getContext()));

            ShapeSheetRecord loader = new ShapeDataParser(this.header, this.shape, c);
            loader.readRows(0);
            this.tasks.addItem(loader);
        }

    }

    /**
     * Each section reader below follows one pattern: make the section object on the shape, let its
     * loader read rows from row 0, then queue the loader in tasks. readXForm always replaces the
     * XForm, while readLine and some others keep an existing object and read into it.
     */
    public void readXForm(Chunk c) throws Exception {
        this.shape.setXForm(new XForm(this.shape.getContext()));
        ShapeSheetRecord loader = new ShapeXFormRecord(this.header, this.shape.getXForm(), c);
        loader.readRows(0);
        this.tasks.addItem(loader);
    }

    public void readLine(Chunk c) throws Exception {
        if (this.shape.getLine() == null) {
            this.shape.setLine(new Line(this.shape.getContext()));
        }

        ShapeSheetRecord loader = new LineFormatReader(this.header, this.shape.getLine(), c);
        loader.readRows(0);
        this.tasks.addItem(loader);
    }

    /**
     * Unlike most chunk readers here, the fill loader gets the raw bytes of the chunk rather than
     * the chunk. An existing Fill is reused.
     */
    public void readFill(Chunk c) throws Exception {
        if (this.shape.getFill() == null) {
            this.shape.setFill(new Fill(this.shape.getContext()));
        }

        // The fill chunk, as StyleSheetChunkReader reads a style's (FillBinaryReader reads the packed bytes).
        ShapeSheetRecord loader = new FillRecord(this.header, this.shape.getFill(), c.getData());
        loader.readRows(0);
        this.tasks.addItem(loader);
    }

    /**
     * XForm1D is kept if present, so a 0x9d item from an old section list and a 0x9d (157) chunk
     * both read into the same object.
     */
    public void readXForm1D(Chunk c) throws Exception {
        // 0x9d
        if (this.shape.getXForm1D() == null) {
            this.shape.setXForm1D(new XForm1D(this.shape.getContext()));
        }

        ShapeSheetRecord loader = new ConnectorRecord(this.header, this.shape.getXForm1D(), c);
        loader.readRows(0);
        this.tasks.addItem(loader);
    }

    /**
     * The chunk form uses EventSheetWriter, while the byte form in readEventBytes uses
     * EventSectionReader. Both read into the same Event when one already exists.
     */
    public void readEvent(Chunk c) throws Exception {
        // 0x84
        if (this.shape.getEvent() == null) {
            this.shape.setEvent(new Event(this.shape.getContext()));
        }

        ShapeSheetRecord loader = new EventSheetWriter(this.header, this.shape.getEvent(), c);
        loader.readRows(0);
        this.tasks.addItem(loader);
    }

    public void readLayerMem(Chunk c) throws Exception {
        if (this.shape.getLayerMem() == null) {
            this.shape.setLayerMem(new LayerMem(this.shape.getContext()));
        }
        ShapeSheetRecord loader = new LayerMemberReader(this.header, this.shape.getLayerMem(), c);
        loader.readRows(0);
        this.tasks.addItem(loader);
    }

    public void readForeign(Chunk c) throws Exception {
        // 0x98
        this.shape.setForeign(new Foreign(this.shape.getContext()));
        ShapeSheetRecord loader = new ForeignSectionReader(this.header, this.shape.getForeign(), c);
        loader.readRows(0);
        this.tasks.addItem(loader);
    }

    public void readTextBlock(Chunk c) throws Exception {
        // Link text block properties 0x0087
        this.shape.setTextBlock(new TextBlock(this.shape.getContext()));
        ShapeSheetRecord loader = new TextBlockPropsLoader(this.header, this.shape.getTextBlock(), c);
        loader.readRows(0);
        this.tasks.addItem(loader);
    }

    public void readTextXForm(Chunk c) throws Exception {
        // Link text xform properties 0x009c
        this.shape.setTextXForm(new TextXForm(this.shape.getContext()));
        ShapeSheetRecord loader = new TextXFormFormulaSet(this.header, this.shape.getTextXForm(), c);
        loader.readRows(0);
        this.tasks.addItem(loader);
    }

    public void readAlign(Chunk c) throws Exception {
        // 0x9f
        this.shape.setAlign(new Align(this.shape.getContext()));
        ShapeSheetRecord loader = new AlignReader(this.header, this.shape.getAlign(), c);
        loader.readRows(0);
        this.tasks.addItem(loader);
    }

    public void readProtection(Chunk c) throws Exception {
        // 0x0a0
        this.shape.setProtection(new Protection(this.shape.getContext()));
        ShapeSheetRecord loader = new ProtectionCell(this.header, this.shape.getProtection(), c);
        loader.readRows(0);
        this.tasks.addItem(loader);

    }

    public void readHelp(Chunk c) throws Exception {
        // 0x0a3
        this.shape.setHelp(new Help(this.shape.getContext()));

        ShapeSheetRecord loader = new HelpSectionReader(this.header, this.shape.getHelp(), c);
        loader.readRows(0);
        this.tasks.addItem(loader);
    }

    /**
     * Besides the Misc section, the same bytes are scanned for the IDs of the shapes at the two
     * ends, which become Connect entries.
     */
    public void readMisc(Chunk c) throws Exception {
        // 0x0a4
        this.shape.setMisc(new Misc(this.shape.getContext()));
        ShapeSheetRecord loader = new ExtendedMiscRecordReader(this.header, this.shape.getMisc(), c, this.reader);
        loader.readRows(0);
        this.tasks.addItem(loader);
        // connects
        this.readConnectsFromBytes(c.getData());

    }

    /**
     * Scans variable-length blocks starting at byte 45 for the two end shape IDs and records them
     * as connects. Nothing happens when the data is shorter than 81 bytes, byte 2 is zero, or the
     * first block length is not positive.
     */
    public void readConnectsFromBytes(byte[] data) {
        if (data.length < 81 || data[2] == 0) {
            return;
        }

        int id1 = -1;
        int id2 = -1;
        int startPos = 45;
        int type = ByteReader.readInt32(data, startPos);
        if (type <= 0) {
            return;
        }

        // Each block starts with its 32-bit length. The walk advances by that length and stops at
        // the end of the data or at a length of 0 or less. If several blocks name the same end,
        // the last one wins.
        while (startPos < data.length) {
            // In a 0x15 (21-byte) block, the byte at +5 says which end the 32-bit ID at +11
            // belongs to: 11 for id1, 12 for id2. A trigger formula as the formula compiler
            // writes it starts at +6 with a reference to another shape (0x70, 12 bytes, see
            // SheetRefField.toBytes), whose ID is at +7.
            int idPos = type == 0x15 ? 11 : (type >= 19 && startPos + 11 <= data.length && data[startPos + 6] == 0x70 ? 7 : -1);
            // Example: a 21-byte block at 45 whose byte 50 equals 11 sets id1 from bytes 56 to 59,
            // and the next block starts at 66.
            if (idPos != -1) {
                if (data[startPos + 5] == 11) {
                    id1 = ByteReader.readInt32(data, startPos + idPos);
                } else if (data[startPos + 5] == 12) {
                    id2 = ByteReader.readInt32(data, startPos + idPos);
                }
            }

            startPos += type;
            if (startPos >= data.length) {
                break;
            }
            type = ByteReader.readInt32(data, startPos);
            if (type <= 0) {
                break;
            }
        }

        // Both ends are needed, and a shape whose own ID equals id2 adds nothing.
        if (id1 < 0 || id2 < 0) return;

        if (this.shape.getID() == id2) {
            return;
        }

        // Two Connect rows are built: one from part 1 to id1 and one from part 513 to id2, each to
        // cell PinX with part 3. find keeps an equal entry from being added twice when the same
        // link is produced again.
        Connect con1 = new Connect(this.connects.getNode());
        con1.setFromSheet((int) this.shape.getID());
        con1.setFromPart(ConnectCollector.mapPartType(1));
        con1.setFromCell(ConnectCollector.partName(con1.getFromPart()));
        con1.setToSheet(id1);
        con1.setToCell("PinX");
        con1.setToPart(3);
        if (this.connects.find(con1) == null) {
            this.connects.add(con1);
        }

        con1 = new Connect(this.connects.getNode());
        con1.setFromSheet((int) this.shape.getID());
        con1.setFromPart(ConnectCollector.mapPartType(513));
        con1.setFromCell(ConnectCollector.partName(con1.getFromPart()));
        con1.setToSheet(id2);
        con1.setToCell("PinX");
        con1.setToPart(3);
        if (this.connects.find(con1) == null) {
            this.connects.add(con1);
        }
    }

    /**
     * Old-format counterpart of readConnectsFromBytes, with 16-bit block lengths. Only 13-byte
     * (0xd) blocks are checked: the byte at +3 picks the end (11 or 12) and the ID is at +7, read
     * as 16 bits for id1 and 32 bits for id2. For a 13-byte block at 45 whose byte 48 equals 12,
     * id2 comes from bytes 52 to 55.
     */
    public void readConnectsFromBytesV5(byte[] data) throws Exception {
        if (data.length < 81 || data[2] == 0) {
            return;
        }

        short id1 = -1;
        int id2 = -1;
        int startPos = 45;
        short type = ByteReader.readInt16(data, startPos);
        if (type <= 0) {
            return;
        }

        while (startPos < data.length) {
            if (type == 0xd) {
                if (data[startPos + 3] == 11) {
                    id1 = ByteReader.readInt16(data, startPos + 7);
                } else if (data[startPos + 3] == 12) {
                    id2 = ByteReader.readInt32(data, startPos + 7);
                }
            }

            startPos += type;
            if (startPos >= data.length) {
                break;
            }
            type = ByteReader.readInt16(data, startPos);
            if (type <= 0) {
                break;
            }
        }

        // The same end checks and the same two connect rows as in readConnectsFromBytes follow.
        if (id1 < 0 || id2 < 0) return;

        if (this.shape.getID() == id2) {
            return;
        }

        Connect con1 = new Connect(this.connects.getNode());
        con1.setFromSheet((int) this.shape.getID());
        con1.setFromPart(ConnectCollector.mapPartType(1));
        con1.setFromCell(ConnectCollector.partName(con1.getFromPart()));
        con1.setToSheet(id1);
        con1.setToCell("PinX");
        con1.setToPart(3);
        if (this.connects.find(con1) == null) {
            this.connects.add(con1);
        }

        con1 = new Connect(this.connects.getNode());
        con1.setFromSheet((int) this.shape.getID());
        con1.setFromPart(ConnectCollector.mapPartType(513));
        con1.setFromCell(ConnectCollector.partName(con1.getFromPart()));
        con1.setToSheet(id2);
        con1.setToCell("PinX");
        con1.setToPart(3);
        if (this.connects.find(con1) == null) {
            this.connects.add(con1);
        }
    }

    /**
     * Image, Group and Layout each replace their section object. When a type repeats, only the
     * last chunk's object stays on the shape, although every loader is queued.
     */
    public void readImage(Chunk c) throws Exception {
        // 0x0bd
        this.shape.setImage(new Image(this.shape.getContext()));
        ShapeSheetRecord loader = new ImageEffectsRecord(this.header, this.shape.getImage(), c);
        loader.readRows(0);
        this.tasks.addItem(loader);
    }

    public void readGroup(Chunk c) throws Exception {
        // 0x0be
        this.shape.setGroup(new Group(this.shape.getContext()));
        ShapeSheetRecord loader = new GroupFlagsReader(this.header, this.shape.getGroup(), c);
        loader.readRows(0);
        this.tasks.addItem(loader);
    }

    public void readLayout(Chunk c) throws Exception {
        // 0x0bf
        this.shape.setLayout(new Layout(this.shape.getContext()));
        ShapeSheetRecord loader = new LayoutPropertiesReader(this.header, this.shape.getLayout(), c);
        loader.readRows(0);
        this.tasks.addItem(loader);
    }

    /**
     * Fills the character list. Old files carry 0x94 items inline behind the same offset table as
     * readSubShapes; newer files point at standalone 148 (0x94) records picked by the remapper.
     */
    public void readChars(Chunk c) throws Exception {
        // 0x0069
        // Character records
        if (this.shape.getChars() == null) {
            this.shape.setChars(new CharCollection(this.shape.getContext()));
        }

        if (this.header.getVersion() <= 5) {
            int length = c.getData().length;
            short numItems = ByteReader.readInt16(c.getData(), length - 4);
            short endOffset = ByteReader.readInt16(c.getData(), length - 2);
            if (numItems == 0) {
                return;
            }

            if (length < 4 + numItems * 4) {
                return;
            }

            byte[] offset = c.getData();

            for (int i = 0; i < numItems; ++i) {
                int offPos = length - 4 - (i + 1) * 4;
                short type = ByteReader.readInt16(offset, offPos);
                int itemOff = ByteReader.readInt16(offset, offPos + 2);
                int extra = itemOff % 4;
                if (extra != 0) {
                    itemOff += 4 - extra;
                }
                int nextOff;
                if (i == numItems - 1) {
                    nextOff = endOffset;
                } else {
                    nextOff = ByteReader.readInt16(offset, length - 4 - (i + 2) * 4 + 2);
                }

                if (itemOff <= endOffset && itemOff < nextOff && nextOff <= length) {
                    int dataLength = nextOff - itemOff;
                    byte[] data = new byte[dataLength];
                    System.arraycopy(c.getData(), itemOff, data, 0, dataLength);
                    // Each character gets IX equal to the list size before it is added, so IX
                    // matches its position. Its font names are updated after the loader has read
                    // its rows.
                    if (type == 0x94) {
                        Char ch = new Char(this.shape.getContext());
                        ShapeSheetRecord loader = new CharacterPropertiesReader(this.header, ch, data, this.diagram);
                        ch.setIX(this.shape.getChars().getCount());
                        loader.readRows(0);
                        this.shape.getChars().add(ch);
                        this.tasks.addItem(loader);
                        (new ShapeFormulaResolver(this.shape)).updateCharFontNames(this.diagram, ch);
                    }
                } else {
                    return;
                }
            }
        } else {
            int sectionLength = -1;
            // Every 148 record of the shape is offered to the remapper, and the ones it puts in
            // childs are read as characters.
            RecordList ids = this.records.filterByType(148);

            if (this.header.getVersion() <= 5) {
                this.readCharRecord(c);
            } else {

                RecordList childs = new RecordList();
                ShapeIdRemapper reader = new ShapeIdRemapper(this.shape.getContext(), c, ids, childs);
                reader.load();

                Iterator iterator = childs.iterator();

                while (iterator.hasNext()) {
                    Chunk rec = (Chunk) iterator.next();
                    this.readChar(rec);
                }

                // When the master shape has more characters than this list had child records,
                // placeholders with Del = 2 fill the gap. With 3 master characters and 1 child,
                // two placeholders are added, with IX 1 and 2 if the list was empty before.
                if (this.shape.getMasterShape() != null && this.shape.getMasterShape().getChars() != null) {
                    if (this.shape.getMasterShape().getChars().getCount() > 0 && childs.getCount() < this.shape.getMasterShape().getChars().getCount()) {
                        for (int i = childs.getCount(); i < this.shape.getMasterShape().getChars().getCount(); ++i) {
                            Char ch = new Char(this.shape.getContext());
                            ch.setIX(this.shape.getChars().getCount());
                            ch.setDel(2);
                            this.shape.getChars().add(ch);
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads one character row from a whole chunk with CharFormatReader. IX is set from the list
     * size before the row is added.
     */
    public void readCharRecord(Chunk c) throws Exception {
        // 0x0069
        // Character records
        Char ch = new Char(this.shape.getContext());
        ShapeSheetRecord loader = new CharFormatReader(this.header, ch, c, this.diagram);
        ch.setIX(this.shape.getChars().getCount());
        loader.readRows(0);
        this.shape.getChars().add(ch);
        this.tasks.addItem(loader);
        (new ShapeFormulaResolver(this.shape)).updateCharFontNames(this.diagram, ch);
    }

    /**
     * Reads one 0x94 record and is used both by readChars and directly from execute. IX is the
     * list size at that moment, so characters are numbered in read order.
     */
    public void readChar(Chunk c) throws Exception {
        // 0x0094
        // Character record
        Char ch = new Char(this.shape.getContext());
        ShapeSheetRecord loader = new CharacterLoader(this.header, ch, c, this.diagram);
        ch.setIX(this.shape.getChars().getCount());
        loader.readRows(0);
        this.shape.getChars().add(ch);
        this.tasks.addItem(loader);
        (new ShapeFormulaResolver(this.shape)).updateCharFontNames(this.diagram, ch);
    }

    /**
     * Fills paragraphs the way readChars fills characters: inline 0x95 items in old files,
     * remapped 149 (0x95) records in newer ones.
     */
    public void readParas(Chunk c) throws Exception {
        // 0x6a
        if (this.shape.getParas() == null) {
            this.shape.setParas(new ParaCollection(this.shape.getContext()));
        }

        if (this.header.getVersion() <= 5) {
            int length = c.getData().length;
            short numItems = ByteReader.readInt16(c.getData(), length - 4);
            short endOffset = ByteReader.readInt16(c.getData(), length - 2);
            if (numItems == 0) {
                return;
            }

            if (length < 4 + numItems * 4) {
                return;
            }

            byte[] offset = c.getData();

            for (int i = 0; i < numItems; ++i) {
                int offPos = length - 4 - (i + 1) * 4;
                short type = ByteReader.readInt16(offset, offPos);
                int itemOff = ByteReader.readInt16(offset, offPos + 2);
                int extra = itemOff % 4;
                if (extra != 0) {
                    itemOff += 4 - extra;
                }
                int nextOff;
                if (i == numItems - 1) {
                    nextOff = endOffset;
                } else {
                    nextOff = ByteReader.readInt16(offset, length - 4 - (i + 2) * 4 + 2);
                }

                if (itemOff <= endOffset && itemOff < nextOff && nextOff <= length) {
                    int dataLength = nextOff - itemOff;
                    byte[] data = new byte[dataLength];
                    System.arraycopy(c.getData(), itemOff, data, 0, dataLength);
                    if (type == 0x95) {
                        Para p = new Para(this.shape.getContext());
                        // IX is the current count, set before the paragraph is added, so the first
                        // paragraph gets 0.
                        p.setIX(this.shape.getParas().getCount());
                        ShapeSheetRecord loader = new ParaBinaryReader(this.header, p, data, this.reader);
                        loader.readRows(0);
                        this.tasks.addItem(loader);
                        this.shape.getParas().add(p);
                    }
                } else {
                    return;
                }
            }

        } else {
            RecordList ids = this.records.filterByType(149);
            RecordList chs = new RecordList();
            ShapeIdRemapper reader = new ShapeIdRemapper(this.shape.getContext(), c, ids, chs);
            reader.load();

            Iterator iterator = chs.iterator();

            while (iterator.hasNext()) {
                Chunk bc = (Chunk) iterator.next();
                this.readPara(bc);
            }
        }
    }

    /**
     * Reads one paragraph record with ParaLoader. Unlike the connection and field readers, it adds
     * the paragraph only after its rows are read.
     */
    public void readPara(Chunk c) throws Exception {
        // 0x95
        Para p = new Para(this.shape.getContext());
        p.setIX(this.shape.getParas().getCount());
        ShapeSheetRecord loader = new ParaLoader(this.header, p, c, this.reader);
        loader.readRows(0);
        this.tasks.addItem(loader);
        this.shape.getParas().add(p);
    }

    /**
     * The tab collection is always made, but tabs are read only when the record right after this
     * one is a 0x97, 0x96 or 0x88 record. When this is the last record, nothing more happens.
     */
    public void readTabs(Chunk tc, int i) throws Exception {
        // 0x6b
        // Link tab records property
        if (this.shape.getTabsCollection() == null) {
            this.shape.setTabsCollection(new TabsCollection(this.shape.getContext()));
        }

        if (i + 1 >= this.records.getCount()) {
            return;
        }

        int nextType = ((Chunk) this.records.get(i + 1)).getChunkType();
        if (nextType == 0x97 || nextType == 0x96 || nextType == 0x88) {

            // All tab records of those three types in the shape, not only the adjacent one, are
            // offered to the remapper.
            RecordList ids = this.records.filterByTypes(0x97, 0x96, 0x88);
            RecordList children = new RecordList();
            ShapeIdRemapper reader = new ShapeIdRemapper(this.shape.getContext(), tc, ids, children);
            reader.load();

            Iterator iterator = children.iterator();

            while (iterator.hasNext()) {
                Chunk rec = (Chunk) iterator.next();
                this.readTabSection(rec, rec.getChunkType());
            }
        }
    }

    /**
     * 0x97 and 0x88 records use TabsRecordLoader, and 0x96 uses TabsSectionLoader. Any other type
     * would add an empty TabCollection, since the add below runs in every case.
     */
    public void readTabSection(Chunk c, int type) throws Exception {
        TabCollection tabs = new TabCollection(this.shape.getContext());
        ShapeSheetRecord loader;

        if (type != 0x97 && type != 0x88) {
            if (type == 0x96) {
                loader = new TabsSectionLoader(this.header, tabs, c);
                loader.readRows(0);
                this.tasks.addItem(loader);
            }
        } else {
            loader = new TabsRecordLoader(this.header, tabs, c);
            loader.readRows(0);
            this.tasks.addItem(loader);
        }

        this.shape.getTabsCollection().add(tabs);
    }

    /**
     * Each scratch chunk adds a new Scratch, so repeated chunks accumulate rather than replace one
     * object. The Scratch is added before its rows are read.
     */
    public void readScratch(Chunk base) throws Exception {
        // Scratch section 0x9e
        if (this.shape.getScratchs() == null) {
            this.shape.setScratchs(new ScratchCollection(this.shape.getContext()));
        }

        Scratch scratch = new Scratch(this.shape.getContext());
        ShapeSheetRecord loader = new ScratchSection(this.header, scratch, base, this.reader);
        this.shape.getScratchs().add(scratch);
        loader.readRows(0);
        this.tasks.addItem(loader);
    }

    /**
     * Old files carry 0x99 connection items inline behind the offset table; each is added, read,
     * queued and then scanned by ShapeConnectsReader for connects. Newer files use the 153 (0x99)
     * records the remapper picks. If there are none, the method returns after creating the empty
     * collection.
     */
    public void readConnections(Chunk c) throws Exception {
        // 0x71

        if (this.shape.getConnections() == null) {
            this.shape.setConnections(new ConnectionCollection(this.shape.getContext()));
        }


        if (this.header.getVersion() <= 5) {
            int length = c.getData().length;
            short numItems = ByteReader.readInt16(c.getData(), length - 4);
            short endOffset = ByteReader.readInt16(c.getData(), length - 2);
            if (numItems == 0) {
                return;
            }

            if (length < 4 + numItems * 4) {
                return;
            }

            byte[] offset = c.getData();

            for (int i = 0; i < numItems; ++i) {
                int offPos = length - 4 - (i + 1) * 4;
                short type = ByteReader.readInt16(offset, offPos);
                int itemOff = ByteReader.readInt16(offset, offPos + 2);
                int extra = itemOff % 4;
                if (extra != 0) {
                    itemOff += 4 - extra;
                }

                int nextOff;
                if (i == numItems - 1) {
                    nextOff = endOffset;
                } else {
                    nextOff = ByteReader.readInt16(offset, length - 4 - (i + 2) * 4 + 2);
                }

                if (itemOff <= endOffset && itemOff < nextOff && nextOff <= length) {
                    int dataLength = nextOff - itemOff;
                    byte[] data = new byte[dataLength];
                    System.arraycopy(c.getData(), itemOff, data, 0, dataLength);
                    if (type == 0x99) {
                        Connection connect = new Connection(this.shape.getContext());
                        connect.setIX(this.shape.getConnections().getCount());
                        ShapeSheetRecord loader = new ConnectionSection(this.header, connect, data, this.reader);
                        this.shape.getConnections().add(connect);
                        loader.readRows(0);
                        this.tasks.addItem(loader);
                        new ShapeConnectsReader(this.shape, connect, this.connects, data).load();
                    }
                } else {
                    return;
                }
            }

        } else {
            RecordList ids = this.records.filterByType(153);
            if (ids.getCount() == 0) {
                return;
            }

            RecordList childs = new RecordList();
            ShapeIdRemapper reader = new ShapeIdRemapper(this.shape.getContext(), c, ids, childs);
            reader.load();
            Iterator iterator = childs.iterator();

            while (iterator.hasNext()) {
                Chunk rec = (Chunk) iterator.next();
                this.readConnection(rec);
            }
        }
    }

    /**
     * The connection is added to the shape before its rows are read, and ConnectCollector is run
     * on the chunk only after the row is loaded.
     */
    public void readConnection(Chunk c) throws Exception {
        // 0x99
        Connection connect = new Connection(this.shape.getContext());
        connect.setIX(this.shape.getConnections().getCount());
        ShapeSheetRecord loader = new ConnectionLoaderBase(this.header, connect, c, this.reader);
        this.shape.getConnections().add(connect);
        loader.readRows(0);
        this.tasks.addItem(loader);

        new ConnectCollector(this.shape, connect, this.connects, c).load();
    }

    /**
     * Reads a 0xB9 connection row. Old files use ShapeConnectionLoader on the raw bytes plus the
     * chunk's header ID; newer ones use ConnectionShapeLoader on the chunk. Both take
     * localNameTable, which holds whatever name table readNameTable last loaded locally.
     */
    public void readConnectionRow(Chunk c) throws Exception {
        // Connection row - 0xB9
        if (this.shape.getConnections() == null) {
            this.shape.setConnections(new ConnectionCollection(this.shape.getContext()));
        }

        Connection conn = new Connection(this.shape.getContext());
        ShapeSheetRecord loader;
        if (this.header.getVersion() <= 5) {
            loader = new ShapeConnectionLoader(this.header, conn, c.getData(), c.getHeader().getId(), this.localNameTable, this.reader);
        } else {
            loader = new ConnectionShapeLoader(this.header, conn, c, this.localNameTable, this.reader);
        }

        this.shape.getConnections().add(conn);
        loader.readRows(0);
        this.tasks.addItem(loader);

        new ConnectCollector(this.shape, conn, this.connects, c).load();
    }

    /**
     * Fields come in the same two forms: inline 0xa1 items in old files and remapped 161 (0xa1)
     * records in newer ones. Each field is numbered by its position in the list.
     */
    public void readFields(Chunk c) throws Exception {
        // Link field value - 0x66
        if (this.shape.getFields() == null) {
            this.shape.setFields(new FieldCollection(this.shape.getContext()));
        }

        if (this.header.getVersion() <= 5) {
            int length = c.getData().length;
            short numItems = ByteReader.readInt16(c.getData(), length - 4);
            short endOffset = ByteReader.readInt16(c.getData(), length - 2);
            if (numItems == 0) {
                return;
            }

            if (length < 4 + numItems * 4) {
                return;
            }

            byte[] offset = c.getData();

            for (int i = 0; i < numItems; ++i) {
                int offPos = length - 4 - (i + 1) * 4;
                short type = ByteReader.readInt16(offset, offPos);
                int itemOff = ByteReader.readInt16(offset, offPos + 2);
                int extra = itemOff % 4;
                if (extra != 0) {
                    itemOff += 4 - extra;
                }

                int nextOff;
                if (i == numItems - 1) {
                    nextOff = endOffset;
                } else {
                    nextOff = ByteReader.readInt16(offset, length - 4 - (i + 2) * 4 + 2);
                }

                if (itemOff <= endOffset && itemOff < nextOff && nextOff <= length) {
                    int dataLength = nextOff - itemOff;
                    byte[] data = new byte[dataLength];
                    System.arraycopy(c.getData(), itemOff, data, 0, dataLength);
                    if (type == 0xa1) {
                        Field field = new Field(this.shape.getContext());
                        ShapeSheetRecord loader = new FieldFormulaWriter(this.header, field, data, this.reader);
                        field.setIX(this.shape.getFields().getCount());
                        this.shape.getFields().add(field);
                        loader.readRows(0);
                        this.tasks.addItem(loader);
                    }
                } else {
                    return;
                }
            }
        } else {
            RecordList ids = this.records.filterByType(161);
            RecordList childs = new RecordList();
            ShapeIdRemapper reader = new ShapeIdRemapper(this.shape.getContext(), c, ids, childs);
            reader.load();

            Iterator iterator = childs.iterator();

            while (iterator.hasNext()) {
                Chunk fc = (Chunk) iterator.next();
                this.readField(fc);
            }
        }
    }

    public void readField(Chunk c) throws Exception {
        // Link field value - 0xA1
        Field field = new Field(this.shape.getContext());
        ShapeSheetRecord loader = new FieldCellRecord(this.header, field, c, this.reader);
        field.setIX(this.shape.getFields().getCount());
        this.shape.getFields().add(field);
        loader.readRows(0);
        this.tasks.addItem(loader);
    }

    /**
     * Each 0xA2 chunk adds one Control, appended to the shape before its rows are read.
     */
    public void readControl(Chunk c) throws Exception {
        // Shape Controls - 0xA2
        if (this.shape.getControls() == null) {
            this.shape.setControls(new ControlCollection(this.shape.getContext()));
        }

        Control con = new Control(this.shape.getContext());
        ShapeSheetRecord loader = new ControlSection(this.header, con, c, this.reader, 0x29);
        this.shape.getControls().add(con);
        loader.readRows(0);
        this.tasks.addItem(loader);
    }

    /**
     * Control rows from 0xAA chunks go into the same collection as 0xA2 ones, but their loader
     * also gets localNameTable for row names.
     */
    public void readControlRow(Chunk c) throws Exception {
        // Shape Controls - 0xAA
        if (this.shape.getControls() == null) {
            this.shape.setControls(new ControlCollection(this.shape.getContext()));
        }

        Control con = new Control(this.shape.getContext());
        ShapeSheetRecord loader = new ControlShape(this.header, con, c, this.reader, this.localNameTable);
        this.shape.getControls().add(con);
        loader.readRows(0);
        this.tasks.addItem(loader);
    }

    public void readAct(Chunk c) throws Exception {
        // Shape Actions - 0xA9
        if (this.shape.getActs() == null) {
            this.shape.setActs(new ActCollection(this.shape.getContext()));
        }

        Act con = new Act(this.shape.getContext());
        ShapeSheetRecord loader = new ActRow(this.header, con, c, this.reader, this.localNameTable);
        this.shape.getActs().add(con);
        loader.readRows(0);
        this.tasks.addItem(loader);
    }

    /**
     * The loader depends on the version: UserLoader for version 5 and below, UserRecordReader
     * after that.
     */
    public void readUser(Chunk c) throws Exception {
        // Shape User cells - 0xB4
        if (this.shape.getUsers() == null) {
            this.shape.setUsers(new UserCollection(this.shape.getContext()));
        }

        User con = new User(this.shape.getContext());
        ShapeSheetRecord loader;
        if (this.header.getVersion() <= 5) {
            loader = new UserLoader(this.header, con, c, this.reader, this.localNameTable);
        } else {
            loader = new UserRecordReader(this.header, con, c, this.reader, this.localNameTable);
        }
        this.shape.getUsers().add(con);
        loader.readRows(0);
        this.tasks.addItem(loader);
    }

    /**
     * The prop takes its ID from the chunk header and, when localNameTable has a row with that ID,
     * its Name and NameU. If the shape already has a prop with that name, such as a clone made in
     * readMasterReference, the loader reads into that one and the new object is dropped.
     */
    public void readProp(Chunk c) throws Exception {
        // Shape properties - 0xB6
        if (this.shape.getProps() == null) {
            this.shape.setProps(new PropCollection(this.shape.getContext()));
        }

        Prop con = new Prop(this.shape.getContext());
        con.setID(c.getHeader().getId());
        StyleRow styleRow = this.localNameTable.findById(c.getHeader().getId());
        if (styleRow != null) {
            con.setName(styleRow.getName());
            con.setNameU(styleRow.getNameU());
        }

        Prop existing = this.shape.getProps().getByName(con.getName());
        if(existing== null) this.shape.getProps().add(con); else con = existing;

        ShapeSheetRecord loader;
        // Every version uses PropertyDefinitionLoader; it also reads the shorter records of versions 4 and 5.
        loader = new PropertyDefinitionLoader(this.header, con, c, this.reader, this.localNameTable);
        loader.readRows(0);
        this.tasks.addItem(loader);
    }

    /**
     * Like user cells, hyperlinks and smart-tag definitions add one object per chunk, appended
     * before reading and given the local row-name table.
     */
    public void readHyperlink(Chunk c) throws Exception {
        // Shape Hyperlinks- 0xC4
        if (this.shape.getHyperlinks() == null) {
            this.shape.setHyperlinks(new HyperlinkCollection(this.shape.getContext()));
        }

        Hyperlink con = new Hyperlink(this.shape.getContext());
        ShapeSheetRecord loader = new HyperlinkRecord(this.header, con, c, this.reader, this.localNameTable);
        this.shape.getHyperlinks().add(con);
        loader.readRows(0);
        this.tasks.addItem(loader);
    }

    public void readSmartTagDef(Chunk c) throws Exception {
        // Shape Smart Tag Defs - 0xC7
        if (this.shape.getSmartTagDefs() == null) {
            this.shape.setSmartTagDefs(new SmartTagDefCollection(this.shape.getContext()));
        }

        SmartTagDef con = new SmartTagDef(this.shape.getContext());
        ShapeSheetRecord loader = new SmartTagLoader(this.header, con, c, this.reader, this.localNameTable);
        this.shape.getSmartTagDefs().add(con);
        loader.readRows(0);
        this.tasks.addItem(loader);
    }

    /**
     * The three data strings are each read from offset 2 of their own chunk, after the first two
     * bytes.
     */
    public void readData1(Chunk c) {
        // Data1
        this.shape.setData1(ByteReader.readString(c.getData(), 2));
    }

    public void readData2(Chunk c) {
        // Data2
        this.shape.setData2(ByteReader.readString(c.getData(), 2));
    }

    public void readData3(Chunk c) {
        // Data3
        this.shape.setData3(ByteReader.readString(c.getData(), 2));
    }

    /**
     * Reuses or makes the ForeignData and loads it from the chunk and the full record list. When
     * bit 0x400 of its object type is set, it builds a control holder from the object data, using
     * the shape's current name.
     */
    public void readForeignData(Chunk c) throws Exception {
        if (this.shape.getForeignData() == null)
            this.shape.setForeignData(new ForeignData(this.shape.getContext()));

        new ForeignDataLoader(this.shape.getForeignData(), c, this.records).load();


        if ((this.shape.getForeignData().getObjectType() & 1024) != 0) {

            ShapeActiveXData input = new ShapeActiveXData(this.shape, false);
            input.control = new UnknownControl(this.shape,this.shape.getForeignData().getObjectData(),3);
            input.name = this.shape.getName();

            this.shape.controlDataProvider = input;
        }


    }

    /**
     * Version 5 files use ForeignDataReader, which also gets foreignBytes from an earlier 0x98
     * section item; all other versions use ForeignDataWriter.
     */
    public void readForeignDataObject(Chunk c) throws Exception {
        if (this.shape.getForeignData() == null)
            this.shape.setForeignData(new ForeignData(this.shape.getContext()));

        if (this.header.getVersion() == 5) {
            new ForeignDataReader(this.shape.getForeignData(), c, this.records, this.foreignBytes).load();
        } else {
            new ForeignDataWriter(this.shape.getForeignData(), c, this.records).load();
        }

        // The object's record sets the object type and the control's data, so a control
        // holder is made here when the foreign data record, read first, could not make one.
        if ((this.shape.getForeignData().getObjectType() & 1024) != 0 && this.shape.controlDataProvider == null) {
            ShapeActiveXData input = new ShapeActiveXData(this.shape, false);
            input.control = new UnknownControl(this.shape, this.shape.getForeignData().getObjectData(), 3);
            input.name = this.shape.getName();
            this.shape.controlDataProvider = input;
        }
    }

    /**
     * Routes an old-format section item by its type, using the same codes execute uses for whole
     * chunks (0x85 line, 0x86 fill, and so on). Item types not listed here are ignored.
     */
    public void dispatchSectionBytes(int type, byte[] data) throws Exception {

        if (type == 0x85) {
            this.readLineBytes(data);
        } else if (type == 0x86) {
            this.readFillBytes(data);
        } else if (type == 0x87) {
            this.readTextBlockBytes(data);
        } else if (type == 0x9b) {
            this.readXFormBytes(data);
        } else if (type == 0x9d) {
            this.readXForm1DBytes(data);
        } else if (type == 0x84) {
            this.readEventBytes(data);
        } else if (type == 0x9c) {
            this.readTextXFormBytes(data);
        } else if (type == 0xa0) {
            this.readProtectionBytes(data);
        } else if (type == 0xa4) {
            this.readMiscBytes(data);
        } else if (type == 0xa7) {
            this.readLayerMemBytes(data);
        } else if (type == 0xa3) {
            this.readHelpBytes(data);
        } else if (type == 0x98) {
            this.readForeignBytes(data);
        }
    }

    /**
     * Old-format line bytes are read by LineStyleFormula into the existing Line when there is one,
     * the same object readLine fills.
     */
    public void readLineBytes(byte[] data) throws Exception {
        if (this.shape.getLine() == null) {
            this.shape.setLine(new Line(this.shape.getContext()));
        }

        ShapeSheetRecord loader = new LineStyleFormula(this.header, this.shape.getLine(), data);
        loader.readRows(0);
        this.tasks.addItem(loader);
    }

    public void readFillBytes(byte[] data) throws Exception {
        if (this.shape.getFill() == null) {
            this.shape.setFill(new Fill(this.shape.getContext()));
        }

        ShapeSheetRecord loader = new FillBinaryReader(this.header, this.shape.getFill(), data);
        loader.readRows(0);
        this.tasks.addItem(loader);
    }

    public void readTextBlockBytes(byte[] data) throws Exception {
        // Text block properties 0x0087
        this.shape.setTextBlock(new TextBlock(this.shape.getContext()));
        ShapeSheetRecord loader = new TextBlockRecord(this.header, this.shape.getTextBlock(), data);
        loader.readRows(0);
        this.tasks.addItem(loader);
    }

    public void readXFormBytes(byte[] data) throws Exception {
        this.shape.setXForm(new XForm(this.shape.getContext()));
        ShapeSheetRecord loader = new ShapeXFormRecord(this.header, this.shape.getXForm(), data);
        loader.readRows(0);
        this.tasks.addItem(loader);
    }

    public void readXForm1DBytes(byte[] data) throws Exception {
        if (this.shape.getXForm1D() == null) {
            this.shape.setXForm1D(new XForm1D(this.shape.getContext()));
        }

        ShapeSheetRecord loader = new ConnectorRecord(this.header, this.shape.getXForm1D(), data);
        loader.readRows(0);
        this.tasks.addItem(loader);
    }

    public void readEventBytes(byte[] data) throws Exception {
        if (this.shape.getEvent() == null) {
            this.shape.setEvent(new Event(this.shape.getContext()));
        }

        ShapeSheetRecord loader = new EventSectionReader(this.header, this.shape.getEvent(), data);
        loader.readRows(0);
        this.tasks.addItem(loader);
    }

    public void readTextXFormBytes(byte[] data) throws Exception {
        this.shape.setTextXForm(new TextXForm(this.shape.getContext()));
        ShapeSheetRecord loader = new TextXFormFormulaSet(this.header, this.shape.getTextXForm(), data);
        loader.readRows(0);
        this.tasks.addItem(loader);
    }

    public void readProtectionBytes(byte[] data) throws Exception {
        this.shape.setProtection(new Protection(this.shape.getContext()));
        ShapeSheetRecord loader = new ProtectionCell(this.header, this.shape.getProtection(), data);
        loader.readRows(0);
        this.tasks.addItem(loader);

    }

    /**
     * The old-format misc item feeds FlagsMiscRecordReader and then the 16-bit connect scan of
     * readConnectsFromBytesV5.
     */
    public void readMiscBytes(byte[] data) throws Exception {
        this.shape.setMisc(new Misc(this.shape.getContext()));
        ShapeSheetRecord loader = new FlagsMiscRecordReader(this.header, this.shape.getMisc(), data, this.reader);
        loader.readRows(0);
        this.tasks.addItem(loader);
        this.readConnectsFromBytesV5(data);

    }

    public void readLayerMemBytes(byte[] data) throws Exception {
        // 0x0a7
        if (this.shape.getLayerMem() == null) {
            this.shape.setLayerMem(new LayerMem(this.shape.getContext()));
        }

        ShapeSheetRecord loader = new LayerMemberReader(this.header, this.shape.getLayerMem(), data);
        loader.readRows(0);
        this.tasks.addItem(loader);
    }

    public void readHelpBytes(byte[] data) throws Exception {
        // 0x0a3
        this.shape.setHelp(new Help(this.shape.getContext()));

        ShapeSheetRecord loader = new HelpCell(this.header, this.shape.getHelp(), data);
        loader.readRows(0);
        this.tasks.addItem(loader);
    }

    /**
     * Keeps the item's bytes for a later readForeignDataObject call in a version 5 file. A second
     * 0x98 item overwrites them.
     */
    public void readForeignBytes(byte[] data) throws Exception {
        // 0x098
        this.shape.setForeign(new Foreign(this.shape.getContext()));
        ShapeSheetRecord loader = new ForeignSectionReader(this.header, this.shape.getForeign(), data);
        loader.readRows(0);
        this.tasks.addItem(loader);

        this.foreignBytes = data;

    }
}
