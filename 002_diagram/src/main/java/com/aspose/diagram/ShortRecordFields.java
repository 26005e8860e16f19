/*
 * A FieldRecord with type code 0x10, built either from a buffer and header size or from an index.
 */
package com.aspose.diagram;

class ShortRecordFields extends FieldRecord {
	public ShortRecordFields(byte[] buffer, int headerSize, SimpleFieldsFactory parent) {
		super(buffer, headerSize, parent);
	}

	public ShortRecordFields(int index, SimpleFieldsFactory parent) {
		super(index, parent);
	}

	@Override
	protected int typeCode() {
		return 0x10;
	}

}
