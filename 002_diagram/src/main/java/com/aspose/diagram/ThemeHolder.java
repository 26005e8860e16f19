/*
 * Holds one theme: its color, font and format schemes, its line variations, and its fill, effect
 * and text style lists. All of these are parented to a context node under the given parent. The
 * instance methods resolve theme colors and line scales into characters and lines. They use the
 * stored color scheme, line variations, effect styles and connector format scheme. The static
 * helpers write variation indexes into a shape's ThemeProps. Colors with a preset index of 0 come
 * from the owning diagram, which is reached through the context's grandparent.
 */
package com.aspose.diagram;

import com.aspose.diagram.common.zip.ZipArchive;

import java.util.Iterator;

class ThemeHolder
{
	private PathNode context;
	private String name;
	private int index;
	private com.aspose.diagram.internal.system.RecordSource colorSpace;
	private ColorSchemeHolder colorScheme;
	private LabelledCollection fontScheme;
	private FormatScheme fmtScheme;
	private FormatScheme fmtConnectorScheme;
	private VariationStyleSchemeList lineStyles;
	private FillStyleList fillStyles;
	private FontStylesGroup effectStyles;
	private LineStyleSet textStyles;
	private ZipArchive customTheme;
	String themeXml;

	public ThemeHolder(PathNode parent)
	{
		// The context has to exist before initSchemes runs, because every scheme is created under
		// getContext().
		context = new ThemeContext(this, parent);
		initSchemes();
	}

	private void initSchemes()
	{
		colorScheme = new ColorSchemeHolder(getContext());
		fontScheme = new LabelledCollection(getContext());
		fmtScheme = new FormatScheme(getContext(), "fmtScheme");
		fmtConnectorScheme = new FormatScheme(getContext(), "fmtConnectorScheme");
		lineStyles = new VariationStyleSchemeList(getContext());
		fillStyles = new FillStyleList(getContext());
		effectStyles = new FontStylesGroup(getContext());
		textStyles = new LineStyleSet(getContext());
	}

	public ZipArchive getCustomTheme()
	{
		return customTheme;
	}

	public void setCustomTheme(ZipArchive value)
	{
		customTheme = value;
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

	public void setColorSpace(com.aspose.diagram.internal.system.RecordSource value)
	{
		colorSpace = value;
	}

	public ColorSchemeHolder getColorScheme()
	{
		return colorScheme;
	}

	public LabelledCollection getFontScheme()
	{
		return fontScheme;
	}

	public FormatScheme getFmtScheme()
	{
		return fmtScheme;
	}

	public FormatScheme getFmtConnectorScheme()
	{
		return fmtConnectorScheme;
	}

	public VariationStyleSchemeList getLineStyles()
	{
		return lineStyles;
	}

	public FillStyleList getFillStyles()
	{
		return fillStyles;
	}

	public FontStylesGroup getEffectStyles()
	{
		return effectStyles;
	}

	public LineStyleSet getTextStyles()
	{
		return textStyles;
	}

	/**
	 * The color, connector format, format and font schemes and the line styles are shared with the
	 * source rather than copied. The fill styles go into a new list under this holder's context.
	 * Name, effect styles, text styles, color space and custom theme are not copied.
	 */
	public void copyFrom(ThemeHolder holder)
	{
		colorScheme = holder.getColorScheme();
		fmtConnectorScheme = holder.fmtConnectorScheme;
		fmtScheme = holder.fmtScheme;
		fontScheme = holder.fontScheme;
		index = holder.index;
		lineStyles = holder.lineStyles;
		fillStyles = new FillStyleList(getContext());
		for (Iterator iterator = holder.getFillStyles().iterator(); iterator.hasNext();)
		{
			FillProperties fillProps = (FillProperties)iterator.next();
			getFillStyles().addStyle(fillProps);
		}
	}

	public void applyCharColor(Char aChar, ThemeProps styles, boolean usePointList)
	{
		// The reflection alpha value selects the line variation scheme and the light angle value
		// selects the variation within it.
		int reflectionAlphaIndex = styles.getReflectionAlpha().getValue();
		int lightAngleIndex = styles.getLightAngle().getValue();
		applyThemeColor(aChar, reflectionAlphaIndex, lightAngleIndex, usePointList);
	}

	public void applyLineWidth(LineStyle line, ThemeProps styles)
	{
		// The scheme index is the text pattern value minus 101, and the bevel depth picks the
		// color row. For example, text pattern 203 gives 102, which is the row's third color, and
		// 101 gives 0, which is dk1. The scale is then divided by 3, so 1.5 becomes 0.5.
		line.setColor(getSchemeColor(styles.getTextPattern().getValue() - 101, styles.getBevelDepth().getValue()));
		line.setScale(line.getScale() / 3F);
	}

	/** 
	 Sets the fill, line and text references to the variation index.
	 
	 @param styles themeProps
	 @param nthIndex variation index
	*/
	static void setFillRefs(ThemeProps styles, int nthIndex) 
	{
		styles.getFillColor().setValue(nthIndex);
		styles.getLineColor().setValue(nthIndex);
		styles.getLinePattern().setValue(nthIndex);
		styles.getFillPattern().setValue(nthIndex);
		styles.getTextColor().setValue(nthIndex);
	}

	/** 
	 Sets the bevel depth and light angle references to the variation index.
	 
	 @param styles themeProps
	 @param nthIndex variation index
	*/
	static void setTextRefs(ThemeProps styles, int nthIndex) 
	{
		styles.getBevelDepth().setValue(nthIndex);
		styles.getLightAngle().setValue(nthIndex);
	}

	/** 
	 Sets the effect references to the variation index.
	 
	 @param styles themeProps
	 @param nthIndex variation index
	*/
	static void setEffectRefs(ThemeProps styles, int nthIndex) 
	{
		styles.getTextPattern().setValue(nthIndex);
		styles.getShadowColor().setValue(nthIndex);
		styles.getShadowPattern().setValue(nthIndex);
		styles.getShadowOffsetX().setValue(nthIndex);
		styles.getShadowOffsetY().setValue(nthIndex);
		styles.getGlowColor().setValue(nthIndex);
		styles.getGlowRadius().setValue(nthIndex);
		styles.getReflectionAlpha().setValue(nthIndex);
	}

	/** 
	 Applies the line and fill variation indexes to the shape's theme properties;
	 connectors fall back to line variation 1 above 3.
	 
	 @param sh shape
	 @param lineIndex line variation index
	 @param fillIndex fill variation index
	*/
	static void applyShapeStyle(Shape sh, int lineIndex, int fillIndex)
	{
		// The fill index goes to text pattern, shadow color, shadow pattern and shadow X offset.
		// The line index goes to shadow Y offset, glow color, glow radius and reflection alpha.
		ThemeProps styles = sh.getThemeHolder();
		int nthIndex = fillIndex;
		int lineIdx = lineIndex;
		if (isConnector(sh) && lineIdx > 3)
		{
			lineIdx = 1;
		}
		styles.getTextPattern().setValue(nthIndex);
		styles.getShadowColor().setValue(nthIndex);
		styles.getShadowPattern().setValue(nthIndex);
		styles.getShadowOffsetX().setValue(nthIndex);
		styles.getShadowOffsetY().setValue(lineIdx);
		styles.getGlowColor().setValue(lineIdx);
		styles.getGlowRadius().setValue(lineIdx);
		styles.getReflectionAlpha().setValue(lineIdx);
	}

	static boolean isConnector(Shape sh)
	{
		// A shape counts as a connector if it or its master is one-dimensional, if its
		// msvShapeCategories user cell holds "Connecting Object", or if hasConnectorStyle is true.
		boolean is1D = sh.getOneD() || (sh.getMasterShape() != null && sh.getMasterShape().getOneD());
		User user = sh.getUsers().getByName("msvShapeCategories");
		boolean connecting = user != null && "Connecting Object".equals(user.getValue().getVal());
		return connecting || is1D || sh.hasConnectorStyle();
	}

	static String themePath(int index)
	{
		// For example, index 3 gives Themes_Templates/PresetTheme3.xml.
		return "Themes_Templates/PresetTheme" + index + ".xml";
	}

	private void applyThemeColor(Char aChar, int reflectionAlphaIndex, int lightAngleIndex, boolean usePointList)
	{
		// Removes an offset of 200 or 100. For example, 215 gives 15, 107 gives 7 and 42 stays 42.
		int themeIndex = reflectionAlphaIndex - (reflectionAlphaIndex >= 200 ? 200 : reflectionAlphaIndex >= 100 ? 100 : 0);
		// A theme or variation index that is not present falls back to entry 0.
		VariationSchemeHolder varScheme = getLineStyles().isExist(themeIndex) ? (VariationSchemeHolder)getLineStyles().get(themeIndex) : (VariationSchemeHolder)getLineStyles().get(0);
		VarStyleIndexes varStyleIndex = varScheme.getVariations().isExist(lightAngleIndex) ? (VarStyleIndexes)varScheme.getVariations().get(lightAngleIndex) : (VarStyleIndexes)varScheme.getVariations().get(0);
		// The fifth index counts from 1, so the style lists below are read at styleIndex - 1.
		int styleIndex = varStyleIndex.getFifthIndex();
		FontProps font = null;
		if (usePointList)
		{
			// With a point list, the other styles are tried first and the font styles are the
			// fallback.
			font = getEffectStyles().getOtherStyles().isExist(styleIndex - 1) ? (FontProps)getEffectStyles().getOtherStyles().get(styleIndex - 1) : (FontProps)getEffectStyles().getFontStyles().get(styleIndex - 1);
		}
		else
		{
			font = (FontProps)getEffectStyles().getFontStyles().get(styleIndex - 1);
		}

		// A font with no color of its own takes the preset color named by its color index.
		Color color = (font.getColor() == null || font.getColor() == Color.getEmpty()) ? getPresetColor(font.getProps().getColorIndex()) : font.getColor();
		aChar.getColor().setValue(ValueConverter.colorToHex(color));
	}

	/** 
	 Sets the line scale from the line weight of the connector format scheme.
	 
	 @param line  target line
	 @param idx line style index
	*/
	void applyLineWidthById(LineStyle line, int idx)
	{
		// The line scale is the connector line weight divided by DateConstants.emuPerPoint and
		// then by 72. An index that is not present leaves the scale unchanged.
		FontProps properties = null;
		if (getFmtConnectorScheme().getLineFormats().isExist(idx))
		{
			line.setScale((float)((ThemeLineFormat)getFmtConnectorScheme().getLineFormats().get(idx)).getLineWeight() / (float)DateConstants.emuPerPoint / 72F);
		}
	}

	/** 
	 Returns a scheme color or a color of the color row.
	 
	 @param schIdx theme scheme index
	 @param colIdx themeColor list color index
	 @return the color, or the empty color if there is none
	*/
	private Color getSchemeColor(int schIdx, int colIdx)
	{
		// With no color rows, every index gives the empty color, including the scheme slots 0 to
		// 8.
		if (colorScheme.getProps().getCount() == 0)
		{
			return Color.getEmpty();
		}

		// The row is chosen by colIdx, falling back to row 0.
		ColorScheme row = colorScheme.getProps().isExist(colIdx) ? (ColorScheme)colorScheme.getProps().get(colIdx) : (ColorScheme)colorScheme.getProps().get(0);

		switch (schIdx)
		{
			case 0:
				return colorScheme.getDk1();
			case 1:
				return colorScheme.getLt1();
			case 2:
				return colorScheme.getAccent1();
			case 3:
				return colorScheme.getAccent2();
			case 4:
				return colorScheme.getAccent3();
			case 5:
				return colorScheme.getAccent4();
			case 6:
				return colorScheme.getAccent5();
			case 7:
				return colorScheme.getAccent6();
			case 8:
				return colorScheme.getExtra();
			// The 100 and 200 ranges name the same row colors. For example, both 104 and 204
			// return the fifth color.
			case 100:
			case 200:
				return row.getColorOne();
			case 101:
			case 201:
				return row.getColorTwo();
			case 102:
			case 202:
				return row.getColorThree();
			case 103:
			case 203:
				return row.getColorFour();
			case 104:
			case 204:
				return row.getColorFive();
			case 105:
			case 205:
				return row.getColorSix();
			case 106:
			case 206:
				return row.getColorSeven();
			default:
				return Color.getEmpty();
		}
	}

	private Color getPresetColor(int index)
	{
		switch (index)
		{
			// Index 0 is the diagram's first color, not a scheme color. Indexes 7 and 8 both give
			// the extra color, and any value outside 0 to 14 gives the empty color.
			case 0:
				return getDiagram().getColors().get(0).getColor();
			case 1:
				return getColorScheme().getAccent1();
			case 2:
				return getColorScheme().getAccent2();
			case 3:
				return getColorScheme().getAccent3();
			case 4:
				return getColorScheme().getAccent4();
			case 5:
				return getColorScheme().getAccent5();
			case 6:
				return getColorScheme().getAccent6();
			case 7:
			case 8:
				return getColorScheme().getExtra();
			case 9:
				return getColorScheme().getDk1();
			case 10:
				return getColorScheme().getDk2();
			case 11:
				return getColorScheme().getFolHlink();
			case 12:
				return getColorScheme().getHlink();
			case 13:
				return getColorScheme().getLt1();
			case 14:
				return getColorScheme().getLt2();
			default:
				return Color.getEmpty();
		}
	}

	private Diagram getDiagram()
	{
		// The context's grandparent must be a Diagram.DiagramContext, or the cast throws.
		return ((Diagram.DiagramContext)context.getParent().getParent()).getDiagram();
	}

	boolean isPresetTheme()
	{
		return false;
	}

	PathNode getContext()
	{
		return context;
	}

	String getXmlName()
	{
		return "theme";
	}

	class ThemeContext extends PathNode
	{
		private ThemeHolder owner;

		ThemeContext(ThemeHolder owner, PathNode parent)
		{
			super(owner.getXmlName(), parent);
			this.owner = owner;
		}

		@Override
		boolean isValid()
		{
			// Because isPresetTheme returns false, this context always reports itself as not
			// valid.
			return owner.isPresetTheme();
		}

		@Override
		protected String buildPath()
		{
			// Appends the theme index in brackets. For example, index 2 adds [2] to the base path.
			return super.buildPath() + com.aspose.diagram.CharRepeater.format("[{0}]", new Object[]{Integer.valueOf(owner.getIndex())});
		}
	}
}
