package com.aspose.diagram;

import java.util.ArrayList;

class ControlCellField extends ControlFieldBase
{
	public ControlCellField(byte[] data, int idx, ComplexFieldsFactory factory) throws Exception
	{
		super(data, idx, factory);
	}
	public ControlCellField(int controlIndex, int id, int cell, ComplexFieldsFactory factory, ArrayList<String> str)
	{
		super(controlIndex, id, cell, factory, str);
	}
	@Override
	protected String getNameFormat()
	{
		return "Controls.{0}.{1}";
	}
	@Override
	public void write(CellValue v) throws Exception
	{
		write(-1, v);
	}

	@Override
	public void write(int i, CellValue v) throws Exception
	{
		Shape shape = getFactory().getShapeFromContext(i);
		if (shape != null)
		{
			// Every control whose name index matches receives its own clone, and no match changes nothing.
			// The cell index is set on v before cloning.
			for (Control control : shape.getCachedControls())
			{
				if (control.nameIndex == getNameIndex())
				{
					v.setCellIndex(getRow());
					control.applyCellValue((CellValue)v.deepClone());
				}
			}
		}
	}
}
