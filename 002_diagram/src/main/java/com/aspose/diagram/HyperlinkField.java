package com.aspose.diagram;

/**
 * Both constructors pass the same name and code, so parsed and newly created tokens match.
 */
class HyperlinkField extends FunctionToken {

	public HyperlinkField(byte[] header, int headerSize) throws Exception {
		super(header, headerSize, "HYPERLINK", 1073741980);
	}

	public HyperlinkField() {
		super("HYPERLINK", 1073741980);
	}

}
