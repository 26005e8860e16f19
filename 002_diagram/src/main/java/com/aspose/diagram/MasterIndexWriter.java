package com.aspose.diagram;

import com.aspose.diagram.internal.system.ByteConverter;
import com.aspose.diagram.runtime.system.io.ByteArrayStream;
import com.aspose.diagram.collections.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Writes the masters stream of the binary format (type 29), as DiagramLoader.loadMasters reads it:
 * a pointer list whose slot n is the master with ID n (type 30, its content written by
 * MasterShapesWriter), empty slots for missing IDs, and a last slot with the name record (type
 * 201: the string indices of NameU and Name and the ID of each master, as NameMapCollection
 * reads them).
 */
class MasterIndexWriter {
    private MasterCollection masters;
    private StreamWrapper stream;
    private FormulaCompiler context;
    ShapeNode owner;

    ArrayList result = new ArrayList();

    public MasterIndexWriter(MasterCollection masters, StreamWrapper stream, FormulaCompiler context) {
        this.masters = masters;
        this.stream = stream;
        this.context = context;
    }

    void write() throws Exception {
        ArrayList masterSet = new ArrayList();
        for (Master master : masters)
            CollectionUtils.addAndGetIndex(masterSet, master);
        Collections.sort(masterSet, new MasterIdComparator());

        // One 18-byte slot for each ID from 0 to the last master's, plus the name record.
        int slots = 0;
        if (masterSet.size() > 0)
            slots = ((Master) masterSet.get(masterSet.size() - 1)).getID() + 1;

        ArrayList names = collectNames(masterSet);
        if (names.size() > 0)
            ++slots;

        byte[] buffer = new byte[slots > 0 ? 28 + slots * 18 : 20];
        // The list starts at 20: the slot count, four zero bytes, then the slots from 28.
        buffer[0] = 20;
        int off = 20;
        if (slots > 0) {
            System.arraycopy(ByteConverter.toBytes(slots), 0, buffer, off, 4);
            off += 8;
        }

        RecordEntry entry;
        int lastID = -1;
        for (int i = 0; i < masterSet.size(); ++i) {
            Master master = (Master) masterSet.get(i);
            int id = master.getID();

            // IDs left out of the sequence get empty slots, so slot n stays the master with ID n.
            for (int j = 0; j < id - 1 - lastID; ++j) {
                entry = new RecordEntry();
                entry.setHeader(new ChunkHeader(0, 0, 0, 0, (short) 0));
                result.add(entry);
                off += 18;
            }

            entry = buildMasterEntry(master);
            result.add(entry);
            ShapeRecordEncoder.writeHeader(buffer, entry.getHeader(), off);
            off += 18;
            lastID = id;
        }

        if (names.size() > 0) {
            entry = ShapeRecordEncoder.buildRecord(ShapeRecordEncoder.serializeEntries(names), 201, (short) 66);
            result.add(entry);
            ShapeRecordEncoder.writeHeader(buffer, entry.getHeader(), off);
        }

        stream.write(buffer, 0, buffer.length);
        stream.flush();
    }

    /**
     * Each entry is NameU, Name (indices into the document's string table, -1 for none) and the
     * master's ID.
     */
    private ArrayList collectNames(ArrayList masterSet) {
        ArrayList items = new ArrayList();
        for (Master master : (ArrayList<Master>) masterSet)
            CollectionUtils.addAndGetIndex(items, new IdEntry(master.getID(), master.nameUIndex, master.nameIndex));
        return items;
    }

    /**
     * The master's content is a compressed pointer list (layout 5, flags 0x52), as the masters
     * stream itself: MasterShapesWriter puts the master header first and its shape slots after it,
     * and its entries become the children.
     */
    private RecordEntry buildMasterEntry(Master master) throws Exception {
        RecordEntry entry = new RecordEntry();
        entry.setKind(0);
        entry.setHeader(new ChunkHeader(30, 0, 0, 0, (short) 0x52));

        ByteArrayStream ms = new ByteArrayStream();
        MasterShapesWriter writer = new MasterShapesWriter(master, new StreamWrapper(ms), context);
        writer.parent = owner;
        writer.writeShapes();
        entry.setData(ms.toByteArray());

        // VisioDocumentWriter.layoutChunks builds the payload again, with the offset word in front,
        // once its slots hold where the entries are.
        entry.setPayload(new LzssCodec().compressToBytes(new ByteArrayStream(entry.getData())));
        entry.setCompressed(true);
        entry.setChildren(writer.records);

        return entry;
    }
}
