/*
 * Decodes one binary paragraph record into a Para. readSections pulls the row index, six
 * measurement fields and an alignment byte from fixed byte offsets. applyFormulas then uses a flag
 * byte to link each field's formula to the matching paragraph inherited from a master shape or a
 * text-style chain, matched by row index.
 */
package com.aspose.diagram;

class ParaBinaryReader extends ShapeSheetRecord
{
	public ParaBinaryReader(BinaryDocumentReader vClient, Para para, byte[] data, StringPropertyCollection srcstrings) throws Exception
	{
		super(vClient, data, para.getNode(),59,srcstrings);
		this.para = para;
		this.data = data;
	}

	private byte[] data;
	private Para para;

	@Override
	protected void applyFormulas() throws Exception
	{
		// Records shorter than 59 bytes lack the flag byte at offset 58, so no inherited formulas
		// are applied.
		if (data.length < 59)
			return;
		// byte 58 holds one flag bit per inherited formula
		int nInherited = data[58] & 0xff;
		Para inherited = createItems();
		// Each field passes its position 0 to 6 and the bit 1 << position; for example, SpBefore
		// is position 4 with mask 0x10. When no inherited paragraph exists, every call passes null
		// as the source.
		readInheritedFormula(para.getIndFirst().getUfe(), inherited == null ? null : inherited.getIndFirst().getUfe(), 0, nInherited, 1);
		readInheritedFormula(para.getIndLeft().getUfe(), inherited == null ? null : inherited.getIndLeft().getUfe(), 1, nInherited, 2);
		readInheritedFormula(para.getIndRight().getUfe(), inherited == null ? null : inherited.getIndRight().getUfe(), 2, nInherited, 4);
		readInheritedFormula(para.getSpLine().getUfe(), inherited == null ? null : inherited.getSpLine().getUfe(), 3, nInherited, 8);
		readInheritedFormula(para.getSpBefore().getUfe(), inherited == null ? null : inherited.getSpBefore().getUfe(), 4, nInherited, 0x10);
		readInheritedFormula(para.getSpAfter().getUfe(), inherited == null ? null : inherited.getSpAfter().getUfe(), 5, nInherited, 0x20);
		readInheritedFormula(para.getHorzAlign().getUfe(), inherited == null ? null : inherited.getHorzAlign().getUfe(),6, nInherited, 0x40);
	}

	@Override
	protected void readSections() throws Exception 
	{
		readIx();
		initContext();
		readIndLeft();
		readIndRight();
		readSpLine();
		readSpBefore();
		readSpAfter();
		readHorzAlign();
	}

	/**
	 * When the context master shape has a paragraph collection, its entry with the same IX is
	 * used, falling back to the master shape's text-style chain. Otherwise the current shape's
	 * text-style chain is searched, and failing that the master's. Returns null when nothing
	 * matches.
	 */
	private Para createItems()
	{
		Para inherited = null;
		if(getContextMasterShape()!=null && getContextMasterShape().getParas()!=null)
		{
			inherited=getContextMasterShape().getParas().getByIX(para.getIX());
			if(inherited==null)
				inherited=findParaInStyles(getContextMasterShape().getTextStyle());
		}
		else if(getShapeContext().getShape()!=null)
			inherited=findParaInStyles(getShapeContext().getShape().getTextStyle());
		else if(getShapeContext().getMaster()!=null)
			inherited=findParaInStyles(getShapeContext().getMaster().getTextStyle());
		return inherited;
	}
	
	/**
	 * Follows each style sheet's parent text style until one holds a paragraph with this IX.
	 */
	private Para findParaInStyles(StyleSheet ss)
	{
		Para inherited=null;
		while(ss!=null){
			inherited=ss.getParas().getByIX(para.getIX());
			if(inherited!=null)
				break;
			ss=ss.getTextStyle();
		}
		return inherited;
	}
	/**
	 * IndFirst sits at offsets 2 and 3; each later field starts 9 bytes further on (11, 20, 29,
	 * 38, 47).
	 */
	private void initContext() throws Exception
	{
		readUnit(para.getIndFirst().getUfe(), 2);
		readDouble(para.getIndFirst(), 3);
	}

	private void readIndLeft() throws Exception 
	{
		readUnit(para.getIndLeft().getUfe(), 11);
		readDouble(para.getIndLeft(), 12);
	}

	private void readIndRight() throws Exception
	{
		readUnit(para.getIndRight().getUfe(), 20);
		readDouble(para.getIndRight(), 21);
	}

	private void readSpLine() throws Exception
	{
		readUnit(para.getSpLine().getUfe(),29);
		readDouble(para.getSpLine(),30);
	}

	private void readSpBefore() throws Exception
	{
		readUnit(para.getSpBefore().getUfe(), 38);
		readDouble(para.getSpBefore(),39);
	}

	private void readSpAfter() throws Exception 
	{
		readUnit(para.getSpAfter().getUfe(), 47);
		readDouble(para.getSpAfter(),48);
	}

	private void readHorzAlign()
	{
		// Read as an unsigned byte, so values 128 to 255 stay positive.
		para.getHorzAlign().setValue(data[56] & 0xff);
	}

	private void readIx() throws Exception
	{
		para.setIndex(ByteReader.readInt(data, 0));
	}

}
