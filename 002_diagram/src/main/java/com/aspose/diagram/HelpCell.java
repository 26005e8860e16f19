package com.aspose.diagram;

/**
 * Class used to load and store Help section in ShapeSheet
 */
class HelpCell extends ShapeSheetRecord {
	
	private Help helpInfo;
	private byte[] data;
	
	public HelpCell(final BinaryDocumentReader context, final Help helpInfo, final byte[] chunk) throws Exception {
		// Record type 0x16 goes to the base class.
		super(context, chunk, helpInfo.getNode(), 0x16);
		this.helpInfo = helpInfo;
		data = chunk;
	}

	@Override
	protected void applyFormulas() throws Exception {
		readFormulaV(helpInfo.getHelpTopic().getUfev(), 0);
		readFormulaV(helpInfo.getCopyright().getUfev(), 1);
	}
	
	@Override
	protected void readSections() throws Exception
	{
		createItems();
		initContext();
	}

	private void createItems() throws Exception {
		readFormulaString(helpInfo.getHelpTopic(), 0, 0);
	}

	private void initContext() throws Exception {
		readFormulaString(helpInfo.getCopyright(), 2, 1);
	}
}
