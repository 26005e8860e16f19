/*
 * Loads foreign (image, OLE or ink) data for one object. execute first reads a header that sets
 * the type and layout fields, then decodes the chunk bytes according to that type.
 */
package com.aspose.diagram;

/// <summary>
/// Loads image or OLE data
/// </summary>
class ForeignDataLoader extends ElementProcessor {
	private ForeignData foreignData;
	private byte[] value;
	private RecordList rl;

	public ForeignDataLoader(ForeignData data, Chunk c, RecordList rl)
			throws Exception {
		super(data.getNode());
		this.foreignData = data;
		this.value = c.getData();
		this.rl = rl;
	}

	@Override
	protected void execute() throws Exception {
		this.loadFromRecord();
		this.decodeValue();
	}

	private void loadFromRecord() throws Exception {
		// Record type 152 holds the header directly.
		Chunk c = rl.findByType(152);
		if (c != null)
			parseHeader(c.getData());
		else {
			try {
				// Record type 104 holds the header after a 236-byte prefix. A record shorter than
				// 236 bytes gives a negative array size; that exception is swallowed and leaves
				// the type unset.
				c = rl.findByType(104);
				if (c != null) {
					int ofssetLen = 236;
					byte[] temp = new byte[c.getData().length - ofssetLen];
					System.arraycopy(c.getData(), ofssetLen, temp, 0, c.getData().length - ofssetLen);
					parseHeader(temp);
				}
			} catch (Exception ex) {
			}
		}
	}

	private void parseHeader(byte[] ba) throws Exception {
		// Byte 36 selects the kind: 1 is OLE (type 32), 3 and 4 are images (types 16 and 8), and 8
		// is type 64. Any other value leaves the type unchanged.
		int val = (int) ba[36] & 0xFF;
		switch (val) {
		case 1:
			parseOle(ba);
			break;
		case 3:
			parseImage(ba, 16);
			break;
		case 4:
			parseImage(ba, 8);
			break;
		case 8:
			foreignData.setForeignType(64);
			break;
		}
	}

	private void parseOle(byte[] ba) throws Exception {
		foreignData.setForeignType(32);
		// For OLE, the compression level is the 32-bit value at offset 41 and the compression type
		// is the unsigned byte at 49.
		foreignData.setCompressionLevel(ByteReader.readInt32(ba, 41));
		foreignData.setCompressionType((int) ba[49] & 0xFF);
	}

	private void parseImage(byte[] ba, int foreignType) throws Exception {
		foreignData.setForeignType(foreignType);
		foreignData.setMappingMode(ByteReader.readInt16(ba, 38));
		foreignData.setExtentX(ByteReader.readInt16(ba, 40));
		foreignData.setExtentY(ByteReader.readInt16(ba, 42));
	}

	private void decodeValue() throws Exception {
		// Type 32 with compression type 0 is wrapped as a bitmap. Type 64 is parsed as ink
		// geometry, and the raw bytes are kept even when parsing fails.
		if (foreignData.getForeignType() == 32
				&& foreignData.getCompressionType() == 0) {
			decodeBitmap();
		} else if (foreignData.getForeignType() == 64) {
			try {
				IsfParser reader = new IsfParser(
						new com.aspose.diagram.runtime.system.io.ByteArrayStream(
								this.value));
				GeometryCollection geometries = reader.parse();
				foreignData.setGeometries(geometries);
				foreignData.setValue(this.value);
			} catch (Exception ex) {
				// the raw value is kept when the ink data cannot be parsed
				foreignData.setValue(this.value);
			}
		} else {
			foreignData.setValue(value);
		}

		// A type still at MIN_VALUE means no header set it, so it is derived afterwards from the
		// stored data.
		if (foreignData.getForeignType() == Integer.MIN_VALUE) {
			foreignData.updateForeignType();
		}
	}

	private void decodeBitmap() throws Exception {
		// Empty data leaves the value unset.
		if (value.length == 0)
			return;

		byte[] bitmap = com.aspose.diagram.pdf.ImageUtils
				.wrapDibAsBitmap(value);
		foreignData.setValue(bitmap);
	}
}
