/*
 * Loads one property definition from a binary chunk into a Prop. readSections fills the Prop's
 * cells from fixed byte offsets in the chunk data, taking the ID from the chunk header and the
 * names from the name table. applyFormulas then gives each cell to the base class's formula
 * readers, with the same cell of the context master shape's matching Prop and one bit of a flag
 * word.
 */
package com.aspose.diagram;

class PropertyDefinitionLoader extends ShapeSheetRecord 
{
	private Prop prop;
	private Chunk source;
	private byte[] propertyDefinitionData;
	private BinaryDocumentReader stream;
	/**
	 * The same collection the base constructor receives as context2; initContext hands it on to
	 * CellFormulaReader.
	 */
	private StringPropertyCollection context3;
	private NameMapCollection nameTable;

	public PropertyDefinitionLoader(BinaryDocumentReader stream, Prop prop, Chunk source, StringPropertyCollection context2, NameMapCollection nameTable) throws Exception 
	{
		super(stream, source.getData(), prop.getNode(), 36, context2);
		this.prop = prop;
		this.source = source;
		this.propertyDefinitionData = source.getData();
		this.stream = stream;
		this.context3 = context2;
		this.nameTable = nameTable;		
	}

	@Override
	protected void applyFormulas() throws Exception
	{
		// The flag short is read at offset 32, so shorter records skip every inherited read but
		// still reach the four string formulas below.
		if(propertyDefinitionData.length >= 33)
		{
		short flag = ByteReader.readShort(propertyDefinitionData, 32);

		// The lookup uses prop's ID, which createItems copies from the chunk header; a missing
		// master shape, Props or matching ID yields null, and each cell is then passed with a null
		// master cell.
		Prop master = (getContextMasterShape() != null && getContextMasterShape().getProps() != null) ? getContextMasterShape().getProps().getByID(prop.getID()) : null;

		// Each mask is 1 shifted left by the formula index passed before it: index 5 pairs with
		// 0x0020, 14 with 0x4000 and 15 with 0x8000.
		readInheritedFormulaV(prop.getValue().getUfev(), master == null ? null : master.getValue().getUfev(), 0, flag, 0x0001);
		readInheritedFormula(prop.getType().getUfe(), master == null ? null : master.getType().getUfe(), 5, flag, 0x0020);
		readInheritedFormula(prop.getVerify().getUfe(), master == null ? null : master.getVerify().getUfe(), 6, flag, 0x0040);		
		readInheritedFormula(prop.getInvisible().getUfe(), master == null ? null : master.getInvisible().getUfe(), 7, flag, 0x0080);
		readInheritedFormula(prop.getLangID().getUfe(), master == null ? null : master.getLangID().getUfe(), 14, flag, 0x4000);
		readInheritedFormula(prop.getCalendar().getUfe(), master == null ? null : master.getCalendar().getUfe(), 15, flag, (int)0x8000);
		}

		// These reads run after inheritance, so they act on the cells as set above. The string
		// cells' formulas are the items 1 to 4, the indices that readSections passes with them.
		readFormulaV(prop.getPrompt().getUfev(), 1);
		readFormulaV(prop.getLabel().getUfev(), 2);
		readFormula(prop.getFormat().getUfe(), 3);
		readFormulaV(prop.getSortKey().getUfev(), 4);
	}

	@Override
	protected void readSections() throws Exception 
	{		
		// createItems runs first, so the Prop has its ID and names before any cell is read.
		createItems();
		initContext();
		readPrompt();
		readLabel();
		readFormat();
		readSortKey();
		// The string cells start at offsets 9, 13, 17 and 21, four bytes apart, and the type is
		// the single byte at 25.
		readType();
		
		// the remaining fields are present only in longer records
		if(getData().length > 26)
		{
			// Only records longer than 26 bytes give invisible and verify at 26 and 27, the
			// language ID as a short at 28 and the calendar byte at 30.
			readInvisible();
			readVerify();			
			readLangId();
			readCalendar();
		}
	}

	private void createItems()
	{
		// The header ID is set even when the name table has no row for it; Name and NameU then
		// keep their earlier values.
		prop.setID(source.getHeader().getId());
		StyleRow row = this.nameTable.findById(source.getHeader().getId());
		if(row != null)
		{
			prop.setName(row.getName());
			prop.setNameU(row.getNameU());
		}
	}

	private void initContext() throws Exception 
	{
		new CellFormulaReader(stream, prop.getValue(), prop.getNode(), propertyDefinitionData, context3, 1, 0, 36).readRows(0);
	}

	private void readPrompt() throws Exception 
	{
		readFormulaString(prop.getPrompt(), 9, 1);
	}

	private void readLabel() throws Exception
	{
		readFormulaString(prop.getLabel(), 13, 2);
	}

	private void readFormat() 
	{
		readStringFormula(prop.getFormat(), 17, 3);
	}

	private void readSortKey() throws Exception 
	{
		readStringFormula(prop.getSortKey(), 21, 4);
	}

	private void readType()
	{
		// Masking with 0xFF reads the byte as unsigned, so a stored -1 becomes 255.
		prop.getType().setValue(propertyDefinitionData[25] & 0xFF);
	}

	private void readInvisible() 
	{
		readBool(prop.getInvisible(), 26);
	}

	private void readVerify()
	{
		readBool(prop.getVerify(), 27);
	}

	private void readLangId() throws Exception 
	{
		readShort(prop.getLangID(), 28);
	}

	private void readCalendar()
	{
		prop.getCalendar().setValue(propertyDefinitionData[30] & 0xFF);
	}
}
