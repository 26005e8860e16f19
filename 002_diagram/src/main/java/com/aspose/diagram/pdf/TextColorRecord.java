package com.aspose.diagram.pdf;

import com.aspose.diagram.Color;
import com.aspose.diagram.graphics.Pen;

/**
 * A pen object of the metafile's object table (CREATEPEN, EXTCREATEPEN, or a stock pen). The low
 * four bits of the mode are the line style: 0 solid, 1 dash, 2 dot, 3 dash-dot, 4 dash-dot-dot,
 * 5 none, 7 the user's dash pattern.
 */
public class TextColorRecord implements HandledObject
{
	private long objectId;

	private int mode = 0;

	private float width = 1;

	private Color color = Color.getBlack();

	private float[] dashPattern;

	/**
	 * CREATEPEN: the object index, then style, width (x; y unused) and colour.
	 */
	public void read(BinaryRecordReader reader) throws Exception
	{
		this.objectId = reader.readLong();
		this.mode = reader.readInt32();
		this.width = reader.readInt32();
		reader.readInt32();
		this.color = reader.readColor();
	}

	/**
	 * EXTCREATEPEN: the object index and the bitmap offsets and sizes (a pattern pen is drawn in
	 * its colour), then style, width, brush style, colour, hatch and the user dash entries.
	 */
	public void readExtended(BinaryRecordReader reader) throws Exception
	{
		this.objectId = reader.readLong();
		reader.readInt32();
		reader.readInt32();
		reader.readInt32();
		reader.readInt32();
		this.mode = reader.readInt32();
		this.width = reader.readInt32();
		int brushStyle = reader.readInt32();
		this.color = reader.readColor();
		reader.readInt32();
		int count = reader.readInt32();
		if (count > 0 && (mode & 0xF) == 7)
		{
			this.dashPattern = new float[count];
			for (int i = 0; i < count; i++)
				this.dashPattern[i] = reader.readInt32();
		}
		// a hollow brush draws no line
		if (brushStyle == 1)
			this.mode = 5;
	}

	/**
	 * The drawing pen, or null for style 5 (no line). Width 0 is one device unit.
	 */
	public Pen createPen()
	{
		int style = mode & 0xF;
		if (style == 5)
			return null;
		Pen pen = new Pen(color, width <= 0 ? 1 : width);
		if (style >= 1 && style <= 4)
		{
			pen.setDashType(style);
		}
		else if (style == 7 && dashPattern != null)
		{
			pen.setDashType(5);
			pen.setDashPattern(dashPattern);
		}
		return pen;
	}

	public void setMode(int value)
	{
		mode = value;
	}

	public void setColor(Color value)
	{
		color = value;
	}

	@Override
	public int getType()
	{
		// Type 2 identifies a pen to the owning table.
		return 2;
	}

	@Override
	public long getKey()
	{
		return objectId;
	}

	@Override
	public void setKey(long value)
	{
		objectId = value;
	}
}
