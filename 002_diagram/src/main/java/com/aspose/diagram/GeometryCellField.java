/*
 * References a cell of a numbered geometry section, either the section's own cell or one of its
 * coordinate rows: format builds its name, toBytes writes it back as bytes, and write copies a
 * value into the matching Geom of the context shape.
 */
package com.aspose.diagram;

import com.aspose.diagram.internal.system.ByteConverter;
import com.aspose.diagram.CharRepeater;
import com.aspose.diagram.codec.IntFormatter;

class GeometryCellField extends IntRange
{
	private ComplexFieldsFactory factory;
	private int geomIndex;
	private int cellIndex;
	private int coordIndex;

	public GeometryCellField(byte[] d, int i, ComplexFieldsFactory f)
	{
		super(8);
		factory = f;
		// Only one byte is read for coordIndex, so parsed values run from 0 to 255.
		geomIndex = d[i + 5] & 0xff;
		cellIndex = d[i + 6] & 0xff;
		coordIndex = d[i + 1] & 0xff;
	}
	public GeometryCellField(int geom, int cell, int coord, ComplexFieldsFactory f)
	{
		super(8);
		factory = f;
		geomIndex = geom;
		cellIndex = cell;
		coordIndex = coord;
	}

	@Override
	public String format(String... args) throws Exception
	{
		// geomIndex 10 is Geometry1; e.g. geomIndex 11 with coordIndex 3 gives Geometry2 plus the
		// key-10 field name plus 3, while coordIndex 0 uses the behavior flag name with no suffix.
		int geometryNumber = geomIndex - 10 + 1;
		String cellName = "";
		if (coordIndex == 0)
		{
			cellName = ValueConverter.formatBehaviorFlag(cellIndex);
		}
		else
		{
			cellName = factory.fieldNameFromKey(10, cellIndex);
		}
		return CharRepeater.format("Geometry{0}.{1}{2}", geometryNumber, cellName, coordIndex == 0 ? "" : IntFormatter.format(coordIndex));
	}

	@Override
	public byte[] toBytes()
	{
		byte[] result = new byte[getLength()];
		result[0] = 0x72;
		System.arraycopy(ByteConverter.getBytes(coordIndex), 0, result, 1, 4);
		result[5] = (byte)geomIndex;
		result[6] = (byte)cellIndex;
		return result;
	}

	@Override
	public void write(CellValue v) throws Exception
	{
		write(-1, v);
	}

	@Override
	public void write(int i, CellValue v) throws Exception
	{
		Shape shape = factory.getShapeFromContext(i);
		if (shape != null)
		{
			int index = geomIndex - 10;
			// An out-of-range section leaves everything unchanged.
			if (shape.getCachedGeoms().getCount() > index)
			{
				Geom geom = shape.getCachedGeoms().get(index);
				if (coordIndex == 0)
				{
					v.setCellIndex(cellIndex);
					geom.applyCellValue((CellValue)v.deepClone());
				}
				else
				{
					v.setCellIndex(cellIndex);
					geom.getCoordinateCol().get(coordIndex - 1).applyCellValue((CellValue)v.deepClone());
				}
			}
		}
	}
}
