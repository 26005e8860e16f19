/*
 * Restores the cells of a text field from its binary record. readSections reads Value and Format
 * as formulas through CellFormulaReader. It reads EditMode, Type, UICat, UICod, UIFmt and Calendar
 * as single bytes at fixed offsets, and ObjectKind only when the record is long enough.
 * applyFormulas reads a flag word at offset 52 and, for each cell, takes the inherited formula
 * from the field with the same IX in the master shape, if there is one. The context12 collection
 * given to the constructor goes to both formula readers.
 */
package com.aspose.diagram;

///
/// <summary> Helper class used to restore fields values</summary>
///
class FieldCellRecord extends ShapeSheetRecord
{
	private Field field;
	
	private byte[] bytes;

	/**
	 * Handed unchanged to each CellFormulaReader; this class does not read it itself.
	 */
	private StringPropertyCollection context12;

	private BinaryDocumentReader document;

///
/// <summary> Creates FieldCellRecord instance</summary>
///
/// <param name="document">  Document reader.</param> 
/// <param name="field">     Field instance</param>
/// <param name="chunk">     Low level data.</param> 
/// <param name="context12"> Context to keep read variables.</param> 
///
	public FieldCellRecord(BinaryDocumentReader document, Field field, Chunk chunk, StringPropertyCollection context12) throws Exception
	{
		super(document, chunk.getData(), field.getNode(), 54);

		this.field = field;
		this.bytes = chunk.getData();
		this.document = document;
		this.context12 = context12;
	}

	@Override
	protected void applyFormulas() throws Exception
	{
        // The int16 at offset 52 needs bytes 52 and 53, so records shorter than 54 bytes get no
        // formulas; such a record still gets its plain cells from readSections.
        if (this.bytes.length < 54)
        {
            return;
        }

        // Value and Format go through readInheritedFormulaV on their Ufev, and the other cells
        // through readInheritedFormula on their Ufe. The bits passed with this word run 1 to 128
        // for the first eight cells; ObjectKind gets index 10 with bit 1024, so indexes 8 and 9
        // are not used.
        short id = ByteReader.readInt16(this.bytes, 52);
        // With no master shape, no master fields or no field with this IX, mf is null and null is
        // passed as every inherited formula.
        Field mf = this.getContextMasterShape() == null || this.getContextMasterShape().getFields() == null
            ? null
                    : this.getContextMasterShape().getFields().getByIX(this.field.getIX());
		readInheritedFormulaV(this.field.getValue().getUfev(), (mf == null ? null : mf.getValue().getUfev()), 0, id, 1);
		readInheritedFormula(this.field.getEditMode().getUfe(), (mf == null ? null : mf.getEditMode().getUfe()), 1, id, 2);
		readInheritedFormulaV(this.field.getFormat().getUfev(), (mf == null ? null : mf.getFormat().getUfev()), 2, id, 4);
		readInheritedFormula(this.field.getType().getUfe(), (mf == null ? null : mf.getType().getUfe()), 3, id, 8);
		readInheritedFormula(this.field.getUICat().getUfe(), (mf == null ? null : mf.getUICat().getUfe()), 4, id, 16);
		readInheritedFormula(this.field.getUICod().getUfe(), (mf == null ? null : mf.getUICod().getUfe()), 5, id, 32);
		readInheritedFormula(this.field.getUIFmt().getUfe(), (mf == null ? null : mf.getUIFmt().getUfe()), 6, id, 64);
		readInheritedFormula(this.field.getCalendar().getUfe(), (mf == null ? null : mf.getCalendar().getUfe()), 7, id, 128);
		readInheritedFormula(this.field.getObjectKind().getUfe(), (mf == null ? null : mf.getObjectKind().getUfe()), 10, id, 1024);
	}
	
	@Override
	protected void readSections() throws Exception
	{	
		createItems();
		initContext();
		writeFormat();
		writeType();
		writeUICat();
		writeUICod();
		writeUIFmt();
		writeCalendar();
		
		// the object kind byte only exists in longer records
		if(this.bytes.length > 46)
		      writeObjectKind();

	}
	
	private void createItems() throws Exception
	{
		// Value is read with the arguments 8, 0 and 54; Format below uses 18, 2 and 54.
		CellFormulaReader reader = new CellFormulaReader(this.document, this.field.getValue(), 
				this.field.getNode(), this.bytes, this.context12, 8, 0, 54);
		reader.readRows(0);
	}
	
	private void initContext()
	{
		readByte(this.field.getEditMode(), 16);
	}
	
	private void writeFormat() throws Exception 
	{
		CellFormulaReader reader = new CellFormulaReader(this.document, this.field.getFormat(), this.field.getNode(),
				this.bytes, this.context12, 18, 2, 54);
		reader.readRows(0);
	}
	
	private void writeType()
	{
		// Type and Calendar are set directly from unsigned bytes, so 0xFF gives 255, while
		// EditMode and the three UI cells go through readByte.
		this.field.getType().setValue(bytes[26] & 0xFF);
	}
	
	private void writeUICat() 
	{
		readByte(this.field.getUICat(), 28);
	}
	
	private void writeUICod()
	{
		readByte(this.field.getUICod(), 29);
	}
	
	private void writeUIFmt()
	{
		readByte(this.field.getUIFmt(), 30);
	}
	
	private void writeCalendar()
	{
		this.field.getCalendar().setValue(bytes[31] & 0xFF);
	}
	
	private void writeObjectKind()
	{
		this.field.getObjectKind().setValue(bytes[46] & 0xFF);
	}
}
