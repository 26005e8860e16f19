/*
 * Reads a shadow-style effect element into a ShadowEffect. readAttributes copies numeric,
 * alignment and percentage attributes onto the effect, then readElements walks the child elements,
 * sending schemeClr to a SchemeColorReader and srgbClr and alpha to their own loaders.
 * registerHandlers maps the same three names to handlers given as name strings.
 */
package com.aspose.diagram;

class EffectPropertiesLoader extends BaseReader
{

	private ShadowEffect effect;

	public EffectPropertiesLoader(ShadowEffect effect, ReaderContext context)
	{
		super(effect.getNode(), context);
		this.effect = effect;
	}

	@Override
		protected void readAttributes()
	{
		// Each attribute defaults to an empty string, and an empty or missing value leaves the
		// matching effect field unchanged.
		String value = getReader().getStringAttribute("blurRad", "");
		if (value != null && value.length() != 0)
		{
			effect.offsetY = com.aspose.diagram.codec.IntFormatter.parse(value);
		}

		value = getReader().getStringAttribute("dist", "");
		if (value != null && value.length() != 0)
		{
			effect.offsetX = com.aspose.diagram.codec.IntFormatter.parse(value);
		}

		value = getReader().getStringAttribute("dir", "");
		if (value != null && value.length() != 0)
		{
			effect.rotation = com.aspose.diagram.codec.IntFormatter.parse(value);
		}

		value = getReader().getStringAttribute("algn", "");
		if (value != null && value.length() != 0)
		{
			effect.setDepth(UriEncoder.toAlignment(value));
		}

		value = getReader().getStringAttribute("rotWithShape", "");
		// Only the exact value "0" gives false; a missing attribute reads as "" and so gives true.
		effect.setVisible(!"0".equals(value));

		value = getReader().getStringAttribute("kx", "");
		if (value != null && value.length() != 0)
		{
			effect.setBlurRadius((double) com.aspose.diagram.codec.IntFormatter.parse(value));
		}

		value = getReader().getStringAttribute("ky", "");
		if (value != null && value.length() != 0)
		{
			effect.setDistance((double) com.aspose.diagram.codec.IntFormatter.parse(value));
		}

		value = getReader().getStringAttribute("sx", "");
		// The value must be a number with a trailing percent sign, such as "50%", which is trimmed
		// and divided by 100 to give 0.5; any other form is ignored.
		if (value != null && value.length() != 0 && new com.aspose.diagram.text.regex.Regex("-?[0-9]+(\\.[0-9]+)?%").isMatch(value))
		{
			effect.setSizeX(com.aspose.diagram.runtime.system.DoubleConverter.parse(com.aspose.diagram.CharRepeater.trimEnd(value, '%')) / 100);
		}

		value = getReader().getStringAttribute("sy", "");
		if (value != null && value.length() != 0 && new com.aspose.diagram.text.regex.Regex("-?[0-9]+(\\.[0-9]+)?%").isMatch(value))
		{
			effect.setSizeY(com.aspose.diagram.runtime.system.DoubleConverter.parse(com.aspose.diagram.CharRepeater.trimEnd(value, '%')) / 100);
		}
	}

	@Override
		protected void readElements() throws Exception
	{
		ElementCursor cursor = new ElementCursor();
		cursor.setValue("");

		// Loops until the end of this node's element, acting only on the three listed child names.
		while (reader.readCellOrSectionName(cursor, getNode().getPathNodeName()))
		{
			if ("schemeClr".equals(cursor.getValue()))
			{
				loadSchemeColor();
			}
			else if ("srgbClr".equals(cursor.getValue()))
			{
				loadSrgbColor();
			}
			else if ("alpha".equals(cursor.getValue()))
			{
				loadAlpha();
			}
		}
	}

	@Override
		protected void registerHandlers()
		throws Exception
	{
		getHandlers().register("schemeClr", new ElementHandler[] { new ElementHandler(this, "LoadSchemeColor") });
		getHandlers().register("srgbClr", new ElementHandler[] { new ElementHandler(this, "LoadSrgbColor") });
		getHandlers().register("alpha", new ElementHandler[] { new ElementHandler(this, "LoadAlpha") });
	}

	public void loadSchemeColor()
		throws Exception
	{
		new SchemeColorReader(effect.getStyleInfo(), getReader()).load();
	}

	public void loadSrgbColor()
		throws Exception
	{

		// The hex value gets a '#' prefix before parsing; an empty value keeps the current color.
		String value = getReader().getStringAttribute("val", "");
		if (value.length() > 0)
		{
			effect.setColor(ValueConverter.parseColor("#" + value));
		}

		ElementCursor cursor = new ElementCursor();
		cursor.setValue("");

		// Nested alpha children inside srgbClr adjust the color that was just set.
		while (reader.readCellOrSectionName(cursor, "srgbClr"))
		{
			if ("alpha".equals(cursor.getValue()))
			{
				value = getReader().getStringAttribute("val", "");
				if (value.length() > 0)
				{
					// Alpha arrives in thousandths of a percent: 50000 becomes 0.5, and (int)(0.5
					// * 255) gives 127 as the new alpha of the existing color.
					double alpha = com.aspose.diagram.codec.IntFormatter.parse(value) / 100000.0;
								effect
								.setColor(Color.fromArgb((int) (alpha * 255), effect
										.getColor()));
				}
			}
		}
	}

	/** loads alpha. **/
	public void loadAlpha()
	{

		String value = getReader().getStringAttribute("val", "");
		if (value.length() > 0)
		{
			// Unlike the nested alpha, this top-level value is stored as the raw parsed integer
			// with no scaling.
			effect.setLevel(com.aspose.diagram.codec.IntFormatter.parse(value));
		}
	}
}
