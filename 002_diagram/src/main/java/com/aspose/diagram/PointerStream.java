/*
 * Parses a stream's content into a list of pointer records and turns each record into a child
 * node. The constructor sets the format version, prepares the content, reads the pointers through
 * readers from the parent factory, and then links the children. readPointers must run before
 * linkChildren, because linkChildren walks the collection that readPointers fills. The format
 * version is the header's size for a LegacyChunkHeader and 6 otherwise. Versions up to 5 use fixed
 * 16-byte pointers, and higher versions use a counted list of variable-size pointers.
 */
package com.aspose.diagram;

import com.aspose.diagram.CharRepeater;
import java.util.Iterator;

class PointerStream extends ShapeNode {
	private BiffRecordCollection pointers;
	private FormatReaderFactory parent;
	private int dataOffset;
	private int formatVersion;

	public PointerStream(BiffRecord biffRecord, byte[] data, FormatReaderFactory parent) throws Exception {
		super(biffRecord, data);
		pointers = new BiffRecordCollection();
		formatVersion = 6;
		this.parent = parent;
		if ((biffRecord instanceof LegacyChunkHeader)) {
			formatVersion = biffRecord.getSize();
		} else {
			formatVersion = 6;
		}
		// Compressed content is expanded before the pointers are read from it.
		getContent().prepare();
		readPointers();
		linkChildren(data);
	}

	public BiffRecordCollection pointers() {
		return pointers;
	}

	@Override
	public String toString() {
		return CharRepeater.format("Pointer stream: format={0}, type={1}, number of pointers={2}.",
				getShapeData().getFlags(), getShapeData().getType(), pointers().getCount());
	}

	private void readPointers() throws Exception {
		if (((getContent().getBytes().length) <= 0)) {
			return;
		}
		if (formatVersion <= 5) {
			// Older formats: fixed 16-byte pointers following a type-specific header
			dataOffset = ByteReader.readInt(getContent().getBytes(), 0);
			int currentPointer = 4;

			// Pointers start after a header whose size depends on the stream index. For example,
			// index 20 starts at byte 132, and an index not listed here starts at byte 4, right
			// after the offset int.
			if (getIndex() == 29) {
				currentPointer = 32;
			} else {
				if (getIndex() == 30) {
					currentPointer = 56;
				} else {
					if (getIndex() == 63) {
						currentPointer = 44;
					} else {
						if (getIndex() == 78) {
							currentPointer = 32;
						} else {
							if (getIndex() == 68) {
								currentPointer = 12;
							} else {
								if (getIndex() == 39) {
									currentPointer = 12;
								} else {
									if (getIndex() == 20) {
										currentPointer = 132;
									}
								}
							}
						}
					}
				}
			}
			int count = 0;
			do {
				// Stops once fewer than 16 bytes remain. A 40-byte content starting at byte 4
				// yields pointers at 4 and 20 only, because 36 + 16 exceeds 40.
				if (((currentPointer + 16) > (getContent().getBytes().length))) {
					return;
				}
				pointers().addEntry(parent.createReader(getContent().getBytes(), currentPointer, formatVersion));
				currentPointer = currentPointer + 16;
			} while ((currentPointer < getContent().getBytes().length));

			return;
		}
		// Newer formats: the first int points to a pointer count followed by variable-size pointers
		dataOffset = ByteReader.readInt(getContent().getBytes(), 0);
		// The offset must leave room for the 4-byte count. A negative or too-large offset leaves
		// the list empty.
		if ((dataOffset > (getContent().getBytes().length - 4) || dataOffset < 0)) {
			return;
		}
		int number = ByteReader.readInt(getContent().getBytes(), dataOffset);
		// The first pointer begins 8 bytes past dataOffset, so an offset of 100 puts it at byte
		// 108.
		int dataPointer = 4 + dataOffset + 4;
		// A count larger than the content's byte length is treated as invalid, and nothing is
		// read.
		if (number > (getContent().getBytes().length)) {
			return;
		}
		for (int i = 0; i < number; i++) {
			if ((dataPointer < 0) || (dataPointer >= (getContent().getBytes().length))) {
				return;
			}
			pointers().addEntry(parent.createReader(getContent().getBytes(), dataPointer, formatVersion));
			// Each record's getKind() value is the step to the next pointer, so consecutive
			// pointers can differ in size.
			dataPointer = dataPointer + ((BiffRecord) pointers().get(i)).getKind();
		}

	}

	/**
	 * Children are built from the full data buffer given to the constructor, not from the prepared
	 * content, and are added in pointer order.
	 */
	private void linkChildren(byte[] data) throws Exception {
		Iterator iterator = pointers().iterator();
		while (iterator.hasNext()) {
			BiffRecord biffRecord = ((BiffRecord) iterator.next());
			ShapeNode node = biffRecord.createReader(data, parent);
			getChildren().add(node);
		}
	}
}
