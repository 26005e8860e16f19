/*
 * Handles the FAT sector list of a compound file: writeDifat gathers the header's sector entries
 * and the DIFAT chain into one table, and writeFatSectors writes consecutive FAT sector numbers
 * into the header and into overflow DIFAT sectors.
 */
package com.aspose.diagram;

import com.aspose.diagram.runtime.system.io.ByteArrayStream;
import com.aspose.diagram.runtime.system.io.DiagramModel;
import com.aspose.diagram.runtime.system.io.BinaryWriter;

class SectorTableWriter
{
	static StringOffsetTable writeDifat(DiagramModel stream, int numberFat, long firstDifatSector, int numberDifat)
		throws Exception
	{
		ByteArrayStream bStream = new ByteArrayStream();

		byte[] bytes = new byte[512];
		stream.setPosition(76L);
		// The header holds at most 109 four-byte entries, starting at offset 76.
		int countMaster = (int)Math.min(numberFat, 109);
		stream.read(bytes, 0, countMaster * 4);
		bStream.write(bytes, 0, countMaster * 4);

		long nextDifatSector = firstDifatSector;
		for (int i = 0; i < numberDifat; i++)
		{
			stream.setPosition(BlockAlignment.toByteOffset(nextDifatSector, true));
			stream.read(bytes, 0, 512);
			// Only the first 508 bytes, 127 entries, are data; the last four bytes are the
			// little-endian number of the next DIFAT sector.
			bStream.write(bytes, 0, 508);

			nextDifatSector = bytes[508] & 0xFF | (bytes[508 + 1] & 0xFF) << 8 | (bytes[508 + 2] & 0xFF) << 16 | (bytes[508 + 3] & 0xFF) << 24;
		}

		return new StringOffsetTable(bStream);
	}

	static void writeFatSectors(DiagramModel stream, long startSector, int numberFat, CompoundFileHeader fatInfo)
		throws Exception
	{
		long sector = startSector;
		BinaryWriter sw = new BinaryWriter(stream, Encoding.getUnicode());

		// The current position is saved, the header slots are written, and the position is
		// restored so the DIFAT sectors go where the caller was writing.
		long fatPos = stream.getPosition();
		stream.setPosition(76L);
		int masterCount = (int)Math.min(numberFat, 109);

		for (int i = 0; i < masterCount; i++)
		{
			sw.writeUInt32(sector & 0xFFFFFFFFL);
			sector++;
		}

		BlockAlignment.alignToBlock(sw);
		stream.setPosition(fatPos);

		int remaining = numberFat - masterCount;

		if (remaining > 0)
		{
			fatInfo.firstDifatSector = BlockAlignment.fromByteOffset(stream.getPosition(), true);
			fatInfo.difatCount = 0;

			while (remaining > 0)
			{
				// Each DIFAT sector takes up to 127 entries. Example: 300 FAT sectors put 109 in
				// the header, then 127 and 64 in two DIFAT sectors, so difatCount is 2.
				int cnt = Math.min(remaining, 127);

				for (int i = 0; i < cnt; i++)
				{
					sw.writeUInt32(sector & 0xFFFFFFFFL);
					sector++;
				}

				BlockAlignment.alignToBlock(sw);
				remaining -= cnt;
				fatInfo.difatCount++;
				// Steps back over the last four bytes of the padded block to write the chain link:
				// the next sector index, since DIFAT sectors follow one another, or -2 at the end.
				stream.setPosition(stream.getPosition() - 4L);

				if (remaining > 0)
				{
					long nextDifatSector = (BlockAlignment.fromByteOffset(stream.getPosition(), true) & 0xFFFFFFFFL) + 1L;
					sw.writeUInt32(nextDifatSector & 0xFFFFFFFFL);
				}
				else
				{
					// End of DIFAT chain
					long value = (long)-2;
					sw.writeUInt32(value & 0xFFFFFFFFL);
				}
			}
		}
		else
		{
			// With no DIFAT sectors, the first-sector field gets the unsigned form of -2, the same
			// end value written at the end of a chain.
			fatInfo.firstDifatSector = 4294967294L;
			fatInfo.difatCount = 0;
		}


	}
}
