package com.aspose.diagram;

class ActionsComplexField2 extends ComplexFieldEntry {

	public ActionsComplexField2(byte[] data, int offset, ComplexFieldsFactory context) throws Exception {
		super(data, offset, context);
	}
	
	
	@Override
	protected String getTemplate() {
		// Name pattern with two positional slots, {0} then {1}.
		return "Actions.{0}.{1}";
	}

}
