package com.aspose.diagram;

class FilenameFunction extends ConstantBase {
	public FilenameFunction() {
		super(0, "FILENAME", 0x400000AE);
	}

	@Override
	protected byte getTag() {
		return 0x7a;
	}
}
