/*
 * Base for 8-byte field records that name a field by a one-byte key plus a type code the subclass
 * supplies. format looks the name up in the shared factory, and toBytes rebuilds the record
 * layout.
 */
package com.aspose.diagram;

import com.aspose.diagram.internal.system.ByteConverter;

abstract class FieldRecord extends IntRange {
	private int fieldKey;
	private SimpleFieldsFactory fieldsFactory;

	public FieldRecord(byte[] data, int offset, SimpleFieldsFactory fieldsFactory) {
		super(8);
		// The key is the seventh byte of the record, masked to the range 0–255.
		this.fieldKey = data[6 + offset] & 255;
		this.fieldsFactory = fieldsFactory;
	}

	public FieldRecord(int fieldKey, SimpleFieldsFactory fieldsFactory) {
		super(8);
		this.fieldsFactory = fieldsFactory;
		this.fieldKey = fieldKey;
	}

	@Override
	public String format(String... arg0) throws Exception {
		return this.fieldsFactory.fieldNameFromKey(this.typeCode(), this.getFieldKey());
	}

	@Override
	public byte[] toBytes() {
		byte[] bytes = new byte[this.getLength()];
		bytes[0] = 114;
		System.arraycopy(ByteConverter.getBytes(this.typeCode()), 0, bytes, 1, 4);
		bytes[5] = 1;
		// The narrowing cast keeps only the low byte, matching the one-byte key read back at the
		// same offset.
		bytes[6] = (byte) this.fieldKey;
		bytes[7] = -64;
		return bytes;
	}

	protected abstract int typeCode();

	protected int getFieldKey() {
		return this.fieldKey;
	}

	protected SimpleFieldsFactory getFieldsFactory() {
		return this.fieldsFactory;
	}
}
