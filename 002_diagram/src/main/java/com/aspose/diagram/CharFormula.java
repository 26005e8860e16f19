/*
 * Complex field for a Char cell, named by the pattern Char.{0}{1}. Writing copies the cell value
 * into the cached char row at this field's own position, on the shape that the factory resolves
 * from the context.
 */
package com.aspose.diagram;

class CharFormula extends FieldWithIndexRecord
{
    public CharFormula(byte[] sourceArray, int position, ComplexFieldsFactory factory) throws Exception
	{
		super(sourceArray, position, factory);
	}
	
	@Override
	protected String formatPattern()
	{
		return "Char.{0}{1}";
	}

	@Override
	public void write(CellValue value) throws Exception {
		write(-1, value);
	}

	@Override
	public void write(int position, CellValue value) throws Exception
	{
		Shape shape = getFactory().getShapeFromContext(position);
		// The write is skipped when no shape is found or the shape has too few cached char rows,
		// e.g. position 3 with only 3 rows.
		if ((shape != null) && (shape.getCachedChars().getCount() > getPosition()))
		{
			value.setCellIndex(getSubIndex());
			shape.getCachedChars().get(getPosition()).applyCellValue((CellValue)value.deepClone());
		}
	}	
}
