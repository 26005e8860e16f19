/*
 * Fills a page sheet from the chunks of a binary page record. execute walks the chunk list once,
 * in order, and dispatches each chunk by its type code. Loaders either read into the page sheet's
 * existing parts, such as transform, page props, layout and print props, or build a new row object
 * and append it to the matching collection. Shape references are resolved through the shape lookup
 * and appended to the page's shapes. Several paths branch on the document version: versions 3 to 5
 * use a packed record table at the chunk's end, and later ones use fixed offsets.
 */
package com.aspose.diagram;

import com.aspose.diagram.internal.system.RecordSource;
import java.util.Iterator;

class SheetChunkReader extends ElementProcessor {
	private Diagram diagram;
	private PageSheet pageSheet;
	private ShapeCollection shapes;
	private RecordList chunks;
	private BinaryDocumentReader version;
	private ShapeLookup shapeLookup;
	private NameMapCollection styleReader;
	/**
	 * Created for the same owner as the style map. loadIndexedRecord decides, chunk by chunk,
	 * which of the two maps a type-201 chunk feeds.
	 */
	private NameMapCollection dataReader;
	/**
	 * Built over the whole chunk list and shared by every row loader here that takes strings.
	 */
	private StringPropertyCollection textReader;

	public SheetChunkReader(Diagram diagram, PageSheet pageSheet, RecordList chunks, BinaryDocumentReader version,
			ShapeLookup shapeLookup, NameMapCollection styleReader) throws Exception {
		super(pageSheet.getContext());
		this.diagram = diagram;
		this.pageSheet = pageSheet;
		// The shapes collection is taken once here, and shape references append to it in chunk
		// order.
		this.shapes = pageSheet.getShapes();
		this.chunks = chunks;
		this.version = version;
		this.shapeLookup = shapeLookup;
		this.styleReader = styleReader;
		this.dataReader = new NameMapCollection(styleReader.getOwner());
		this.textReader = new StringPropertyCollection(this.chunks, version.getVersion());
	}

	protected ShapeLookup getShapeLookup() {
		return this.shapeLookup;
	}

	protected ShapeCollection getShapes() {
		return this.shapes;
	}

	protected PageSheet getPageSheet() {
		return this.pageSheet;
	}

	/**
	 * Nothing to prepare, because all state is set in the constructor.
	 */
	@Override
	protected void initialize() {
	}

	@Override
	protected void execute() throws Exception {
		// Chunk types without a case are skipped. The index i is passed on for type 201, which
		// inspects the chunks before it.
		for (int i = 0; i < this.chunks.getCount(); ++i) {
			Chunk chunk = (Chunk) this.chunks.get(i);
			switch (chunk.getChunkType()) {
			case 12:
				this.loadForeignData(chunk);
				break;
			case 66:
				this.applyUniqueId(chunk);
				break;
			case 70:
				this.applyStyleSheets(chunk);
				break;
			case 101:
				this.loadShapeRefs(chunk);
				break;
			case 104:
				this.loadNestedRecords(chunk);
				break;
			case 111:
				this.remapShapeIds(chunk);
				break;
			case 146:
				this.loadPageProps(chunk);
				break;
			case 152:
				this.loadForeign(chunk);
				break;
			case 153:
				this.loadConnection(chunk);
				break;
			case 155:
				this.loadXForm(chunk);
				break;
			case 158:
				this.loadScratch(chunk);
				break;
			case 169:
				this.loadAct(chunk);
				break;
			case 180:
				this.loadUser(chunk);
				break;
			case 182:
				this.loadProp(chunk);
				break;
			case 183:
				this.loadRulerGrid(chunk);
				break;
			case 185:
				this.loadConnectionShape(chunk);
				break;
			case 192:
				this.loadPageLayout(chunk);
				break;
			case 196:
				this.loadHyperlink(chunk);
				break;
			case 199:
				this.loadSmartTagDef(chunk);
				break;
			case 200:
				this.loadPrintProps(chunk);
				break;
			case 201:
				this.loadIndexedRecord(chunk, i);
			}
		}

	}

	public void loadShapeList(Chunk chunk) throws Exception {
		// the record count and the end of the record area sit in the last four bytes,
		// preceded by a table of (type, offset) pairs read backwards
		int dataLength = chunk.getData().length;
		short shapeCount = ByteReader.readShort(chunk.getData(), dataLength - 4);
		short recordsEnd = ByteReader.readShort(chunk.getData(), dataLength - 2);
		if (shapeCount != 0) {
			// The entry table plus the 4-byte trailer must fit in the data, or nothing is read.
			if (dataLength >= 4 + shapeCount * 4) {
				for (int n = 0; n < shapeCount; ++n) {
					// Entries run backwards from the trailer. With 12 data bytes and two entries,
					// entry 0 has its type at 4 and its start at 6, and entry 1 has its type at 0
					// and its start at 2.
					int typeIndex = dataLength - 4 - 4 * (n + 1);
					short recordType = ByteReader.readShort(chunk.getData(), typeIndex);
					int offsetIndex = typeIndex + 2;
					// Starts and the end marker are signed shorts, so only offsets up to 32767
					// read as positive.
					int recordStart = ByteReader.readShort(chunk.getData(), offsetIndex);
					// Each start is rounded up to a multiple of 4; for example, 13 becomes 16.
					int remainder = recordStart % 4;
					if (remainder != 0) {
						recordStart += 4 - remainder;
					}

					short recordEnd;
					if (n == shapeCount - 1) {
						recordEnd = recordsEnd;
					} else {
						// A record ends where the next entry's unaligned start begins, and the
						// last record ends at the trailer's end value.
						recordEnd = ByteReader.readShort(chunk.getData(), dataLength - 4 - 4 * (n + 2) + 2);
					}

					// A bad offset stops the whole scan, while shapes already added are kept.
					if (recordStart > recordsEnd || recordStart >= recordEnd || recordEnd > dataLength) {
						return;
					}

					int recordSize = recordEnd - recordStart;
					byte[] recordBytes = new byte[recordSize];
					System.arraycopy(chunk.getData(), recordStart, recordBytes, 0, recordBytes.length);
					// Only type-131 records are used here: their first short is a shape id to
					// resolve and append.
					if (recordType == 131) {
						short shapeId = ByteReader.readShort(recordBytes, 0);
						Shape shape = this.getShapeLookup().getShape(shapeId);
						this.getShapes().add(shape);
					}
				}

			}
		}
	}

	public void loadShapeRef(Chunk chunk) {
		// The shape id is the chunk's first four bytes.
		int shapeId = ByteReader.readInt(chunk.getData(), 0);
		Shape shape = this.getShapeLookup().getShape(shapeId);
		this.getShapes().add(shape);
	}

	public void applyStyleSheets(Chunk chunk) {
		// Style ids are read only from version 6 on. The line, fill and text ids are ints at
		// offsets 42, 34 and 50.
		if (this.version.getVersion() >= 6) {
			int lineStyleId = ByteReader.readInt(chunk.getData(), 42);
			int fillStyleId = ByteReader.readInt(chunk.getData(), 34);
			int textStyleId = ByteReader.readInt(chunk.getData(), 50);
			this.getPageSheet().setLineStyle(this.diagram.getStyleSheets().getByID(lineStyleId));
			this.getPageSheet().setFillStyle(this.diagram.getStyleSheets().getByID(fillStyleId));
			this.getPageSheet().setTextStyle(this.diagram.getStyleSheets().getByID(textStyleId));
		}
	}

	public void applyUniqueId(Chunk chunk) {
		this.getPageSheet().setUniqueID(new RecordSource(ByteReader.readIdBytes(chunk.getData(), 0)));
	}

	public void loadShapeRefs(Chunk chunk) throws Exception {
		byte[] data = chunk.getData();
		int docVersion = this.version.getVersion();
		// With a checksum, its bytes are appended after the chunk data, and the id list below
		// reads from the combined array.
		if (chunk.getHeader().hasChecksum()) {
			data = new byte[chunk.getData().length + chunk.getChecksum().getData().length];
			System.arraycopy(chunk.getData(), 0, data, 0, chunk.getData().length);
			System.arraycopy(chunk.getChecksum().getData(), 0, data, chunk.getData().length,
					chunk.getChecksum().getData().length);
		}

		// Versions 3 to 5 read the packed table at the end of the chunk itself instead of the
		// combined array.
		if (docVersion == 3 || docVersion == 4 || docVersion == 5) {
			this.loadShapeList(chunk);
		} else {
			if (data.length <= 20) {
				return;
			}

			int unusedIndex = 0;
			int unusedShapeId = 0;
			// The count is at offset 20, and ids follow from offset 32, four bytes each, stopping
			// at the count or at the end of the data.
			int shapeCount = ByteReader.readInt(data, 20);
			Iterable shapeChunks = this.chunks.filterByType(131);
			int i = 0;

			for (int j = 32; i < shapeCount && j < data.length; j += 4) {
				int shapeId = ByteReader.readInt(data, j);
				Iterator iterator = shapeChunks.iterator();

				// Each id is matched against the type-131 chunks by header id; an id with no match
				// adds nothing.
				while (iterator.hasNext()) {
					Chunk shapeChunk = (Chunk) iterator.next();
					if (shapeChunk.getHeader().getId() == shapeId) {
						this.loadShapeRef(shapeChunk);
						break;
					}
				}

				++i;
			}

		}
	}

	public void loadNestedRecords(Chunk chunk) throws Exception {
		// Nested records are read only up to version 5, using the same backwards table layout as
		// loadShapeList.
		if (this.version.getVersion() > 5) {
			return;
		}

		int dataLength = chunk.getData().length;
		short shapeCount = ByteReader.readShort(chunk.getData(), dataLength - 4);
		short recordsEnd = ByteReader.readShort(chunk.getData(), dataLength - 2);
		if (shapeCount == 0) {
			return;
		}

		if (dataLength < 4 + shapeCount * 4) {
			return;
		}

		for (int n = 0; n < shapeCount; ++n) {
			int typeIndex = dataLength - 4 - 4 * (n + 1);
			short recordType = ByteReader.readShort(chunk.getData(), typeIndex);
			int offsetIndex = typeIndex + 2;
			int recordStart = ByteReader.readShort(chunk.getData(), offsetIndex);
			int remainder = recordStart % 4;
			if (remainder != 0) {
				recordStart += 4 - remainder;
			}

			short recordEnd;
			if (n == shapeCount - 1) {
				recordEnd = recordsEnd;
			} else {
				recordEnd = ByteReader.readShort(chunk.getData(), dataLength - 4 - 4 * (n + 2) + 2);
			}

			if (recordStart > recordsEnd || recordStart >= recordEnd || recordEnd > dataLength) {
				return;
			}

			int recordSize = recordEnd - recordStart;
			byte[] recordBytes = new byte[recordSize];
			System.arraycopy(chunk.getData(), recordStart, recordBytes, 0, recordBytes.length);
			// Unlike loadShapeList, each record goes to dispatchNestedRecord, which handles only
			// page props (146) and transforms (155) and drops other types.
			this.dispatchNestedRecord(recordType, recordBytes);
		}

	}

	public void dispatchNestedRecord(int type, byte[] data) throws Exception {
		if (type == 146) {
			this.loadPagePropsFromBytes(data);
		} else if (type == 155) {
			this.loadXFormFromBytes(data);
		}

	}

	public void loadXFormFromBytes(byte[] data) throws Exception {
		// Uses the same loader as loadXForm, but over raw bytes cut from a nested record.
		ShapeXFormRecord loader = new ShapeXFormRecord(this.version, this.getPageSheet().getXForm(), data);
		loader.load();
	}

	public void loadPagePropsFromBytes(byte[] data) throws Exception {
		PagePropsCell loader = new PagePropsCell(this.version, this.getPageSheet().getPageProps(), data);
		loader.load();
	}

	public void loadForeignData(Chunk chunk) throws Exception {
		ForeignDataLoader loader = new ForeignDataLoader(this.getPageSheet().getForeignData(), chunk, this.chunks);
		loader.load();
	}

	public void remapShapeIds(Chunk chunk) throws Exception {
		// layers starts empty and is iterated after the remapper loads, so every chunk the
		// remapper adds becomes a Layer on the page.
		RecordList shapeRecords = this.chunks.filterByType(168);
		RecordList layers = new RecordList();
		ShapeIdRemapper remapper = new ShapeIdRemapper(this.pageSheet.getContext(), chunk, shapeRecords, layers);
		remapper.load();

		Iterator iterator = layers.iterator();
		while (iterator.hasNext()) {
			this.loadLayer((Chunk) iterator.next());
		}

	}

	public void loadLayer(Chunk chunk) throws Exception {
		Layer layer = new Layer(this.getPageSheet().getContext());
		// Every layer shares the single string collection built in the constructor.
		LayerReader loader = new LayerReader(this.version, layer, chunk, this.textReader);
		loader.load();
		this.getPageSheet().getLayers().add(layer);
	}

	public void loadPageProps(Chunk chunk) throws Exception {
		// Page props come either from a type-146 chunk here or from a nested record via
		// loadPagePropsFromBytes.
		PageSheetWriter loader = new PageSheetWriter(this.version, this.getPageSheet().getPageProps(), chunk);
		loader.load();
	}

	public void loadForeign(Chunk chunk) throws Exception {
		ForeignSectionReader loader = new ForeignSectionReader(this.version, this.getPageSheet().getForeign(), chunk);
		loader.load();
	}

	public void loadConnection(Chunk chunk) throws Exception {
		// Connection rows from type-153 chunks and connection shapes from type-185 chunks both go
		// into the same connections collection.
		Connection connection = new Connection(this.getPageSheet().getContext());
		ConnectionLoaderBase loader = new ConnectionLoaderBase(this.version, connection, chunk, this.textReader);
		loader.load();
		this.getPageSheet().getConnections().add(connection);
	}

	public void loadXForm(Chunk chunk) throws Exception {
		ShapeXFormRecord loader = new ShapeXFormRecord(this.version, this.getPageSheet().getXForm(), chunk);
		loader.load();
	}

	public void loadScratch(Chunk chunk) throws Exception {
		Scratch scratch = new Scratch(this.getPageSheet().getContext());
		ScratchSection loader = new ScratchSection(this.version, scratch, chunk, this.textReader);
		loader.load();
		this.getPageSheet().getScratchs().add(scratch);
	}

	public void loadAct(Chunk chunk) throws Exception {
		Act act = new Act(this.getPageSheet().getContext());
		ActRow loader = new ActRow(this.version, act, chunk, this.textReader, this.dataReader);
		loader.load();
		this.getPageSheet().getActs().add(act);
	}

	public void loadUser(Chunk chunk) throws Exception {
		User user = new User(this.getPageSheet().getContext());
		// Versions up to 5 use a different user-row reader than later versions.
		if (this.version.getVersion() <= 5) {
			new UserLoader(this.version, user, chunk, this.textReader, this.dataReader).load();
		} else {
			new UserRecordReader(this.version, user, chunk, this.textReader, this.dataReader).load();
		}

		this.getPageSheet().getUsers().add(user);
	}

	public void loadProp(Chunk chunk) throws Exception {
		Prop prop = new Prop(this.getPageSheet().getContext());
		new PropertyDefinitionLoader(this.version, prop, chunk, this.textReader, this.dataReader).load();

		this.getPageSheet().getProps().add(prop);
	}

	public void loadRulerGrid(Chunk chunk) throws Exception {
		RulerGridWriter loader = new RulerGridWriter(this.version, this.getPageSheet().getRulerGrid(), chunk);
		loader.load();
	}

	public void loadConnectionShape(Chunk chunk) throws Exception {
		Connection connection = new Connection(this.getPageSheet().getContext());
		ConnectionShapeLoader loader = new ConnectionShapeLoader(this.version, connection, chunk, this.dataReader,
				this.textReader);
		loader.load();
		this.getPageSheet().getConnections().add(connection);
	}

	public void loadPageLayout(Chunk chunk) throws Exception {
		PageLayoutReader loader = new PageLayoutReader(this.version, this.getPageSheet().getPageLayout(), chunk);
		loader.load();
	}

	public void loadHyperlink(Chunk chunk) throws Exception {
		Hyperlink hyperlink = new Hyperlink(this.getPageSheet().getContext());
		HyperlinkRecord loader = new HyperlinkRecord(this.version, hyperlink, chunk, this.textReader, this.dataReader);
		loader.load();
		this.getPageSheet().getHyperlinks().add(hyperlink);
	}

	public void loadSmartTagDef(Chunk chunk) throws Exception {
		SmartTagDef smartTagDef = new SmartTagDef(this.getPageSheet().getContext());
		SmartTagLoader loader = new SmartTagLoader(this.version, smartTagDef, chunk, this.textReader, this.dataReader);
		loader.load();
		this.getPageSheet().getSmartTagDefs().add(smartTagDef);
	}

	public void loadPrintProps(Chunk chunk) throws Exception {
		PrintPropsReader loader = new PrintPropsReader(this.version, this.getPageSheet().getPrintProps(), chunk);
		loader.load();
	}

	public void loadIndexedRecord(Chunk chunk, int i) throws Exception {
		boolean hasShape = false;
		// Requires i to be at least 1, since the preceding chunk is read.
		int previousChunkType = ((Chunk) this.chunks.get(i - 1)).getChunkType();
		// After a 168 or 180 chunk, any earlier type-131 chunk marks this record as belonging to a
		// shape.
		if (previousChunkType == 168 || previousChunkType == 180) {
			for (int j = 0; j < i - 1; ++j) {
				if (((Chunk) this.chunks.get(j)).getChunkType() == 131 || previousChunkType == 40) {
					hasShape = true;
					break;
				}
			}
		}

		// Shape-related records are loaded into the style map, and everything else reloads the
		// data map.
		if (previousChunkType == 131 || previousChunkType == 40 || hasShape) {
			this.styleReader.loadFrom(chunk, this.version.getVersion());
		} else {
			this.dataReader.reloadFrom(chunk, true, this.version.getVersion());
		}

	}
}
