/*
 * Walks the binary chunks of one style sheet and fills the StyleSheet from them. execute sends
 * each chunk by its type code to a read method; most build a record reader on one style sheet
 * section, call readRows(0) and append the reader to the caller's queue. For version 5 and below,
 * section, character and paragraph chunks are split through a trailing offset table into byte
 * blocks; newer versions read them as separate chunks, some regrouped through ShapeIdRemapper. The
 * dataTable and styleCache built in the constructor are shared by the connection, misc and
 * paragraph readers.
 */
package com.aspose.diagram;

import java.util.Iterator;

class StyleSheetChunkReader
    extends ElementProcessor
{
    /**
     * All chunks of this style sheet; execute walks it in order, and the character, paragraph and
     * tab readers also filter it by type, so one chunk can be reached both ways.
     */
    private RecordList records;

    private StyleSheet styleSheet;

    /**
     * Its getVersion() picks the old or new layout in several methods, and it is passed to most
     * record readers.
     */
    private BinaryDocumentReader context;

    /**
     * Built over the context's sheets; readRawData reloads it from a chunk and readConnectionEx
     * hands it to ConnectionShapeLoader.
     */
    private NameMapCollection dataTable;

    /**
     * Built once over the record list and file version, then shared by the misc, paragraph and
     * connection readers.
     */
    private StringPropertyCollection styleCache;

    /**
     * Supplied by the caller; each section reader created here is appended to it right after
     * readRows(0).
     */
    private RecordCollection queue;

    /**
     * Passed only to the character readers.
     */
    private Diagram diagram;

    public StyleSheetChunkReader(StyleSheet styleSheet, RecordList records, BinaryDocumentReader context, RecordCollection queue, Diagram diagram)
        throws Exception
    {
        super(styleSheet.getContext());
        this.styleSheet = styleSheet;
        this.records = records;
        this.context = context;
        this.dataTable = new NameMapCollection(context.getSheets());
        this.styleCache = new StringPropertyCollection(this.records, context.getVersion());
        this.queue = queue;
        this.diagram = diagram;
    }

    @Override
    protected void initialize()
    {
    }

    /**
     * Unlisted type codes are skipped, and index always advances by one, so chunks already
     * gathered by readTabs or the character and paragraph filters are visited again here, where
     * types 136 and 148 to 151 have no case and do nothing.
     */
    @Override
    protected void execute()
        throws Exception
    {
        int index = 0;
        while (index < records.getCount())
        {
            Chunk chunk = (Chunk)records.get(index);
            switch (chunk.getChunkType())
            {
                case 12:
                    readForeignData(chunk);
                    break;
                case 74:
                    readHeader(chunk);
                    break;
                case 104:
                    readSubRecords(chunk);
                    break;
                case 105:
                    readCharSection(chunk);
                    break;
                case 106:
                    readParaSection(chunk);
                    break;
                case 107:
                    // readTabs needs the position because it inspects the chunk that follows this
                    // one.
                    readTabs(chunk, index);
                    break;
                case 132:
                    readEventRecord(chunk);
                    break;
                case 133:
                    readLineRecord(chunk);
                    break;
                case 134:
                    readFillRecord(chunk);
                    break;
                case 135:
                    readTextBlock(chunk);
                    break;
                case 146:
                    readParaStyle(chunk);
                    break;
                case 147:
                    readStyleProp(chunk);
                    break;
                case 152:
                    readForeign(chunk);
                    break;
                case 153:
                    readConnection(chunk);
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
                case 167:
                    readXform(chunk);
                    break;
                case 183:
                    readRulerGrid(chunk);
                    break;
                case 185:
                    readConnectionEx(chunk);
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
                case 192:
                    readPageLayout(chunk);
                    break;
                case 200:
                    readTextStyle(chunk);
                    break;
                case 201:
                    readRawData(chunk, index);
                    break;
                default:
                    break;
            }

            ++index;
        }

    }

    /**
     * The style sheet ID always comes from the chunk header; only the three style ids depend on
     * the data length and version.
     */
    public void readHeader(Chunk chunk)
        throws Exception
    {
        this.styleSheet.setID(chunk.getHeader().getId());
        // Data shorter than 42 bytes carries 16-bit ids at offsets 10, 12 and 14, read only for
        // version 5 or lower; a short header from a newer version leaves all three ids untouched.
        if (chunk.getData().length < 42)
        {
            if (this.context.getVersion() <= 5)
            {
                this.styleSheet.setLineStyleId(ByteReader.readShort(chunk.getData(), 10));
                this.styleSheet.setFillStyleId(ByteReader.readShort(chunk.getData(), 12));
                this.styleSheet.setTextStyleId(ByteReader.readShort(chunk.getData(), 14));
            }
        }
        else
        {
            // From 42 bytes on the ids are 32-bit: the line id at 42 needs at least 46 bytes and
            // the text id at 50 needs at least 54, while the fill id at 34 is always read.
            if (chunk.getData().length >= 42 + 4)
            {
                this.styleSheet.setLineStyleId(ByteReader.readInt(chunk.getData(), 42));
            }
            this.styleSheet.setFillStyleId(ByteReader.readInt(chunk.getData(), 34));
            if (chunk.getData().length >= 50 + 4)
            {
                this.styleSheet.setTextStyleId(ByteReader.readInt(chunk.getData(), 50));
            }
        }

    }

    /**
     * Loaded at once with load() and not added to the queue, like readParaStyle below.
     */
    public void readTextStyle(Chunk chunk)
        throws Exception
    {
        (new PrintPropsReader(this.context, this.styleSheet.getPrintProps(), chunk)).load();
    }

    public void readParaStyle(Chunk chunk)
        throws Exception
    {
        (new PageSheetWriter(this.context, this.styleSheet.getPageProps(), chunk)).load();
    }

    public void readSubRecords(Chunk chunk)
        throws Exception
    {
        // Version 5 and below: split the chunk through its trailing offset table and route each
        // block by type through readSubRecord.
        if (this.context.getVersion() <= 5)
        {
            // old formats end with a table of (type, offset) entries, followed by the entry count and data end
            int length = chunk.getData().length;
            // The last four bytes hold the entry count at length-4 and the data end at length-2;
            // the entries sit just before them, four bytes each.
            short count = ByteReader.readShort(chunk.getData(), length - 4);
            short dataEnd = ByteReader.readShort(chunk.getData(), length - 2);
            if (count == 0)
            {
                return;
            }

            // The table of count entries plus the 4-byte trailer must fit in the chunk; with count
            // 3 the chunk needs at least 16 bytes.
            if (length < 4 + count * 4)
            {
                return;
            }

            for (int entry = 0; entry < count; ++entry)
            {
                // Entry i starts at length-4-(i+1)*4, with its type there and its start two bytes
                // later; in a 100-byte chunk entry 0 is at 92 and entry 1 at 88.
                int entryOffset = length - 4 - (entry + 1) * 4;
                short type = ByteReader.readShort(chunk.getData(), entryOffset);
                int start = ByteReader.readShort(chunk.getData(), entryOffset + 2);
                // Starts are rounded up to a multiple of 4: a start of 21 has remainder 1 and
                // becomes 24, while 20 is kept.
                int remainder = start % 4;
                if (remainder != 0)
                {
                    start = start + (4 - remainder);
                }

                short end;
                // The last entry ends at dataEnd; any other entry ends at the raw, unrounded start
                // field of entry i+1, read two bytes into that entry.
                if (entry == count - 1)
                {
                    end = dataEnd;
                }
                else
                {
                    end = ByteReader.readShort(chunk.getData(), length - 4 - (entry + 2) * 4 + 2);
                }

                // The first entry that starts past dataEnd, does not start before its end, or ends
                // past the chunk stops the whole walk, so the entries after it are dropped too.
                if (start > dataEnd || start >= end || end > length)
                {
                    return;
                }

                int size = end - start;
                byte[] block = new byte[size];
                // Each block is a fresh copy, so the byte readers see its data from offset 0.
                System.arraycopy(chunk.getData(), start, block, 0, size);
                this.readSubRecord(type, block);
            }
        }
        else
        {
            // Newer versions hand the whole chunk to StyleSheetDataParser, which also receives the
            // queue.
            ShapeSheetRecord record = new StyleSheetDataParser(this.context, this.styleSheet, chunk, this.queue);
            record.readRows(0);
            this.queue.addItem(record);
        }

    }

    /**
     * Pattern shared by the section readers below: build the reader on the matching style sheet
     * section, read rows from 0, then queue it.
     */
    public void readLineRecord(Chunk chunk)
        throws Exception
    {
        ShapeSheetRecord record = new LineFormatReader(this.context, this.styleSheet.getLine(), chunk);
        record.readRows(0);
        this.queue.addItem(record);
    }

    public void readFillRecord(Chunk chunk)
        throws Exception
    {
        ShapeSheetRecord record = new FillRecord(this.context, this.styleSheet.getFill(), chunk.getData());
        record.readRows(0);
        this.queue.addItem(record);
    }

    public void readEventRecord(Chunk chunk)
        throws Exception
    {
        ShapeSheetRecord record = new EventSheetWriter(this.context, this.styleSheet.getEvent(), chunk);
        record.readRows(0);
        this.queue.addItem(record);
    }

    public void readXform(Chunk chunk)
        throws Exception
    {
        ShapeSheetRecord record = new ShapeXFormRecord(this.context, this.styleSheet.getXForm(), chunk);
        record.readRows(0);
        this.queue.addItem(record);
    }

    public void readStyleProp(Chunk chunk)
        throws Exception
    {
        ShapeSheetRecord record = new StyleFlagsRecord(this.context, this.styleSheet.getStyleProp(), chunk);
        record.readRows(0);
        this.queue.addItem(record);
    }

    public void readTextBlock(Chunk chunk)
        throws Exception
    {
        ShapeSheetRecord record = new TextBlockPropsLoader(this.context, this.styleSheet.getTextBlock(), chunk);
        record.readRows(0);
        this.queue.addItem(record);
    }

    public void readProtection(Chunk chunk)
        throws Exception
    {
        ShapeSheetRecord record = new ProtectionCell(this.context, this.styleSheet.getProtection(), chunk);
        record.readRows(0);
        this.queue.addItem(record);
    }

    public void readHelp(Chunk chunk)
        throws Exception
    {
        ShapeSheetRecord record = new HelpSectionReader(this.context, this.styleSheet.getHelp(), chunk);
        record.readRows(0);
        this.queue.addItem(record);
    }

    public void readMisc(Chunk chunk)
        throws Exception
    {
        ShapeSheetRecord record = new ExtendedMiscRecordReader(this.context, this.styleSheet.getMisc(), chunk, this.styleCache);
        record.readRows(0);
        this.queue.addItem(record);
    }

    public void readRulerGrid(Chunk chunk)
        throws Exception
    {
        ShapeSheetRecord record = new RulerGridWriter(this.context, this.styleSheet.getRulerGrid(), chunk);
        record.readRows(0);
        this.queue.addItem(record);
    }

    public void readImage(Chunk chunk)
        throws Exception
    {
        ShapeSheetRecord record = new ImageEffectsRecord(this.context, this.styleSheet.getImage(), chunk);
        record.readRows(0);
        this.queue.addItem(record);
    }

    public void readGroup(Chunk chunk)
        throws Exception
    {
        ShapeSheetRecord record = new GroupFlagsReader(this.context, this.styleSheet.getGroup(), chunk);
        record.readRows(0);
        this.queue.addItem(record);
    }

    public void readLayout(Chunk chunk)
        throws Exception
    {
        ShapeSheetRecord record = new LayoutPropertiesReader(this.context, this.styleSheet.getLayout(), chunk);
        record.readRows(0);
        this.queue.addItem(record);
    }

    public void readPageLayout(Chunk chunk)
        throws Exception
    {
        ShapeSheetRecord record = new PageLayoutReader(this.context, this.styleSheet.getPageLayout(), chunk);
        record.readRows(0);
        this.queue.addItem(record);
    }

    /**
     * IX is set to the current character count before the Char is added, so its index equals its
     * position in the list.
     */
    public void readCharRecord(Chunk chunk)
        throws Exception
    {
        Char character = new Char(this.styleSheet.getContext());
        ShapeSheetRecord record = new CharFormatReader(this.context, character, chunk, this.diagram);
        character.setIX(this.styleSheet.getChars().getCount());
        record.readRows(0);
        this.styleSheet.getChars().add(character);
        this.queue.addItem(record);
    }

    public void readCharSection(Chunk chunk)
        throws Exception
    {
        // Same trailing-table walk and checks as readSubRecords, but only blocks of type 148 are
        // kept, each becoming a new Char numbered by its position.
        if (this.context.getVersion() <= 5)
        {
            // old formats end with a table of (type, offset) entries, followed by the entry count and data end
            int length = chunk.getData().length;
            short count = ByteReader.readShort(chunk.getData(), length - 4);
            short dataEnd = ByteReader.readShort(chunk.getData(), length - 2);
            if (count == 0)
            {
                return;
            }

            if (length < 4 + count * 4)
            {
                return;
            }

            for (int entry = 0; entry < count; ++entry)
            {
                int entryOffset = length - 4 - (entry + 1) * 4;
                short type = ByteReader.readShort(chunk.getData(), entryOffset);
                int start = ByteReader.readShort(chunk.getData(), entryOffset + 2);
                int remainder = start % 4;
                if (remainder != 0)
                {
                    start = start + (4 - remainder);
                }

                short end;
                if (entry == count - 1)
                {
                    end = dataEnd;
                }
                else
                {
                    end = ByteReader.readShort(chunk.getData(), length - 4 - (entry + 2) * 4 + 2);
                }

                if (start > dataEnd || start >= end || end > length)
                {
                    return;
                }

                int size = end - start;
                byte[] block = new byte[size];
                System.arraycopy(chunk.getData(), start, block, 0, size);
                if (type == 148)
                {
                    Char character = new Char(this.styleSheet.getContext());
                    character.setIX(this.styleSheet.getChars().getCount());
                    ShapeSheetRecord record = new CharacterPropertiesReader(this.context, character, block, this.diagram);
                    record.readRows(0);
                    this.queue.addItem(record);
                    this.styleSheet.getChars().add(character);
                }
            }
        }
        else
        {
            // filterByType(148) collects character records from the whole list; ShapeIdRemapper,
            // given this chunk and those records, fills remapped, which is read in its own order
            // through readChar.
            RecordList charRecords = this.records.filterByType(148);
            RecordList remapped = new RecordList();
            if (this.context.getVersion() < 6)
            {
                this.readCharRecord(chunk);
                return;
            }

            (new ShapeIdRemapper(this.styleSheet.getContext(), chunk, charRecords, remapped)).load();
            Iterator iterator = remapped.iterator();
            while (iterator.hasNext())
            {
                Chunk charChunk = (Chunk)iterator.next();
                this.readChar(charChunk);
            }
        }

    }

    /**
     * Numbers the new Char the same way as readCharRecord but reads it through CharacterLoader.
     */
    public void readChar(Chunk chunk)
        throws Exception
    {
        Char character = new Char(this.styleSheet.getContext());
        character.setIX(this.styleSheet.getChars().getCount());
        ShapeSheetRecord record = new CharacterLoader(this.context, character, chunk, this.diagram);
        record.readRows(0);
        this.queue.addItem(record);
        this.styleSheet.getChars().add(character);
    }

    public void readParaSection(Chunk chunk)
        throws Exception
    {
        // Same trailing-table walk as readSubRecords, keeping only blocks of type 149, each
        // becoming a new Para numbered by its position.
        if (this.context.getVersion() <= 5)
        {
            // old formats end with a table of (type, offset) entries, followed by the entry count and data end
            int length = chunk.getData().length;
            short count = ByteReader.readShort(chunk.getData(), length - 4);
            short dataEnd = ByteReader.readShort(chunk.getData(), length - 2);
            if (count == 0)
            {
                return;
            }

            if (length < 4 + count * 4)
            {
                return;
            }

            for (int entry = 0; entry < count; ++entry)
            {
                int entryOffset = length - 4 - (entry + 1) * 4;
                short type = ByteReader.readShort(chunk.getData(), entryOffset);
                int start = ByteReader.readShort(chunk.getData(), entryOffset + 2);
                int remainder = start % 4;
                if (remainder != 0)
                {
                    start = start + (4 - remainder);
                }

                short end;
                if (entry == count - 1)
                {
                    end = dataEnd;
                }
                else
                {
                    end = ByteReader.readShort(chunk.getData(), length - 4 - (entry + 2) * 4 + 2);
                }

                if (start > dataEnd || start >= end || end > length)
                {
                    return;
                }

                int size = end - start;
                byte[] block = new byte[size];
                System.arraycopy(chunk.getData(), start, block, 0, size);
                if (type == 149)
                {
                    Para para = new Para(this.styleSheet.getContext());
                    para.setIX(this.styleSheet.getParas().getCount());
                    ShapeSheetRecord record = new ParaBinaryReader(this.context, para, block, this.styleCache);
                    record.readRows(0);
                    this.queue.addItem(record);
                    this.styleSheet.getParas().add(para);
                }
            }
        }
        else
        {
            // Type 149 records from the whole list are remapped against this chunk and each result
            // is read by readPara.
            RecordList paraRecords = this.records.filterByType(149);
            RecordList remapped = new RecordList();
            (new ShapeIdRemapper(this.styleSheet.getContext(), chunk, paraRecords, remapped)).load();
            Iterator iterator = remapped.iterator();
            while (iterator.hasNext())
            {
                Chunk paraChunk = (Chunk)iterator.next();
                this.readPara(paraChunk);
            }
        }

    }

    /**
     * IX is taken from the paragraph count before the add, so indices follow the order paragraphs
     * are read.
     */
    public void readPara(Chunk chunk)
        throws Exception
    {
        Para para = new Para(this.styleSheet.getContext());
        para.setIX(this.styleSheet.getParas().getCount());
        ShapeSheetRecord record = new ParaLoader(this.context, para, chunk, this.styleCache);
        record.readRows(0);
        this.queue.addItem(record);
        this.styleSheet.getParas().add(para);
    }

    public void readTabs(Chunk chunk, int index)
        throws Exception
    {
        // A tab chunk at the end of the list has no follower and is ignored.
        if (index + 1 >= this.records.getCount())
        {
            return;
        }

        // Tabs are read only when the very next chunk has type 151, 150 or 136; any other follower
        // means nothing is read for this chunk.
        int nextType = ((Chunk)this.records.get(index + 1)).getChunkType();
        if (nextType == 151 || nextType == 150 || nextType == 136)
        {
            // filterByTypes gathers every record of these types in the list, not only the adjacent
            // one.
            RecordList tabRecords = this.records.filterByTypes(151, 150, 136);
            RecordList remapped = new RecordList();
            (new ShapeIdRemapper(this.styleSheet.getContext(), chunk, tabRecords, remapped)).load();
            Iterator iterator = remapped.iterator();

            while (iterator.hasNext())
            {
                Chunk tabChunk = (Chunk)iterator.next();
                this.readTab(tabChunk, tabChunk.getChunkType());
            }
        }

    }

    public void readTab(Chunk chunk, int type)
        throws Exception
    {
        TabCollection tabs = new TabCollection(this.styleSheet.getContext());
        ShapeSheetRecord record;
        // Types 151 and 136 share TabsRecordLoader and 150 uses TabsSectionLoader.
        if (type != 151 && type != 136)
        {
            if (type == 150)
            {
                record = new TabsSectionLoader(this.context, tabs, chunk);
                record.readRows(0);
                this.queue.addItem(record);
            }
        }
        else
        {
            record = new TabsRecordLoader(this.context, tabs, chunk);
            record.readRows(0);
            this.queue.addItem(record);
        }

        // The TabCollection is added to the style sheet whatever the type, so each remapped tab
        // chunk adds one collection.
        this.styleSheet.getTabsCollection().add(tabs);
    }

    /**
     * Each type 153 chunk appends a new Connection; type 185 chunks append to the same collection
     * through readConnectionEx.
     */
    public void readConnection(Chunk chunk)
        throws Exception
    {
        Connection connection = new Connection(this.styleSheet.getContext());
        ShapeSheetRecord record = new ConnectionLoaderBase(this.context, connection, chunk, this.styleCache);
        record.readRows(0);
        this.queue.addItem(record);
        this.styleSheet.getConnections().add(connection);
    }

    /**
     * Differs from readConnection only in the loader used and in also passing dataTable.
     */
    public void readConnectionEx(Chunk chunk)
        throws Exception
    {
        Connection connection = new Connection(this.styleSheet.getContext());
        ShapeSheetRecord record = new ConnectionShapeLoader(this.context, connection, chunk, this.dataTable, this.styleCache);
        record.readRows(0);
        this.queue.addItem(record);
        this.styleSheet.getConnections().add(connection);
    }

    public void readForeign(Chunk chunk)
        throws Exception
    {
        ShapeSheetRecord record = new ForeignSectionReader(this.context, this.styleSheet.getForeign(), chunk);
        record.readRows(0);
        this.queue.addItem(record);
    }

    /**
     * The loader receives the full record list as well as this chunk, and is not queued.
     */
    public void readForeignData(Chunk chunk)
        throws Exception
    {
        (new ForeignDataLoader(this.styleSheet.getForeignData(), chunk, this.records)).load();
    }

    public void readRawData(Chunk chunk, int index)
        throws Exception
    {
        // Version 5 leaves dataTable as built in the constructor; other versions reload it from
        // this chunk.
        if (this.context.getVersion() == 5)
        {
            return;
        }

        this.dataTable.reloadFrom(chunk, true, this.context.getVersion());
    }

    /**
     * Accepts the same type codes that execute handles as whole chunks, here for blocks cut from
     * an old-format chunk; any other type is ignored.
     */
    public void readSubRecord(int type, byte[] data)
        throws Exception
    {
        if (type == 147)
        {
            this.readStylePropBytes(data);
        }
        else if (type == 133)
        {
            this.readLineBytes(data);
        }
        else if (type == 134)
        {
            this.readFillBytes(data);
        }
        else if (type == 135)
        {
            this.readTextBlockBytes(data);
        }
        else if (type == 160)
        {
            this.readProtectionBytes(data);
        }
        else if (type == 164)
        {
            this.readMiscBytes(data);
        }
        else if (type == 167)
        {
            this.readXformBytes(data);
        }
        else if (type == 163)
        {
            this.readHelpBytes(data);
        }
        else if (type == 132)
        {
            this.readEventBytes(data);
        }

    }

    /**
     * The byte readers below mirror the chunk readers above but take a copied block and feed the
     * same style sheet sections.
     */
    public void readLineBytes(byte[] data)
        throws Exception
    {
        ShapeSheetRecord record = new LineStyleFormula(this.context, this.styleSheet.getLine(), data);
        record.readRows(0);
        this.queue.addItem(record);
    }

    public void readFillBytes(byte[] data)
        throws Exception
    {
        ShapeSheetRecord record = new FillBinaryReader(this.context, this.styleSheet.getFill(), data);
        record.readRows(0);
        this.queue.addItem(record);
    }

    public void readTextBlockBytes(byte[] data)
        throws Exception
    {
        ShapeSheetRecord record = new TextBlockRecord(this.context, this.styleSheet.getTextBlock(), data);
        record.readRows(0);
        this.queue.addItem(record);
    }

    public void readStylePropBytes(byte[] data)
        throws Exception
    {
        ShapeSheetRecord record = new StyleEnableRecord(this.context, this.styleSheet.getStyleProp(), data);
        record.readRows(0);
        this.queue.addItem(record);
    }

    public void readProtectionBytes(byte[] data)
        throws Exception
    {
        // ProtectionCell serves both the chunk form in readProtection and this byte form.
        ShapeSheetRecord record = new ProtectionCell(this.context, this.styleSheet.getProtection(), data);
        record.readRows(0);
        this.queue.addItem(record);
    }

    public void readMiscBytes(byte[] data)
        throws Exception
    {
        ShapeSheetRecord record = new FlagsMiscRecordReader(this.context, this.styleSheet.getMisc(), data, this.styleCache);
        record.readRows(0);
        this.queue.addItem(record);
    }

    public void readXformBytes(byte[] data)
        throws Exception
    {
        // ShapeXFormRecord is likewise built from either a chunk or a byte block.
        ShapeSheetRecord record = new ShapeXFormRecord(this.context, this.styleSheet.getXForm(), data);
        record.readRows(0);
        this.queue.addItem(record);
    }

    public void readHelpBytes(byte[] data)
        throws Exception
    {
        ShapeSheetRecord record = new HelpCell(this.context, this.styleSheet.getHelp(), data);
        record.readRows(0);
        this.queue.addItem(record);
    }

    public void readEventBytes(byte[] data)
        throws Exception
    {
        ShapeSheetRecord record = new EventSectionReader(this.context, this.styleSheet.getEvent(), data);
        record.readRows(0);
        this.queue.addItem(record);
    }
}
