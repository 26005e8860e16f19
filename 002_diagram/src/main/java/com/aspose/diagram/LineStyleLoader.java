/*
 * Fills a ThemeLineFormat from a line style element. readAttributes maps the w, cap and cmpd
 * attributes, and readElements sends solidFill children to a ColorReader and reads prstDash
 * children through their val attribute. A single PerfectHashIndex holds the dash, compound and cap
 * names together, so dashType, compoundType and capType each switch on positions in that shared
 * list and send any name outside their own range to a default.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

/**
 Reads the line style info of a &lt;LineStyle&gt; element.
*/
class LineStyleLoader extends BaseReader
{
	private ThemeLineFormat lineFormat;

	public LineStyleLoader(ThemeLineFormat lineFormat, ReaderContext cursor)
	{
		super(lineFormat.getSource(), cursor);
		this.lineFormat = lineFormat;
	}

	@Override
	protected void readAttributes()
	{
		// A missing w attribute sets the weight to 0.
		lineFormat.setLineWeight(getReader().getIntAttribute("w", 0));
		String rendered = getReader().getStringAttribute("cap", "");
		// The cap code is stored with setStartOffset and the compound code with setEndOffset; an
		// absent attribute leaves each untouched.
		if (rendered.length() > 0)
			lineFormat.setStartOffset(capType(rendered));
		rendered = getReader().getStringAttribute("cmpd", "");
		if (rendered.length() > 0)
			lineFormat.setEndOffset(compoundType(rendered));
	}

	@Override
	protected void readElements() throws Exception
	{
		ElementCursor currentTag = new ElementCursor();
		currentTag.setValue("");

		while (reader.readCellOrSectionName(currentTag, getNode().getPathNodeName()))
		{
			if ("solidFill".equals(currentTag.getValue()))
			{
				readSolidFill();
			}
			else if ("prstDash".equals(currentTag.getValue()))
			{
				readDash();
			}
		}
	}

	@Override
	protected void registerHandlers() throws Exception
	{
		getHandlers().register("solidFill", new ElementHandler[]{new ElementHandler(this, "ReadSolidFill")});
		getHandlers().register("prstDash", new ElementHandler[]{new ElementHandler(this, "ReadDash")});
	}

	public void readSolidFill() throws Exception
	{
		// The ColorReader uses this loader's XML reader and writes into the format's color object.
		ColorReader reader = new ColorReader(lineFormat.getColor(), getReader());
		reader.load();
	}

	public void readDash()
	{
		String dash = getReader().getStringAttribute("val", "");
		lineFormat.setLineStyle(dashType(dash));
	}

	/**
	 * Positions: Dot to SysDashDotDot are 0 to 9, ddbl to tri are 10 to 13, flat and sq are 14 and
	 * 15.
	 */
	private static final PerfectHashIndex dashNames = new PerfectHashIndex("Dot", "Dash", "LgDash", "DashDot", "LgDashDot", "LgDashDotDot",
	    "SysDash", "SysDot", "SysDashDot", "SysDashDotDot", "ddbl", "thickThin", "thinThick", "tri", "flat", "sq");

	private int dashType(String dashName)
	{
		// The first ten names map to position plus one, e.g. "LgDash" at 2 gives 3; every other
		// name, such as "tri", gives 0.
		switch (dashNames.indexOf(dashName))
		{
			case 0: //"Dot"
				return 1;
			case 1: //"Dash":
				return 2;
			case 2: //"LgDash":
				return 3;
			case 3: //"DashDot":
				return 4;
			case 4: //"LgDashDot":
				return 5;
			case 5: //"LgDashDotDot":
				return 6;
			case 6: //"SysDash":
				return 7;
			case 7: //"SysDot":
				return 8;
			case 8: //"SysDashDot":
				return 9;
			case 9: //"SysDashDotDot":
				return 10;
			default:
				return 0;
		}
	}

	private int compoundType(String dashName)
	{
		// An unlisted name gives 1, which sits between ddbl's 0 and thickThin's 2.
		switch (dashNames.indexOf(dashName))
		{
			case 10: //"ddbl"
				return 0;
			case 11: //"thickThin":
				return 2;
			case 12: //"thinThick":
				return 3;
			case 13: //"tri":
				return 4;
			default:
				return 1;
		}
	}

	private int capType(String dashName)
	{
		// Anything but flat or sq gives 2, so even "Dot" passed as a cap gives 2.
		switch (dashNames.indexOf(dashName))
		{
			case 14: //"flat":
				return 0;
			case 15: //"sq":
				return 1;
			default:
				return 2;
		}
	}
}
