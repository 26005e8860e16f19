/*
 * Reads a layer member's single cell from a shape sheet record. readSections reads the unit value
 * at row 0 into the member's value, and applyFormulas then reads the formula string for row 0,
 * column 0. Both constructors pass 6 as the last base argument.
 */
package com.aspose.diagram;

class LayerMemberReader extends ShapeSheetRecord {
	
    private LayerMem layerMember;
    private byte[] data;

    public LayerMemberReader(BinaryDocumentReader context, LayerMem shape, Chunk proxyRecord) throws Exception {
        super(context, proxyRecord.getData(), shape.getNode(), 6);
        this.layerMember = shape;
        this.data = proxyRecord.getData();
    }

    public LayerMemberReader(BinaryDocumentReader context, LayerMem shape, byte[] data) throws Exception {
        super(context, data, shape.getNode(), 6);
        this.layerMember = shape;
        this.data = data;
    }
   
    @Override
	protected void readSections() throws Exception {
		readUnit(layerMember.getLayerMember().getUfev(), 0);		
	}

    @Override
	protected void applyFormulas() throws Exception
    {
        createItems();
    }
	
	private void createItems() throws Exception
	{
		readFormulaString(layerMember.getLayerMember(), 0, 0);
	}
}
