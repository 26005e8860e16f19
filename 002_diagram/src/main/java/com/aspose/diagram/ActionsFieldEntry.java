/*
 * Complex field entry built by the base class from the bytes at the given offset, supplying the
 * template "Actions.{0}.{1}".
 */
package com.aspose.diagram;

class ActionsFieldEntry extends ComplexFieldEntry {

	public ActionsFieldEntry(byte[] data, int offset, ComplexFieldsFactory context) throws Exception {
		super(data, offset, context);
	}
	
	
	@Override
	protected String getTemplate() {
		return "Actions.{0}.{1}";
	}

}
