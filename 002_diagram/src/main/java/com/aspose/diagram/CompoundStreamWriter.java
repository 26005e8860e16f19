package com.aspose.diagram;

import com.aspose.diagram.runtime.system.io.BinaryStreamReader;
import com.aspose.diagram.runtime.system.io.ByteArrayStream;
import com.aspose.diagram.runtime.system.io.DiagramModel;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * A compound file (structured storage, version 3 with 512-byte sectors) held as a tree of
 * OleStorage nodes. It is read in full when constructed from a path or stream, and written out
 * again by save or write.
 */
class CompoundStreamWriter
{
	private static final int SECTOR_SIZE = 512;
	private static final int MINI_SECTOR_SIZE = 64;
	private static final long END_OF_CHAIN = CompoundFileHeader.END_OF_CHAIN;
	private static final long NO_ENTRY = 0xFFFFFFFFL;

	private OleStorage root;

	// reading state
	private byte[] data;
	private CompoundFileHeader header;
	private StringOffsetTable fat;
	private StringOffsetTable miniFat;
	private byte[] miniStream;
	private StreamSectorList entries;

	CompoundStreamWriter(String path) throws Exception
	{
		StreamHolder holder = new StreamHolder(path);
		try
		{
			read(holder.getStream());
		}
		finally
		{
			holder.getStream().close();
		}
	}

	CompoundStreamWriter(DiagramModel stream) throws Exception
	{
		read(stream);
	}

	/**
	 * An empty compound file whose root storage has the given class id.
	 */
	CompoundStreamWriter(com.aspose.diagram.internal.system.RecordSource classId)
	{
		root = new OleStorage(classId);
	}

	CompoundStreamWriter(OleStorage root)
	{
		this.root = root;
	}

	OleStorage getRoot()
	{
		return root;
	}

	OleStorage getRootStorage()
	{
		return root;
	}

	OleStorage getStorage()
	{
		return root;
	}

	void write(DiagramModel output) throws Exception
	{
		save(output);
	}

	/**
	 * Writes the whole compound file at the output's current position.
	 */
	void save(DiagramModel output) throws Exception
	{
		// Sector numbers are positions in the file, so the file is built from offset 0 of a
		// stream of its own and copied to the output afterwards.
		ByteArrayStream file = new ByteArrayStream();
		new Writer(file).writeAll();
		file.setPosition(0L);
		file.copyTo(output);
	}

	// ---- reading

	private void read(DiagramModel stream) throws Exception
	{
		ByteArrayStream copy = new ByteArrayStream();
		stream.setPosition(0L);
		stream.copyTo(copy);
		data = copy.toArray();
		header = new CompoundFileHeader(data);

		BlockStreamWriter fatTable = new BlockStreamWriter(new ByteArrayStream(data), header);
		fatTable.writeBlocks();
		fat = fatTable;

		byte[] directory = readChain(header.firstDirectorySector, -1);
		entries = new StreamSectorList();
		BinaryStreamReader reader = new BinaryStreamReader(new ByteArrayStream(directory), Encoding.getUnicode());
		for (int pos = 0; pos + 128 <= directory.length; pos += 128)
		{
			reader.getBaseStream().setPosition(pos);
			entries.addItem(new DirectoryEntry(reader));
		}
		if (entries.size() == 0)
			throw new IllegalStateException("The compound file has no root entry.");

		DirectoryEntry rootEntry = entries.getItem(0);
		miniFat = header.firstMiniFatSector == END_OF_CHAIN
				? new StringOffsetTable()
				: new StringOffsetTable(new ByteArrayStream(readChain(header.firstMiniFatSector, -1)));
		miniStream = readChain(rootEntry.startSector, rootEntry.streamSize);

		root = new OleStorage(rootEntry.classId);
		loadEntries(root, rootEntry.child, new HashSet());

		data = null;
		miniStream = null;
	}

	/**
	 * Walks the sibling tree below one storage: left subtree, the entry, right subtree. Each entry
	 * is taken once, so a damaged tree with cycles still ends.
	 */
	private void loadEntries(OleStorage storage, long id, HashSet visited) throws Exception
	{
		if (id == NO_ENTRY || id < 0 || id >= entries.size() || !visited.add(Long.valueOf(id)))
			return;

		DirectoryEntry entry = entries.getItem(id);
		loadEntries(storage, entry.leftSibling, visited);
		if (entry.type == 2)
		{
			storage.putStream(entry.name, new ByteArrayStream(readStream(entry)));
		}
		else if (entry.type == 1)
		{
			OleStorage child = new OleStorage(entry.classId);
			storage.putStorage(entry.name, child);
			loadEntries(child, entry.child, visited);
		}
		loadEntries(storage, entry.rightSibling, visited);
	}

	private byte[] readStream(DirectoryEntry entry)
	{
		if (entry.streamSize < header.miniStreamCutoff)
			return readMiniChain(entry.startSector, entry.streamSize);
		return readChain(entry.startSector, entry.streamSize);
	}

	/**
	 * Joins the sectors of a chain; a size of -1 keeps every sector whole.
	 */
	private byte[] readChain(long start, long size)
	{
		ByteArrayStream result = new ByteArrayStream();
		long sector = start;
		int steps = 0;
		while (sector < fat.size() && steps <= fat.size())
		{
			long offset = (sector + 1) * SECTOR_SIZE;
			if (offset >= data.length)
				break;
			int count = (int)Math.min(SECTOR_SIZE, data.length - offset);
			result.write(data, (int)offset, count);
			sector = fat.getOffset(sector);
			steps++;
		}
		return trim(result.toArray(), size);
	}

	private byte[] readMiniChain(long start, long size)
	{
		ByteArrayStream result = new ByteArrayStream();
		long sector = start;
		int steps = 0;
		while (sector < miniFat.size() && steps <= miniFat.size())
		{
			long offset = sector * MINI_SECTOR_SIZE;
			if (offset >= miniStream.length)
				break;
			int count = (int)Math.min(MINI_SECTOR_SIZE, miniStream.length - offset);
			result.write(miniStream, (int)offset, count);
			sector = miniFat.getOffset(sector);
			steps++;
		}
		return trim(result.toArray(), size);
	}

	private static byte[] trim(byte[] bytes, long size)
	{
		if (size < 0 || size >= bytes.length)
			return bytes;
		byte[] result = new byte[(int)size];
		System.arraycopy(bytes, 0, result, 0, result.length);
		return result;
	}

	// ---- writing

	/**
	 * Lays out one compound file: the header, the large streams, the mini stream, the mini FAT,
	 * the directory and last the FAT with its DIFAT.
	 */
	private class Writer
	{
		private final ByteArrayStream file;
		private final CompoundFileHeader info = new CompoundFileHeader();
		private final BlockStreamWriter fatTable;
		private final StreamSectorList directory = new StreamSectorList();
		private final ArrayList streamData = new ArrayList();
		private final ByteArrayStream mini = new ByteArrayStream();
		private final StringOffsetTable miniTable = new StringOffsetTable();

		Writer(ByteArrayStream file)
		{
			this.file = file;
			this.fatTable = new BlockStreamWriter(file, info);
		}

		void writeAll() throws Exception
		{
			file.write(new byte[SECTOR_SIZE], 0, SECTOR_SIZE);

			DirectoryEntry rootEntry = new DirectoryEntry();
			rootEntry.name = "Root Entry";
			rootEntry.type = 5;
			rootEntry.classId = root.getEncoding();
			directory.addItem(rootEntry);
			streamData.add(null);
			rootEntry.child = addChildren(root);

			// Large streams first, each in a chain of whole sectors.
			for (int i = 0; i < directory.size(); i++)
			{
				DirectoryEntry entry = directory.getItem(i);
				byte[] bytes = (byte[])streamData.get(i);
				if (entry.type != 2)
					continue;
				if (bytes.length >= info.miniStreamCutoff)
				{
					entry.startSector = writeChain(bytes);
				}
				else
				{
					entry.startSector = writeMiniChain(bytes);
				}
			}

			byte[] miniBytes = mini.toArray();
			rootEntry.startSector = writeChain(miniBytes);
			rootEntry.streamSize = miniBytes.length;

			if (miniTable.size() > 0)
			{
				byte[] table = pad(miniTable.toBytes().toArray(), SECTOR_SIZE, (byte)0xFF);
				info.firstMiniFatSector = writeChain(table);
				info.miniFatSectorCount = table.length / SECTOR_SIZE;
			}

			info.firstDirectorySector = writeChain(directory.serialize().toArray());

			fatTable.finishWrite();

			file.setPosition(0L);
			byte[] head = info.toBytes();
			file.write(head, 0, head.length);
		}

		/**
		 * Adds the entries of one storage and links them as a balanced tree of siblings; returns
		 * the id of the tree's top entry.
		 */
		private long addChildren(OleStorage storage) throws Exception
		{
			ArrayList names = storage.getNames();
			long[] ids = new long[names.size()];
			for (int i = 0; i < names.size(); i++)
			{
				String name = (String)names.get(i);
				Object item = storage.getItem(name);
				DirectoryEntry entry = new DirectoryEntry();
				entry.name = name;
				ids[i] = directory.size();
				directory.addItem(entry);
				if (item instanceof OleStorage)
				{
					entry.type = 1;
					entry.classId = ((OleStorage)item).getEncoding();
					entry.startSector = 0;
					streamData.add(null);
					entry.child = addChildren((OleStorage)item);
				}
				else
				{
					ByteArrayStream stream = (ByteArrayStream)item;
					byte[] bytes = stream == null ? new byte[0] : stream.toArray();
					entry.type = 2;
					entry.streamSize = bytes.length;
					streamData.add(bytes);
				}
			}
			return linkSiblings(ids, 0, ids.length - 1);
		}

		private long linkSiblings(long[] ids, int low, int high)
		{
			if (low > high)
				return NO_ENTRY;
			int middle = (low + high) / 2;
			DirectoryEntry entry = directory.getItem(ids[middle]);
			entry.leftSibling = linkSiblings(ids, low, middle - 1);
			entry.rightSibling = linkSiblings(ids, middle + 1, high);
			return ids[middle];
		}

		/**
		 * Writes the bytes into consecutive sectors and records their chain in the FAT; returns
		 * the first sector, or the end-of-chain mark for no bytes.
		 */
		private long writeChain(byte[] bytes) throws Exception
		{
			if (bytes.length == 0)
				return END_OF_CHAIN;
			byte[] padded = pad(bytes, SECTOR_SIZE, (byte)0);
			long first = fatTable.size();
			int count = padded.length / SECTOR_SIZE;
			file.write(padded, 0, padded.length);
			for (int i = 0; i < count; i++)
				fatTable.add(i == count - 1 ? END_OF_CHAIN : first + i + 1);
			return first;
		}

		private long writeMiniChain(byte[] bytes)
		{
			if (bytes.length == 0)
				return END_OF_CHAIN;
			byte[] padded = pad(bytes, MINI_SECTOR_SIZE, (byte)0);
			long first = miniTable.size();
			int count = padded.length / MINI_SECTOR_SIZE;
			mini.write(padded, 0, padded.length);
			for (int i = 0; i < count; i++)
				miniTable.add(i == count - 1 ? END_OF_CHAIN : first + i + 1);
			return first;
		}
	}

	private static byte[] pad(byte[] bytes, int unit, byte filler)
	{
		int length = (bytes.length + unit - 1) / unit * unit;
		if (length == bytes.length)
			return bytes;
		byte[] result = new byte[length];
		System.arraycopy(bytes, 0, result, 0, bytes.length);
		for (int i = bytes.length; i < length; i++)
			result[i] = filler;
		return result;
	}
}
