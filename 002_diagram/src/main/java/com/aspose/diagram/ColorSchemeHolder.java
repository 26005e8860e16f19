/*
 * Holds one color scheme: a name, an index, a fill value and a set of named colors (dark, light,
 * six accents, two hyperlink colors and an extra), each with a plain getter and setter. The
 * constructor builds a ColorSchemeSheet path node under the given parent and wraps it in a
 * SheetContext that getProps exposes. The sheet's path is the element name "clrScheme" followed by
 * the scheme's index in brackets. The sheet's validity check is delegated back to isDefault on the
 * owning holder.
 */
package com.aspose.diagram;

import com.aspose.diagram.CharRepeater;
import com.aspose.diagram.internal.system.RecordSource;

class ColorSchemeHolder
{
	private PathNode sheet;
	/**
	 * Built from the sheet in the constructor, so it always refers to this holder's own
	 * ColorSchemeSheet.
	 */
	private SheetContext context;

	private String name;
	private int index;
	private RecordSource fillValue;
	private Color dk1;
	private Color lt1;
	private Color dk2;
	private Color lt2;
	private Color accent1;
	private Color accent2;
	private Color accent3;
	private Color accent4;
	private Color accent5;
	private Color accent6;
	private Color hlink;
	private Color folHlink;
	private Color extra;

	ColorSchemeHolder(PathNode parent)
	{
		// The sheet must be assigned first: the next line reads it through getSheet, and would
		// otherwise receive null.
		this.sheet = new ColorSchemeSheet(this, parent);
		this.context = new SheetContext(getSheet());
	}

	public String getName()
	{
		return name;
	}

	public void setName(String value)
	{
		name = value;
	}

	public int getIndex()
	{
		return index;
	}

	public void setIndex(int value)
	{
		index = value;
	}

	public RecordSource getFillValue()
	{
		return fillValue;
	}

	public void setFillValue(RecordSource value)
	{
		fillValue = value;
	}

	public Color getDk1()
	{
		return dk1;
	}

	public void setDk1(Color value)
	{
		dk1 = value;
	}

	public Color getLt1()
	{
		return lt1;
	}

	public void setLt1(Color value)
	{
		lt1 = value;
	}

	public Color getDk2()
	{
		return dk2;
	}

	public void setDk2(Color value)
	{
		dk2 = value;
	}

	public Color getLt2()
	{
		return lt2;
	}

	public void setLt2(Color value)
	{
		lt2 = value;
	}

	public Color getAccent1()
	{
		return accent1;
	}

	public void setAccent1(Color value)
	{
		accent1 = value;
	}

	public Color getAccent2()
	{
		return accent2;
	}

	public void setAccent2(Color value)
	{
		accent2 = value;
	}

	public Color getAccent3()
	{
		return accent3;
	}

	public void setAccent3(Color value)
	{
		accent3 = value;
	}

	public Color getAccent4()
	{
		return accent4;
	}

	public void setAccent4(Color value)
	{
		accent4 = value;
	}

	public Color getAccent5()
	{
		return accent5;
	}

	public void setAccent5(Color value)
	{
		accent5 = value;
	}

	public Color getAccent6()
	{
		return accent6;
	}

	public void setAccent6(Color value)
	{
		accent6 = value;
	}

	public Color getHlink()
	{
		return hlink;
	}

	public void setHlink(Color value)
	{
		hlink = value;
	}

	public Color getFolHlink()
	{
		return folHlink;
	}

	public void setFolHlink(Color value)
	{
		folHlink = value;
	}

	public Color getExtra()
	{
		return extra;
	}

	public void setExtra(Color value)
	{
		extra = value;
	}

	public SheetContext getProps()
	{
		return context;
	}

	/**
	 * True only when name is null, index is 0, fillValue equals RecordSource.EMPTY, and every
	 * color field is the same reference (==) as Color.getEmpty().
	 */
	boolean isDefault()
	{
		return name == null
			&& index == 0
			&& RecordSource.isEqual(fillValue, RecordSource.EMPTY)
			&& dk1 == Color.getEmpty()
			&& lt1 == Color.getEmpty()
			&& dk2 == Color.getEmpty()
			&& lt2 == Color.getEmpty()
			&& accent1 == Color.getEmpty()
			&& accent2 == Color.getEmpty()
			&& accent3 == Color.getEmpty()
			&& accent4 == Color.getEmpty()
			&& accent5 == Color.getEmpty()
			&& accent6 == Color.getEmpty()
			&& hlink == Color.getEmpty()
			&& folHlink == Color.getEmpty()
			&& extra == Color.getEmpty();
	}

	PathNode getSheet()
	{
		return sheet;
	}

	String getElementName()
	{
		// Used as the node name by ColorSchemeSheet's super constructor, so it must not depend on
		// any field set later in the holder's constructor.
		return "clrScheme";
	}

	class ColorSchemeSheet extends PathNode
	{
		private ColorSchemeHolder owner;

		ColorSchemeSheet(ColorSchemeHolder owner, PathNode parent)
		{
			super(owner.getElementName(), parent);
			this.owner = owner;
		}

		@Override
		boolean isValid()
		{
			// The node reports valid exactly when its owner holds only default values.
			return this.owner.isDefault();
		}

		@Override
		protected String buildPath()
		{
			// Appends the index to the base path, so an index of 2 turns the base path P into P +
			// "[2]".
			return super.buildPath() + CharRepeater.format("[{0}]", owner.getIndex());
		}
	}
}
