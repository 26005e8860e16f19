package com.aspose.diagram;

/**
 * Class DocLastSaveRecord.
 * 
 */
class DocLastSaveRecord extends ConstantBase {
	/**
	 * Constructor.
	 */
	public DocLastSaveRecord() {
		super(0, "DOCLASTSAVE", 0x400000a9);

	}

	/**
	 * Property Tag.
	 * 
	 * @return byte
	 */
	@Override
	protected byte getTag() {
		// This is the same tag byte that ThemeValueRecord writes for code 1.
		return 122;
	}
}
