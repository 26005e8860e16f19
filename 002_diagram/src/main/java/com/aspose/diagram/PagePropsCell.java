/*
 * Decodes the fixed-layout PageProps record of a binary ShapeSheet into a PageProps object.
 * readSections takes each value from a fixed byte offset in the chunk. applyFormulas reads each
 * cell's formula under its own index, and that index differs from the byte offset.
 */
package com.aspose.diagram;

/**
 * Class used to load PageProps section in ShapeSheet
 */
class PagePropsCell extends ShapeSheetRecord {
	
	private PageProps pageProps;
	private byte[] data;
	
	public PagePropsCell(final BinaryDocumentReader context, final PageProps pageProps, final byte[] chunk) throws Exception {
		super(context, chunk, pageProps.getNode(), 0x67);
		this.pageProps = pageProps;
		data = chunk;
	}

	@Override
	protected void applyFormulas() throws Exception {
        // Formula indices jump from 7 to 26 and then run from 34 to 38; they number cells, not
        // byte positions.
        readFormula(pageProps.getPageWidth().getUfe(), 0);
        readFormula(pageProps.getPageHeight().getUfe(), 1);
        readFormula(pageProps.getShdwOffsetX().getUfe(), 2);
        readFormula(pageProps.getShdwOffsetY().getUfe(), 3);
        readFormula(pageProps.getPageScale().getUfe(), 4);
        readFormula(pageProps.getDrawingScale().getUfe(), 5);
        readFormula(pageProps.getDrawingSizeType().getUfe(), 6);
        readFormula(pageProps.getDrawingScaleType().getUfe(), 7);
        readFormula(pageProps.getInhibitSnap().getUfe(), 26);
        readFormula(pageProps.getUIVisibility().getUfe(), 34);
        readFormula(pageProps.getShdwType().getUfe(), 35);
        readFormula(pageProps.getShdwObliqueAngle().getUfe(), 36);
        readFormula(pageProps.getShdwScaleFactor().getUfe(), 37);
        readFormula(pageProps.getDrawingResizeType().getUfe(), 38);
    }

	@Override
	protected void readSections() throws Exception {
		// Measured values sit every 9 bytes: width at 0/1, height at 9/10, shadow offsets at 18/19
		// and 27/28, page scale at 36/37 and drawing scale at 45/46, so each double ends just
		// before the next unit byte.
		createItems();
		initContext();
        readShdwOffsetX();
        readShdwOffsetY();
        readPageScale();
        readDrawingScale();
        readDrawingSizeType();
        readDrawingScaleType();
        readInhibitSnap();
        readUIVisibility();
        readShdwType();
        readShdwObliqueAngle();
        readShdwScaleFactor();
        readDrawingResizeType();
	}
	
	// Each value is stored as a unit byte followed by an 8-byte double
	private void createItems() throws Exception {
		readUnit(pageProps.getPageWidth().getUfe(), 0);
        readDouble(pageProps.getPageWidth(), 1);
	}
	
    private void initContext() throws Exception {
    	readUnit(pageProps.getPageHeight().getUfe(), 9);
        readDouble(pageProps.getPageHeight(), 10);
	}
    
    private void readShdwOffsetX() throws Exception {
    	readUnit(pageProps.getShdwOffsetX().getUfe(), 18);
        readDouble(pageProps.getShdwOffsetX(), 19);
	}
    
    private void readShdwOffsetY() throws Exception {
    	readUnit(pageProps.getShdwOffsetY().getUfe(), 27);
        readDouble(pageProps.getShdwOffsetY(), 28);
	}
    
    private void readPageScale() throws Exception {
    	readUnit(pageProps.getPageScale().getUfe(), 36);
    	readDouble(pageProps.getPageScale(), 37);
	}
    
    private void readDrawingScale() throws Exception {
    	readUnit(pageProps.getDrawingScale().getUfe(), 45);
    	readDouble(pageProps.getDrawingScale(), 46);
	}
    
    private void readDrawingSizeType() {
    	// Masking with 0xFF reads the byte as unsigned, so a stored byte of -1 becomes 255.
    	pageProps.getDrawingSizeType().setValue((int)(data[54]& 0xFF));
	}
    
    private void readDrawingScaleType() {
    	pageProps.getDrawingScaleType().setValue((int)(data[55]& 0xFF));
	}

    private void readInhibitSnap() {
    	// Bytes 56 to 73 are not read by this class; the next value is a boolean at offset 74.
    	readBool(pageProps.getInhibitSnap(), 74);
	}
    
    private void readUIVisibility() {
    	pageProps.getUIVisibility().setValue((int)(data[75]& 0xFF));
	}
    
    private void readShdwType() {
    	pageProps.getShdwType().setValue((int)(data[76]& 0xFF));
	}
    
    private void readShdwObliqueAngle() throws Exception
    {
    	// The angle's double at 78 fills bytes 78 to 85, so the scale factor follows at 86 and
    	// ends at 93, which leaves 94 for the resize type.
    	readUnit(pageProps.getShdwObliqueAngle().getUfe(), 77);
    	readDouble(pageProps.getShdwObliqueAngle(), 78);
	}
    
    private void readShdwScaleFactor() throws Exception
    {
    	// Unlike the other doubles, the scale factor has no unit byte read before it.
    	readDouble(pageProps.getShdwScaleFactor(), 86);
	}
    
    private void readDrawingResizeType() {
    	// Byte 94 is the highest offset read, so the chunk must hold at least 95 bytes or array
    	// indexing throws.
    	pageProps.getDrawingResizeType().setValue((int)(data[94]& 0xFF));
	}
}
