/*
 * Abstract header of a binary record that stores the index, flags, offset, length, type and size
 * set by whoever parses it. Subclasses supply the kind and layout tests, and createReader uses
 * them to turn the record and its raw bytes into the matching stream node.
 */
package com.aspose.diagram;

abstract class BiffRecord {
	private int index;
	private short flags;
	private int offset;
	private int length;

	private int type;
	private int size;

	public int getIndex() {
		return index;
	}

	public void setIndex(int value) {
		index = value;
	}

	public short getFlags() {
		return flags;
	}

	public void setFlags(short value) {
		flags = value;
	}

	public int getOffset() {
		return offset;
	}

	public void setOffset(int value) {
		offset = value;
	}

	public int getLength() {
		return length;
	}

	public void setLength(int value) {
		length = value;
	}

	public int getType() {
		return type;
	}

	public void setType(int value) {
		type = value;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int value) {
		size = value;
	}

	public abstract int getKind();

	public abstract boolean isCompact();

	public abstract boolean isArray();

	public abstract boolean isChain();

	public abstract boolean isEmpty();

	// picks the stream implementation that matches this record's type and flags
	public ShapeNode createReader(byte[] data, FormatReaderFactory context) throws Exception {
		// The checks run in a fixed order and the first match wins: type 20 beats every flag, then
		// array, chain and compact. A record for which both isArray and isChain are true becomes a
		// PointerStream, and one matching none becomes an UnknownStream.
		if (this.getType() == 20) {
			return new TrailerStream(this, data, context);
		}
		if (this.isArray()) {
			return new PointerStream(this, data, context);
		}
		if (this.isChain()) {
			return new ChunkStream(this, data, context);
		}
		if (this.isCompact()) {
			return new StringStreamRecord(this, data);
		}
		return new UnknownStream(this, data);
	}
}
