/*
 * Reads and rewrites a sector allocation table that is held as a list of 32-bit entries.
 * writeBlocks runs first: it locates the table's sectors through SectorTableWriter.writeDifat and
 * appends every entry they hold. finishWrite then writes all collected entries at the model's
 * current position, appends marker entries for the sectors the table itself needs, stores the new
 * sector count in info, and hands the layout to SectorTableWriter.writeFatSectors.
 */
package com.aspose.diagram;

import com.aspose.diagram.pdf.ByteUtil;
import com.aspose.diagram.runtime.system.io.BinaryStreamReader;
import com.aspose.diagram.runtime.system.io.BinaryWriter;
import com.aspose.diagram.runtime.system.io.ByteArrayStream;
import com.aspose.diagram.runtime.system.io.DiagramModel;

class BlockStreamWriter extends StringOffsetTable {

    private final DiagramModel model;
    private final CompoundFileHeader info;

    BlockStreamWriter(DiagramModel model, CompoundFileHeader info) {
        this.model = model;
        this.info = info;
    }

    void writeBlocks() throws Exception {
        StringOffsetTable table = SectorTableWriter.writeDifat(model, info.fatSectorCount, info.firstDifatSector, info.difatCount);
        final int sectorSize = 512;

        byte[] data = new byte[sectorSize];
        ByteArrayStream stream = new ByteArrayStream(data);
        BinaryStreamReader writer = new BinaryStreamReader(stream, Encoding.getUnicode());

        // The mask compares the counter as an unsigned 32-bit value against info.fatSectorCount.
        for (long sector = 0; (sector & 0xffffffffL) < info.fatSectorCount; sector++) {
            model.setPosition(BlockAlignment.toByteOffset(table.getOffset(sector), true));
            model.read(data, 0, sectorSize);
            // The reader wraps the same data array that model.read refills, so only its position
            // needs resetting to 0 before each sector's entries are read.
            writer.getBaseStream().setPosition(0L);
            // each 512-byte sector holds 128 four-byte entries
            for (int i = 0; i < 128; i++) {
                this.add(writer.readUInt32());
            }
        }
    }

    void finishWrite() throws Exception {

        ByteArrayStream stream = this.toBytes();
        BinaryWriter dataWriter = new BinaryWriter(model, Encoding.getUnicode());
        // This is captured before the table bytes are written, so startSect is the sector where
        // the table begins.
        long startSect = BlockAlignment.fromByteOffset(model.getPosition(), true);
        int sectCount = this.size();
        // Example: 14000 entries give divideRoundUp(14000 + 110, 128) = 111 here, then
        // fatSectCount = divideRoundUp(14111, 128) = 111, which exceeds 109, so difatfat =
        // divideRoundUp(2, 127) = 1 and the count is recomputed from 14112 entries as 111.
        int difatSectCount = ByteUtil.divideRoundUp(sectCount + ByteUtil.divideRoundUp(sectCount, 128), 128);
        model.write(stream.toArray(), 0, (int) stream.getLength());
        for (int i = 0; i < difatSectCount; i++) {
            dataWriter.writeUInt32(4294967293L);
        }
        int fatSectCount = ByteUtil.divideRoundUp(sectCount + difatSectCount, 128);
        if (fatSectCount > 109) {
            int difatfat = ByteUtil.divideRoundUp((fatSectCount - 109), 127);
            for (int i = 0; i < difatfat; i++) {
                dataWriter.writeUInt32(4294967293L);
            }
            for (int i = 0; i < difatfat; i++) {
                dataWriter.writeUInt32(4294967292L);
            }
            fatSectCount = ByteUtil.divideRoundUp(sectCount + difatSectCount + difatfat, 128);
        }

        // The count is stored before writeFatSectors runs, which receives info along with it.
        info.fatSectorCount = fatSectCount;

        BlockAlignment.alignToBlock(dataWriter);
        SectorTableWriter.writeFatSectors(model, startSect, fatSectCount, info);
    }
}
