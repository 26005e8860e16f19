/*
 * Decodes a six-byte geometry cell reference from fixed offsets in a byte array. It can render the
 * reference as a name or write a value into the matching shape geometry. format and write use the
 * same geometry, cell and row numbers. write resolves the shape for a context index and does
 * nothing when there is none.
 */
package com.aspose.diagram;

import com.aspose.diagram.CharRepeater;
import com.aspose.diagram.codec.IntFormatter;

class GeometryCellRef extends IntRange
{
	private ComplexFieldsFactory factory;
	private int geomIndex;
	private int cellKey;
	private int subIndex;
	public GeometryCellRef(final byte[] array, final int startIndex, final ComplexFieldsFactory factory)
	{
		super(6);
		this.factory = factory;
		this.geomIndex = (array[startIndex + 3] & 0xFF);
		this.cellKey = (array[startIndex + 4] & 0xFF);
		this.subIndex = (array[startIndex + 1] & 0xFF);
	}

	// Formats the reference as Geometry<n>.<cell>, followed by the row number for row cells
	@Override
	public String format(final String... args) throws Exception
	{
		// Geometry indexes are based at 10, so index 10 gives Geometry1 and index 12 gives
		// Geometry3.
		final int geometryNumber = this.geomIndex - 10 + 1;
		final String cellName;
		if (this.subIndex == 0)
		{
			cellName = ValueConverter.formatBehaviorFlag(this.cellKey);
		}
		else
		{
			cellName = this.factory.fieldNameFromKey(10, this.cellKey);
		}
		// For example, geomIndex 11 with subIndex 2 yields Geometry2, a dot, the cell name and
		// then 2. subIndex 0 adds no row suffix.
		return CharRepeater.format("Geometry{0}.{1}{2}", geometryNumber, cellName, (this.subIndex == 0) ? "" : IntFormatter.format(this.subIndex));
	}

	@Override
	public void write(final CellValue cellValue) throws Exception
	{
		this.write(-1, cellValue);
	}

	@Override
	public void write(final int contextIndex, final CellValue cellValue) throws Exception
	{
		final Shape shapeFromContext = this.factory.getShapeFromContext(contextIndex);
		if (shapeFromContext != null)
		{
			// Uses the same base-10 offset as format, turned into a zero-based list position. A
			// position at or past the cached geometry count is silently ignored.
			final int geomPosition = this.geomIndex - 10;
			if (shapeFromContext.getCachedGeoms().getCount() > geomPosition)
			{
				final Geom geom = shapeFromContext.getCachedGeoms().get(geomPosition);
				if (this.subIndex == 0)
				{
					cellValue.setCellIndex(this.cellKey);
					geom.applyCellValue((CellValue)cellValue.deepClone());
				}
				else
				{
					cellValue.setCellIndex(this.cellKey);
					// Row numbers are one-based, so subIndex 1 addresses the first coordinate.
					final Coordinate coordinate = geom.getCoordinateCol().get(this.subIndex - 1);
					coordinate.applyCellValue((CellValue)cellValue.deepClone());
				}
			}
		}
	}
}
