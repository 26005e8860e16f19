/*
 * Loads a binary diagram file in two steps. Each constructor opens a compound storage from a path
 * or a stream and reads the whole "VisioDocument" stream into memory. loadDocument must then be
 * called before getDocument, getSheets or getFactory return anything but null. It reads the format
 * version from the header, refuses versions outside 3 to 4096, and builds the node tree, the
 * string table reader and the expression item factory for that version. The currency formatter is
 * created in the constructor and shared through getTable.
 */
package com.aspose.diagram;

import com.aspose.diagram.runtime.system.io.ByteArrayStream;

class BinaryDocumentReader
{
	private CompoundStreamWriter storage;
	private byte[] documentBytes;
	private ShapeNode document;
	private StringTableReader sheets;
	private CurrencyFormatter table;
	private ExpressionItemFactory itemFactory;
	private int version;
	
	public BinaryDocumentReader(String path) throws Exception {
		this.table = new CurrencyFormatter();
		this.storage = new CompoundStreamWriter(path);
		this.loadVisioDocument();
	}

	public BinaryDocumentReader(com.aspose.diagram.runtime.system.io.DiagramModel stream) throws Exception {
		this.table = new CurrencyFormatter();
		this.storage = new CompoundStreamWriter(stream);
		this.loadVisioDocument();
	}

	public ShapeNode getDocument() {
		return this.document;
	}

	CompoundStreamWriter getReader() {
		return this.storage;
	}

	StringTableReader getSheets() {
		return this.sheets;
	}

	int getVersion() {
		return this.version;
	}

	CurrencyFormatter getTable() {
		return this.table;
	}

	ExpressionItemFactory getFactory() {
		return this.itemFactory;
	}

	public void loadDocument() throws Exception {
		// the file format version is stored little-endian at offset 26
		this.version = this.documentBytes[26] & 255 | (this.documentBytes[27] & 255) << 8;
		// Only versions 3 through 4096 pass both checks. For example, bytes 11 and 0 at offsets 26
		// and 27 give version 11.
		if (this.version < 3) {
			ExceptionThrower.throwDiagramError(ErrorMessages.getMessage("versionerr2"));
		}

		if (this.version > 4096) {
			ExceptionThrower.throwDiagramError(ErrorMessages.getMessage("versionerr"));
		}

		FormatReaderFactory readerFactory = new FormatReaderFactory(this.version);
		// The node tree is parsed from byte offset 36. The same factory that picks the top-level
		// reader is also passed into the reader it produced.
		this.document = readerFactory.createReader(this.documentBytes, 36, this.version).createReader(this.documentBytes, readerFactory);
		// This must come after the document is set, because the string table reader is built from
		// it.
		this.sheets = new StringTableReader(this.document, this.version);
		this.itemFactory = new ExpressionItemFactory(this.version);
	}

	private void loadVisioDocument() throws Exception {
		ByteArrayStream stream = this.getReader().getRoot().openStream("VisioDocument");
		// A missing stream is reported through ExceptionThrower. The finally block still checks
		// for null before closing.
		if (stream == null) {
			ExceptionThrower.throwDiagramError("The VisioDocument stream was not found.");
		}
		try {
			this.documentBytes = stream.toArray();
		} finally {
			if (stream != null) {
				stream.close();
			}

		}

	}
}
