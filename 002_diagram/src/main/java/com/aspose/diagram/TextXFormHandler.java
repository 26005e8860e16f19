/*
 * Moves the seven text transform cells of a TextXForm between XML and the object. On reading,
 * loadBody takes the Del attribute, and finish walks child elements until the TextXForm element
 * ends, matching each name against FIELD_NAMES and reading its double value into the matching
 * cell. On writing, beforeWrite emits Del and writeContent writes the seven cells in a fixed
 * order. The write-prefixed methods read values, and the apply-prefixed methods write them.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

class TextXFormHandler extends AbstractValueIO
{
	private TextXForm textXForm;

	/**
	 * Positions 0 to 6 in this lookup must match the case labels in finish; reordering it changes
	 * which cell each element fills.
	 */
	private static final PerfectHashIndex FIELD_NAMES = new PerfectHashIndex("TxtPinX", "TxtPinY", "TxtWidth",
			"TxtHeight", "TxtLocPinX", "TxtLocPinY", "TxtAngle");

	public TextXFormHandler(TextXForm sectionObject, BinaryRecordBase context) throws Exception
	{
		super(sectionObject.getNode(), context);
		textXForm = sectionObject;
	}

	@Override
	protected void init() throws Exception
	{
		// Registers two handlers for each cell name, both naming the same method; the seven names
		// match the FIELD_NAMES entries.
		getHandlers().register("TxtPinX", new ElementHandler[] { new ElementHandler(this, "WriteTxtPinX"),
				new ElementHandler(this, "WriteTxtPinX") });

		getHandlers().register("TxtPinY", new ElementHandler[] { new ElementHandler(this, "WriteTxtPinY"),
				new ElementHandler(this, "WriteTxtPinY") });

		getHandlers().register("TxtWidth", new ElementHandler[] { new ElementHandler(this, "WriteTxtWidth"),
				new ElementHandler(this, "WriteTxtWidth") });

		getHandlers().register("TxtHeight", new ElementHandler[] { new ElementHandler(this, "WriteTxtHeight"),
				new ElementHandler(this, "WriteTxtHeight") });

		getHandlers().register("TxtLocPinX", new ElementHandler[] { new ElementHandler(this, "WriteTxtLocPinX"),
				new ElementHandler(this, "WriteTxtLocPinX") });

		getHandlers().register("TxtLocPinY", new ElementHandler[] { new ElementHandler(this, "WriteTxtLocPinY"),
				new ElementHandler(this, "WriteTxtLocPinY") });

		getHandlers().register("TxtAngle", new ElementHandler[] { new ElementHandler(this, "WriteTxtAngle"),
				new ElementHandler(this, "WriteTxtAngle") });
	}

	@Override
	protected void finish() throws Exception
	{
		ElementCursor cursor = new ElementCursor();
		// Loops until the reader reaches the end of the TextXForm element; names that match no
		// case label are skipped.
		while (getReader().readTextUntil(cursor, "TextXForm"))
		{
			switch (FIELD_NAMES.indexOf(cursor.getValue()))
			{
			case 0:
				writeTxtPinX();
				break;
			case 1:
				writeTxtPinY();
				break;
			case 2:
				writeTxtWidth();
				break;
			case 3:
				writeTxtHeight();
				break;
			case 4:
				writeTxtLocPinX();
				break;
			case 5:
				writeTxtLocPinY();
				break;
			case 6:
				writeTxtAngle();
				break;
			}

		}
	}

	@Override
	protected void writeContent() throws Exception
	{
		// Cells are written in the same order as FIELD_NAMES lists them.
		applyTxtPinX("TxtPinX");

		applyTxtPinY("TxtPinY");

		applyTxtWidth("TxtWidth");

		applyTxtHeight("TxtHeight");

		applyTxtLocPinX("TxtLocPinX");

		applyTxtLocPinY("TxtLocPinY");

		applyTxtAngle("TxtAngle");
	}

	@Override
	protected void loadBody()
	{
		// Passes the current Del value as the fallback for the attribute read.
		this.textXForm.setDel(getReader().getIntAttribute("Del", this.textXForm.getDel()));
	}

	@Override
	protected void beforeWrite() throws Exception
	{
		getWriter().writeIntAttribute("Del", this.textXForm.getDel());
	}

	/**
	 * Reads the element's double value into the TxtPinX cell; the other write methods do the same
	 * for their own cells.
	 */
	public void writeTxtPinX() throws Exception
	{
		readDoubleValue(this.textXForm.getTxtPinX());
	}

	public void writeTxtPinY() throws Exception
	{
		readDoubleValue(this.textXForm.getTxtPinY());
	}

	public void writeTxtWidth() throws Exception
	{
		readDoubleValue(this.textXForm.getTxtWidth());
	}

	public void writeTxtHeight() throws Exception
	{
		readDoubleValue(this.textXForm.getTxtHeight());
	}

	public void writeTxtLocPinX() throws Exception
	{
		readDoubleValue(this.textXForm.getTxtLocPinX());
	}

	public void writeTxtLocPinY() throws Exception
	{
		readDoubleValue(this.textXForm.getTxtLocPinY());
	}

	public void writeTxtAngle() throws Exception
	{
		readDoubleValue(this.textXForm.getTxtAngle());
	}

	/**
	 * Writes the TxtPinX cell as an element with the given name; the other apply methods do the
	 * same for their cells.
	 */
	public void applyTxtPinX(String elementName) throws Exception
	{
		writeDoubleElement(elementName, this.textXForm.getTxtPinX());
	}

	public void applyTxtPinY(String elementName) throws Exception
	{
		writeDoubleElement(elementName, this.textXForm.getTxtPinY());
	}

	public void applyTxtWidth(String elementName) throws Exception
	{
		writeDoubleElement(elementName, this.textXForm.getTxtWidth());
	}

	public void applyTxtHeight(String elementName) throws Exception
	{
		writeDoubleElement(elementName, this.textXForm.getTxtHeight());
	}

	public void applyTxtLocPinX(String elementName) throws Exception
	{
		writeDoubleElement(elementName, this.textXForm.getTxtLocPinX());
	}

	public void applyTxtLocPinY(String elementName) throws Exception
	{
		writeDoubleElement(elementName, this.textXForm.getTxtLocPinY());
	}

	public void applyTxtAngle(String elementName) throws Exception
	{
		writeDoubleElement(elementName, this.textXForm.getTxtAngle());
	}
}
