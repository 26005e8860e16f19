/*
 * Field record built either from raw bytes at an index or from an id, and it reports type code
 * 0xB.
 */
package com.aspose.diagram;

class SimpleFieldsRecord extends FieldRecord {
	public SimpleFieldsRecord(byte[] data, int index, SimpleFieldsFactory factory) {
		super(data, index, factory);
	}
		
	public SimpleFieldsRecord(int id, SimpleFieldsFactory factory) {
		super(id, factory);
	}	

	@Override
	protected int typeCode() {
		return 0xB;
	}
}
