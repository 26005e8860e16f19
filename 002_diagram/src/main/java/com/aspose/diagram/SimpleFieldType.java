/*
 * A field record whose type code is always 9; both constructors pass their arguments straight to
 * FieldRecord.
 */
package com.aspose.diagram;

class SimpleFieldType extends FieldRecord {
	public SimpleFieldType(byte[] data, int index, SimpleFieldsFactory factory) {
            super(data, index, factory);
	}

	public SimpleFieldType(int index, SimpleFieldsFactory factory) {
            super(index, factory);
	}

	@Override
        protected int typeCode() {
		return 9;
	}
}
