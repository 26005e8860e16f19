/*
 * Loads one master from a binary record tree into a Master object. execute runs five steps in a
 * fixed order: header fields, the page sheet from child 70, the shapes, the icon from child 35,
 * and finally a refresh of the master's connects. Before shapes are read, selected nested records
 * under each child 78 are flattened into that child's chunk list, because the shape reader
 * consumes a node's connections as one sequence. The ShapeLookup and NameMapCollection built in
 * the constructor are passed to every sheet and shape reader, so shape ids and names resolve
 * against the same tables.
 */
package com.aspose.diagram;

import com.aspose.diagram.internal.system.RecordSource;

import java.util.Iterator;

/// <summary>
/// Represents a reader for the master from the VIS file.
/// </summary>
class MasterConverter extends ElementProcessor
{
	private Diagram diagram;
	private Master master;
	private ShapeLookup shapeFactory;
	private NameMapCollection connectsBuilder;
	private BinaryDocumentReader context;

	/// <summary>
	/// Creates a new instance of MasterConverter class.
	/// </summary>
	/// <param name="diagram">Refers to the diagram</param>
	/// <param name="master">Refers to the master</param>
	/// <param name="node">Refers to ShapeNode</param>
	/// <param name="context">Refers to BinaryDocumentReader</param>
	public MasterConverter(Diagram diagram, Master master, ShapeNode node, BinaryDocumentReader context) throws Exception
	{
		super(master.getContext(), node);
		this.diagram = diagram;
		this.shapeFactory = new ShapeLookup(diagram);
		this.master = master;
		this.context = context;
		// Built over the reader's sheets; processShapes later loads connect records into it before
		// any shape reader uses it.
		this.connectsBuilder = new NameMapCollection(context.getSheets());
	}

	@Override
	protected void execute() throws Exception
	{
		// The connects are refreshed last, after every shape reader has had the chance to add to
		// them.
		applyMasterHeader();
		processPageSheet();
		processShapes();
		applyIcon();
		finishConnects();
	}

	private void applyMasterHeader() throws Exception
	{
		// Header fields are read only when content exists and holds at least 60 bytes; otherwise
		// the master keeps its current values.
		if (getNode().getContent() == null)
			return;
		byte[] masterHeader = getNode().getContent().getBytes();

		if (masterHeader.length < 60)
			return;

		// & 0xFF turns the signed byte into 0..255, so a stored 0xC8 becomes 200 rather than -56;
		// the flags below map a zero byte to 1 and any other value to 2.
		master.setAlignName((int) masterHeader[12] & 0xFF);
		master.setUniqueID(readUniqueId(masterHeader));
		master.setIconSize((int) masterHeader[42] & 0xFF);
		master.setIconUpdate(masterHeader[40] == 0 ? 1 : 2);
		master.setMatchByName(masterHeader[46] == 0 ? 1 : 2);
		master.setPatternFlags(ByteReader.readInt32(masterHeader, 48));
		// Byte 49 lies inside the 32-bit pattern flags read at offset 48, so bit 0x80 of that byte
		// is read both here and as part of that value.
		master.setHidden((masterHeader[49] & 0x80) != 0 ? 2 : 1);
		master.setBaseID(readBaseId(masterHeader));
		ShapeNode m10Record = getNode().findChildById(10);

		// The prompt string comes from child record 10; versions up to 6 store it as ANSI text,
		// later ones as Unicode.
		if (m10Record != null)
		{
			if (context.getVersion() <= 6)
				master.setPrompt(ByteReader.readAnsiString(m10Record.getContent().getBytes(), 0));
			else
				master.setPrompt(ByteReader.readUnicodeString(m10Record.getContent().getBytes(), 0));
		}
        }

	/**
	 * Only the first two parts come from the header, a 32-bit value at 0x12 and a 16-bit value at
	 * 0x16; the rest are fixed constants.
	 */
	private RecordSource readUniqueId(byte[] masterHeader) throws Exception
	{
		return new RecordSource(
			ByteReader.readInt32(masterHeader, 0x12),
			ByteReader.readInt16(masterHeader, 0x16),
			(short)0,
			(byte)142,
			(byte)64,
			(byte)0,
			(byte)96,
			(byte)140,
			(byte)243,
			(byte)5,
			(byte)178);
	}

	/**
	 * The base id is assembled from a 32-bit part at 0x38, 16-bit parts at 0x34 and 0x36, then
	 * bytes 32 to 39 in order.
	 */
	private RecordSource readBaseId(byte[] masterHeader) throws Exception
	{
		return new RecordSource(
			ByteReader.readInt32(masterHeader, 0x38),
			ByteReader.readInt16(masterHeader, 0x34),
			ByteReader.readInt16(masterHeader, 0x36),
			masterHeader[32],
			masterHeader[33],
			masterHeader[34],
			masterHeader[35],
			masterHeader[36],
			masterHeader[37],
			masterHeader[38],
			masterHeader[39]);
	}

	private void processPageSheet() throws Exception
	{
		// When child record 70 is present, its chunk list is read into the master's page sheet
		// using the shared shape and name tables.
		ShapeNode m46Record = getNode().findChildById(70);
		if (m46Record != null)
		{
		    SheetChunkReader sheetChunkReader = new SheetChunkReader(diagram, master.getPageSheet(), m46Record.getConnections(), context, shapeFactory, connectsBuilder);
			sheetChunkReader.read();
		}
	}

	private void processShapes() throws Exception
	{
		int version = -1, shapeParentId = -1;
		// Normalization must run first because it appends the chunks that the shape readers below
		// consume.
		normalizeSubRecords();

		RecordCollection shapeConnects = new RecordCollection();
		ShapeNode shapeConnectsRecord = getNode().findChildById(71);

		if (shapeConnectsRecord != null)
		{
			for (int i1 = 0; i1 < shapeConnectsRecord.getConnections().getCount(); i1++)
			{
				Chunk chunk1 = (Chunk)shapeConnectsRecord.getConnections().get(i1);

				// Only a 0xC9 chunk directly after a 0x83 or 0x28 chunk is loaded into the name
				// map; i1 > 0 keeps the look-back inside the list.
				if (chunk1.getChunkType() == 0xC9 && i1 > 0)
				{
					int tType = ((Chunk)shapeConnectsRecord.getConnections().get(i1 - 1)).getChunkType();

					if (tType == 0x83 || tType == 0x28)
					{
						connectsBuilder.loadFrom(chunk1, context.getVersion());
					}
				}
			}
		}

		// Counts every child, including skipped ones, so it always equals the current child's
		// position.
		int firstChildPosId = 0;

		for (Iterator iterator = getNode().getChildren().iterator(); iterator.hasNext();)
		{
			ShapeNode shapeChild = (ShapeNode) iterator.next();
			// Only children with id 71, 72, 77 or 78 that hold at least one chunk are loaded as
			// shapes.
			if (shapeChild.getConnections().getCount() > 0 && (shapeChild.getIndex() == 72 || shapeChild.getIndex() == 71 || shapeChild.getIndex() == 78 || shapeChild.getIndex() == 77))
			{
				int shapeId = ((Chunk)shapeChild.getConnections().get(0)).getHeader().getId();

				// In versions up to 5, a first-chunk id of 0xFFFF, as rebuildSection78 sets, is
				// replaced by the child's position as the shape id.
				if (shapeId == 0xFFFF && context.getVersion() <= 5)
				{
					shapeId = firstChildPosId;
					ByteReader.readInt16(((Chunk)shapeChild.getConnections().get(0)).getData(), 2);
				}

				Shape shape = this.shapeFactory.getShape(shapeId);
				ShapeChunkReader reader = new ShapeChunkReader(this.diagram, shape, master.getConnects(), shapeChild.getConnections(), context, this.shapeFactory, connectsBuilder, shapeConnects);
				reader.load();
			}
			firstChildPosId++;
		}

		// Committing once after the loop lets every shape reader add to the same collection first.
		shapeConnects.commitAll();
	}

	private void finishConnects()
	{
		master.getConnects().refresh();
	}

	private void applyIcon() throws Exception
	{
		// Record 35, when present, is decoded as the master's icon bitmap.
		ShapeNode iconNode = getNode().findChildById(35);
		if (iconNode != null)
		{
			master.setIcon(PatternBitmapCodec.decodeBitmap(iconNode));
		}
	}

	private void normalizeSubRecords()
	{
		// For each child 78, chunks built from its nested records are appended to its own
		// connection list in the order of the calls below, which is the order the shape reader
		// sees them.
		for (Iterator iterator = getNode().findChildrenById(78).iterator(); iterator.hasNext();)
		{
			ShapeNode shapeNode = (ShapeNode) iterator.next();
			rebuildSection78(shapeNode);
			copyChildren104(shapeNode);
			copyChildren103(shapeNode);
			copyChildren108(shapeNode);
			copyChildren13(shapeNode);
			copyChild12(shapeNode);
			copyChildren14(shapeNode);
			copyChildren114(shapeNode);
			copyChildren105(shapeNode);
		}
	}

	private void rebuildSection78(ShapeNode shapeNode)
	{
		// Versions up to 5 copy the first 32 bytes into a type-78 chunk with id 0xFFFF, and
		// content shorter than 32 bytes makes arraycopy throw. Later versions add a chunk only
		// when content exceeds 68 bytes: byte 64 gives the item count and the first 76 bytes are
		// kept. Content of 69 to 75 bytes leaves the rest of those 76 bytes zero.
		if (context.getVersion() <= 5)
		{
			byte[] b = new byte[32];
			System.arraycopy(shapeNode.getContent().getBytes(), 0, b, 0, 32);
			Chunk chunk = new Chunk(new FixedFlagRecord(78, b.length), b, 0);
			chunk.getHeader().setId(65535); // replace 21 by FF FF
			shapeNode.getConnections().add(chunk);
		}
		else if (shapeNode.getContent().getBytes().length > 68)
		{
			// number of items in array
			int count = shapeNode.getContent().getBytes()[64] & 0xff;

			// create new data array
			byte[] dt = new byte[76 + count * 4];

			// copy main data
			System.arraycopy(shapeNode.getContent().getBytes(), 0, dt, 0, Math.min(76, shapeNode.getContent().getBytes().length));

			// add array items
			for (int j = 0; j < count; j++)
				ByteReader.writeInt32(j, dt, 76 + j * 4);

			// The items are the indices 0 to count-1 as 32-bit values; e.g. count 3 gives an
			// 88-byte chunk holding 0, 1 and 2 at offsets 76, 80 and 84.
			Chunk chunk = new Chunk(new FixedFlagRecord(78, dt.length), dt, 0);
			shapeNode.getConnections().add(chunk);
		}
	}

	private void copyChildren104(ShapeNode shapeNode)
	{
		ShapeNode subNode = shapeNode.findChildById(104);
		if (subNode != null)
		{
			// Versions up to 5 copy record 104's own bytes as one chunk; later versions copy each
			// child that has content, as a chunk typed by the child's index.
			if (context.getVersion() <= 5)
			{
				byte[] bk = subNode.getContent().getBytes();
				Chunk chunk = new Chunk(new FixedFlagRecord(104, bk.length), bk, 0);

				shapeNode.getConnections().add(chunk);
			}
			else
			{
				for (Iterator iterator = subNode.getChildren().iterator(); iterator.hasNext();)
				{
					ShapeNode subShapeNode = (ShapeNode) iterator.next();
					if (subShapeNode.getContent() != null)
					{
						byte[] bk = subShapeNode.getContent().getBytes();
						Chunk chunk = new Chunk(new FixedFlagRecord(subShapeNode.getIndex(), bk.length), bk, 0);
						shapeNode.getConnections().add(chunk);
					}
				}
			}
		}
	}

	private void copyChildren105(ShapeNode shapeNode)
	{
		ShapeNode subNode = shapeNode.findChildById(0x69);
		if (subNode == null)
		{
			return;
		}
		// Every child is copied as a chunk typed by its index; unlike copyChildren104 there is no
		// null check, so each child must have content.
		for (Iterator iterator = subNode.getChildren().iterator(); iterator.hasNext();)
		{
			ShapeNode subShapeNode = (ShapeNode) iterator.next();
			byte[] bk = subShapeNode.getContent().getBytes();
			Chunk chunk = new Chunk(new FixedFlagRecord(subShapeNode.getIndex(), bk.length), bk, 0);
			shapeNode.getConnections().add(chunk);
		}
	}

	private void copyChildren114(ShapeNode shapeNode)
	{
		ShapeNode subNode = shapeNode.findChildById(0x72);
		if (subNode == null)
		{
			return;
		}
		// Same handling as copyChildren105, for record 0x72 (114).
		for (Iterator iterator = subNode.getChildren().iterator(); iterator.hasNext();)
		{
			ShapeNode subShapeNode = (ShapeNode) iterator.next();
			byte[] bk = subShapeNode.getContent().getBytes();
			Chunk chunk = new Chunk(new FixedFlagRecord(subShapeNode.getIndex(), bk.length), bk, 0);
			shapeNode.getConnections().add(chunk);
		}
	}

	private void copyChildren103(ShapeNode shapeNode)
	{
		ShapeNode m67Parent = shapeNode.findChildById(0x67);

		if (m67Parent != null)
		{
			int i = 1;

			for (Iterator iterator = m67Parent.getChildren().iterator(); iterator.hasNext();)
			{
				ShapeNode m67Child = (ShapeNode) iterator.next();
				int m67ChunkType = m67Child.getIndex();
				byte[] bk = m67Child.getContent().getBytes();

				ChunkHeaderBase ffr = new FixedFlagRecord(m67ChunkType, bk.length);

				// Only 0xB4 children get ids, numbered from 1 in order of appearance; e.g.
				// children B4, other, B4 get ids 1, default and 2.
				if (m67ChunkType == 0xB4)
				{
					ffr.setId(i);
					i++;
				}

				Chunk chunk = new Chunk(ffr, bk, 0);

				shapeNode.getConnections().add(chunk);
			}
		}
	}

	private void copyChildren108(ShapeNode shapeNode)
	{
		IndexedCollection items = shapeNode.findChildrenById(0x6C);

		// Versions up to 5 copy each 0x6C record's bytes as is. Later versions emit a header chunk
		// with id k, holding the first 32 bytes plus one 32-bit index per child, then each child
		// as a chunk whose id is its position. For example, two children give a 40-byte header
		// with 0 and 1 at offsets 32 and 36.
		for (int k = 0; k < items.getCount(); k++)
		{
			ShapeNode m108Parent = (ShapeNode) items.get(k);

			if (context.getVersion() <= 5)
			{
				byte[] dt = m108Parent.getContent().getBytes();
				Chunk chunk = new Chunk(new FixedFlagRecord(108, dt.length), dt, 0);
				shapeNode.getConnections().add(chunk);
			}
			else
			{
				// copy array and child chunks

				byte[] b = new byte[32 + m108Parent.getChildren().getCount() * 4];
				System.arraycopy(m108Parent.getContent().getBytes(), 0, b, 0, 32);
				ChunkHeaderBase record = new FixedFlagRecord(108, b.length);
				record.setId(k);
				Chunk chunk = new Chunk(record, b, 0);
				shapeNode.getConnections().add(chunk);

				for (int i1 = 0; i1 < m108Parent.getChildren().getCount(); i1++)
				{
					ByteReader.writeInt32(i1, chunk.getData(), 32 + i1 * 4);

					ShapeNode childm108 = (ShapeNode) m108Parent.getChildren().get(i1);
					int id = childm108.getIndex();
					byte[] bk = childm108.getContent().getBytes();
					ChunkHeaderBase ffr = new FixedFlagRecord(id, bk.length);
					ffr.setId(i1);
					Chunk chunk1 = new Chunk(ffr, bk, 0);
					shapeNode.getConnections().add(chunk1);
				}

			}
		}
	}

	private void copyChildren13(ShapeNode shapeNode)
	{
		ShapeNode m13Parent = shapeNode.findChildById(13);
		if (m13Parent != null)
		{
			// Record 13's own bytes are added before its children, so the shape reader sees the
			// parent chunk first.
			byte[] b = m13Parent.getContent().getBytes();
			Chunk chunk = new Chunk(new FixedFlagRecord(13, b.length), b, 0);
			shapeNode.getConnections().add(chunk);
			for (Iterator iterator = m13Parent.getChildren().iterator(); iterator.hasNext();)
			{
				ShapeNode m13Child = (ShapeNode) iterator.next();
				byte[] bk = m13Child.getContent().getBytes();
				Chunk chunk1 = new Chunk(new FixedFlagRecord(m13Child.getIndex(), bk.length), bk, 0);
				shapeNode.getConnections().add(chunk1);
			}
		}
	}

	private void copyChildren14(ShapeNode shapeNode)
	{
		ShapeNode m14Parent = shapeNode.findChildById(14);
		if (m14Parent != null)
		{
			// Same parent-then-children order as copyChildren13, for record 14.
			byte[] b = m14Parent.getContent().getBytes();
			Chunk chunk = new Chunk(new FixedFlagRecord(14, b.length), b, 0);
			shapeNode.getConnections().add(chunk);
			for (Iterator iterator = m14Parent.getChildren().iterator(); iterator.hasNext();)
			{
				ShapeNode m14Child = (ShapeNode) iterator.next();
				byte[] bk = m14Child.getContent().getBytes();
				Chunk chunk1 = new Chunk(new FixedFlagRecord(m14Child.getIndex(), bk.length), bk, 0);
				shapeNode.getConnections().add(chunk1);
			}
		}
	}

	private void copyChild12(ShapeNode shapeNode)
	{
		ShapeNode m12Child = shapeNode.findChildById(12);

		// Record 12 is copied as a single chunk; its children, if any, are not added.
		if (m12Child != null)
		{
			byte[] bk = m12Child.getContent().getBytes();
			Chunk chunk1 = new Chunk(new FixedFlagRecord(12, bk.length), bk, 0);
			shapeNode.getConnections().add(chunk1);
		}
	}

}
