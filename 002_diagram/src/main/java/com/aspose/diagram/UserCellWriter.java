/*
 * Applies a cell value to each user row of a shape whose name index equals this entry's, setting
 * the entry's row as the cell index and giving each row its own deep copy.
 */
package com.aspose.diagram;

class UserCellWriter extends ComplexFieldEntry
{
	public UserCellWriter(byte[] data, int index, ComplexFieldsFactory factory) throws Exception
	{
		super(data, index, factory);
	}

	@Override
	protected String getTemplate()
	{
		return "User.{0}.{1}";
	}

	@Override
	public void write(CellValue ce) throws Exception
	{
		write(-1, ce);
	}

	@Override
	public void write(int shapeId, CellValue ce) throws Exception
	{
		Shape shape = getFactory().getShapeFromContext(shapeId);
		
		if (shape != null)
		{
			for (User user : shape.getCachedUsers())
			{

				if (user.nameIndex == getNameIndex())
				{
					ce.setCellIndex(getRow());
					user.applyCellValue((CellValue) ce.deepClone());
				}

			}
		}
	}
}
