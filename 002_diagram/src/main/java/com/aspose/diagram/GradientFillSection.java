package com.aspose.diagram;

import com.aspose.diagram.lookup.PerfectHashIndex;

/**
 * Reads the gradient fill properties of a Fill.
 */
class GradientFillSection extends BaseReader
{
	private Fill fill;
	private GradientFill gradientFill;
	private static final PerfectHashIndex gradientNames;
	static
	{
		// The case numbers in loadProperty follow this array's order.
		String[] stringValues = { "FillGradientDir", "FillGradientAngle", "FillGradientEnabled", "FillGradient" };
		gradientNames = new com.aspose.diagram.lookup.PerfectHashIndex(stringValues);
	}

	/**
	 * Constructor for this class.
	 * 
	 * @param fill The Fill object to be loaded into
	 * @param context The reader context
	 */
	public GradientFillSection(Fill fill, ReaderContext context)
	{
		super(fill.getNode(), context);
		this.fill = fill;
		this.gradientFill = fill.getGradientFill();
	}

	/**
	 * Loads the property with the given element name
	 * 
	 * @param elementName The element name to be loaded
	 */

	public void loadProperty(String elementName) throws Exception
	{
		// Unknown element names match no case and are ignored.
		switch (gradientNames.indexOf(elementName))
		{

			case 0:
				loadGradientDir();
				break;

			case 1:
				loadGradientAngle();
				break;

			case 2:
				loadGradientEnabled();
				break;

			case 3:
				loadFillGradientStops();
				break;
		}
	}

	@Override
	protected void registerHandlers() throws Exception
	{
		getHandlers().register("FillGradientDir", new ElementHandler[] { new ElementHandler(this, "LoadGradientDir") });
		getHandlers().register("FillGradientAngle", new ElementHandler[] { new ElementHandler(this, "LoadGradientAngle") });
		getHandlers().register("FillGradientEnabled", new ElementHandler[] { new ElementHandler(this, "LoadGradientEnabled") });
		getHandlers().register("FillGradient", new ElementHandler[] { new ElementHandler(this, "LoadFillGradientStops") });
	}

	/**
	 * Reads in the Gradient Direction
	 */
	public void loadGradientDir()
	{
		loadCell(gradientFill.getGradientDir());
	}

	/**
	 * Reads in the Gradient Angle
	 */
	public void loadGradientAngle()
	{
		loadCell(gradientFill.getGradientAngle());
	}

	/**
	 * Reads in the Gradient Enabled flag
	 */
	public void loadGradientEnabled()
	{
		loadCell(gradientFill.getGradientEnabled());
	}

	/**
	 * Reads in the Gradient Stops
	 * 
	 * @throws Exception The attribute cannot be read
	 */
	public void loadFillGradientStops() throws Exception
	{
		// Loading gradient stops always sets the fill type to 3, whatever the other gradient cells
		// hold.
		fill.setFillType(3);
		// Stops are read into the gradient fill's own node and stop collection.
		new GradientStopSection(gradientFill.getNode(), gradientFill.getGradientStops(), getReader()).load();
	}
}
