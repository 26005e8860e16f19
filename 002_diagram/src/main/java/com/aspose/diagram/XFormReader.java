/*
 * Loads the ten transform cells of an XForm, from PinX through ResizeMode. Cells come in two ways:
 * applyField matches a cell name against a fixed lookup, and registerHandlers binds each element
 * name to a handler by a method-name string. Each apply method first marks its cell as loaded on
 * the XForm and then reads the cell through loadCell. ResizeMode also takes its integer value from
 * the V attribute.
 */
package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

class XFormReader extends BaseReader
{
	private XForm xForm;

	/**
	 * The position of each name is the case number used in applyField, so PinX is 0 and ResizeMode
	 * is 9.
	 */
	private static final PerfectHashIndex cellNames = new PerfectHashIndex("PinX", "PinY", "Width", "Height",
			"LocPinX", "LocPinY", "Angle", "FlipX", "FlipY", "ResizeMode");

	public XFormReader(XForm xForm, ReaderContext context)
	{
		super(xForm.getNode(), context);
		this.xForm = xForm;
	}

	public void applyField(String name)
	{
		// Starts at -1 so that a name not in the lookup reaches no case and leaves the XForm
		// unchanged.
		byte cellIndex = -1;
		switch (cellNames.indexOf(name))
		{
			case 0:
				cellIndex = 0;
				break;
			case 1:
				cellIndex = 1;
				break;
			case 2:
				cellIndex = 2;
				break;
			case 3:
				cellIndex = 3;
				break;
			case 4:
				cellIndex = 4;
				break;
			case 5:
				cellIndex = 5;
				break;
			case 6:
				cellIndex = 6;
				break;
			case 7:
				cellIndex = 7;
				break;
			case 8:
				cellIndex = 8;
				break;
			case 9:
				cellIndex = 9;
		}

		switch (cellIndex)
		{
			case 0:
				this.applyPinX();
				break;
			case 1:
				this.applyPinY();
				break;
			case 2:
				this.applyWidth();
				break;
			case 3:
				this.applyHeight();
				break;
			case 4:
				this.applyLocPinX();
				break;
			case 5:
				this.applyLocPinY();
				break;
			case 6:
				this.applyAngle();
				break;
			case 7:
				this.applyFlipX();
				break;
			case 8:
				this.applyFlipY();
				break;
			case 9:
				this.applyResizeMode();
		}

	}

	@Override
	protected void registerHandlers() throws Exception
	{
		// Each handler refers to its target by a string name and not by a direct call.
		getHandlers().register("PinX", new ElementHandler[]{new ElementHandler(this, "ApplyPinX")});
		getHandlers().register("PinY", new ElementHandler[]{new ElementHandler(this, "ApplyPinY")});
		getHandlers().register("Width", new ElementHandler[]{new ElementHandler(this, "ApplyWidth")});
		getHandlers().register("Height", new ElementHandler[]{new ElementHandler(this, "ApplyHeight")});
		getHandlers().register("LocPinX", new ElementHandler[]{new ElementHandler(this, "ApplyLocPinX")});
		getHandlers().register("LocPinY", new ElementHandler[]{new ElementHandler(this, "ApplyLocPinY")});
		getHandlers().register("Angle", new ElementHandler[]{new ElementHandler(this, "ApplyAngle")});
		getHandlers().register("FlipX", new ElementHandler[]{new ElementHandler(this, "ApplyFlipX")});
		getHandlers().register("FlipY", new ElementHandler[]{new ElementHandler(this, "ApplyFlipY")});
		getHandlers().register("ResizeMode", new ElementHandler[]{new ElementHandler(this, "ApplyResizeMode")});
	}

	public void applyPinX()
	{
		// The loaded flag is set before the read, so it is already true if loadCell throws.
		this.xForm.setPinXLoaded(true);
		loadCell(this.xForm.getPinX());
	}

	public void applyPinY()
	{
		this.xForm.setPinYLoaded(true);
		loadCell(this.xForm.getPinY());
	}

	public void applyWidth()
	{
		this.xForm.setWidthLoaded(true);
		loadCell(this.xForm.getWidth());
	}

	public void applyHeight()
	{
		this.xForm.setHeightLoaded(true);
		loadCell(this.xForm.getHeight());
	}

	public void applyLocPinX()
	{
		this.xForm.setLocPinXLoaded(true);
		loadCell(this.xForm.getLocPinX());
	}

	public void applyLocPinY()
	{
		this.xForm.setLocPinYLoaded(true);
		loadCell(this.xForm.getLocPinY());
	}

	public void applyAngle()
	{
		this.xForm.setAngleLoaded(true);
		loadCell(this.xForm.getAngle());
	}

	public void applyFlipX()
	{
		this.xForm.setFlipXLoaded(true);
		loadCell(this.xForm.getFlipX());
	}

	public void applyFlipY()
	{
		this.xForm.setFlipYLoaded(true);
		loadCell(this.xForm.getFlipY());
	}

	public void applyResizeMode()
	{
		this.xForm.setResizeModeLoaded(true);
		// For ResizeMode, loadCell reads the cell that getUfe returns, not the ResizeMode object
		// itself.
		loadCell(this.xForm.getResizeMode().getUfe());
		// When V is missing, the value becomes Integer.MIN_VALUE and does not keep its earlier
		// setting.
		this.xForm.getResizeMode().setValue(getReader().getIntAttribute("V", Integer.MIN_VALUE));
	}
}
