/*
 * Resolves a shape's theme indexes into five style lookups plus a color and a marker index,
 * filling unset shape values from the page's theme. fromShape gathers the shape and page theme
 * properties and calls resolve, whose result has no setters and is read by the getters and the two
 * item lookups.
 */
package com.aspose.diagram;

import com.aspose.diagram.CharRepeater;

class ResolvedLineFormat
{
	private ThemeCache lineStyle;
	private ObjectCache fillStyle;
	private StyleEntry textStyle;
	private StyleCache shadowStyle;
	private ShapeCache effectStyle;
	private int colorIndex;
	private int markerIndex;

	public ResolvedLineFormat(ThemeCache line, ObjectCache fill, StyleEntry text, StyleCache shadow, ShapeCache effect, int color, int marker)
	{
		lineStyle = line;
		fillStyle = fill;
		textStyle = text;
		shadowStyle = shadow;
		effectStyle = effect;
		colorIndex = color;
		markerIndex = marker;
	}

	public static ResolvedLineFormat fromShape(Shape shape) throws Exception
	{
		// Page theme props stay null when the shape has no page, which resolve treats as having no
		// page theme.
		ThemeProps themeProps = InheriteHelper.inheritThemeIndexProps(shape);
		ThemeProps pageThemeProps = null;
		if (shape.getPage() != null)
		{
			pageThemeProps = InheriteHelper.inheritThemeProps(shape.getPage().getPageSheet());
		}
		return resolve(shape.getDiagram().getDataContext(), themeProps, pageThemeProps);
	}

	public static ResolvedLineFormat resolve(StyleSheetSource context, ThemeProps shapeThemeProps, ThemeProps pageTheme) throws Exception
	{
		ThemeProps theme;
		// With no usable shape theme, a missing page theme gives index 0 for all five lookups and
		// 0 for color and marker; otherwise the page theme is cloned and used unchanged.
		if (shapeThemeProps == null || shapeThemeProps.isDefault())
		{
			if (pageTheme == null)
			{
				ThemeCache lineStyle = ThemeCache.getById(0, context);
				ObjectCache fillStyle = ObjectCache.getOrCreate(0, context);
				StyleEntry textStyle = StyleEntry.forIndex(0, context);
				StyleCache shadowStyle = StyleCache.getOrCreate(0, context);
				ShapeCache effectStyle = ShapeCache.get(0, context);
				return new ResolvedLineFormat(lineStyle, fillStyle, textStyle, shadowStyle, effectStyle, 0, 0);
			}
			else
			{
				theme = (ThemeProps)pageTheme.deepClone();
			}
		}
		else
		{
			// The clone keeps the shape's own props from being changed; each unset cell then takes
			// the page's value, with Integer.MIN_VALUE read as 0, and LineColor also takes the
			// page's formula text.
			theme = (ThemeProps)shapeThemeProps.deepClone();
			if (isUnset(theme.getLineColor()) && pageTheme != null)
			{
				theme.getLineColor().setValue(pageTheme.getLineColor().getValue() == Integer.MIN_VALUE ? 0 : pageTheme.getLineColor().getValue());
				theme.getLineColor().getUfe().setF(pageTheme.getLineColor().getUfe().getF());
			}

			if (isUnset(theme.getTextColor()) && pageTheme != null)
			{
				theme.getTextColor().setValue(pageTheme.getTextColor().getValue() == Integer.MIN_VALUE ? 0 : pageTheme.getTextColor().getValue());
			}

			if (isUnset(theme.getLinePattern()) && pageTheme != null)
			{
				theme.getLinePattern().setValue(pageTheme.getLinePattern().getValue() == Integer.MIN_VALUE ? 0 : pageTheme.getLinePattern().getValue());
			}

			if (isUnset(theme.getFillPattern()) && pageTheme != null)
			{
				theme.getFillPattern().setValue(pageTheme.getFillPattern().getValue() == Integer.MIN_VALUE ? 0 : pageTheme.getFillPattern().getValue());
			}

			if (isUnset(theme.getFillColor()) && pageTheme != null)
			{
				theme.getFillColor().setValue(pageTheme.getFillColor().getValue() == Integer.MIN_VALUE ? 0 : pageTheme.getFillColor().getValue());
			}

			if (isUnset(theme.getLightAngle()) && pageTheme != null)
			{
				theme.getLightAngle().setValue(pageTheme.getLightAngle().getValue() == Integer.MIN_VALUE ? 0 : pageTheme.getLightAngle().getValue());
			}

			if (isUnset(theme.getBevelDepth()) && pageTheme != null)
			{
				theme.getBevelDepth().setValue(pageTheme.getBevelDepth().getValue() == Integer.MIN_VALUE ? 0 : pageTheme.getBevelDepth().getValue());
			}
		}

		// Cells map to lookups as coded: LineColor to lineStyle, TextColor to fillStyle,
		// LinePattern to textStyle, FillPattern to shadowStyle, FillColor to effectStyle,
		// BevelDepth to colorIndex and LightAngle to markerIndex.
		ThemeCache lineStyle;
		if (theme.getLineColor().getValue() == 65535)
		{
			String uni = theme.getLineColor().getUfe().getF();
			// A formula of the form USE({Name})*0+65535 has both wrappers removed and Name is
			// looked up by name; any other formula with value 65535 falls back to lookup by id.
			if (uni.startsWith("USE({") && uni.endsWith("})*0+65535"))
			{
				uni = CharRepeater.replace(uni, "USE({", "");
				uni = CharRepeater.replace(uni, "})*0+65535", "");
				lineStyle = ThemeCache.getByName(uni, context);
			}
			else
			{
				lineStyle = ThemeCache.getById(theme.getLineColor().getValue(), context);
			}
		}
		else
		{
			lineStyle = ThemeCache.getById(theme.getLineColor().getValue(), context);
		}
		ObjectCache fillStyle = ObjectCache.getOrCreate(theme.getTextColor().getValue(), context);
		StyleEntry textStyle = StyleEntry.forIndex(theme.getLinePattern().getValue(), context);
		StyleCache shadowStyle = StyleCache.getOrCreate(theme.getFillPattern().getValue(), context);
		ShapeCache effectStyle = ShapeCache.get(theme.getFillColor().getValue(), context);
		int colorIndex = theme.getBevelDepth().getValue();
		int markerIndex = theme.getLightAngle().getValue();
		return new ResolvedLineFormat(lineStyle, fillStyle, textStyle, shadowStyle, effectStyle, colorIndex, markerIndex);
	}

	private static boolean isUnset(IntValue i)
	{
		// 65534 counts as unset just like a default cell.
		return i.isDefault() || i.getValue() == 65534;
	}

	public boolean isComplete()
	{
		// True only when all five lookups returned non-null.
		return getLineStyle() != null && getShadowStyle() != null && getTextStyle() != null && getFillStyle() != null && getEffectStyle() != null;
	}
	public VariationSchemeHolder getMarkerItem()
	{
		// Returns null unless markerIndex lies in 0 to count minus 1 of the effect style's sheet.
		if (markerIndex >= 0)
		{
			if (markerIndex < getEffectStyle().getStyleSheet().getCount())
			{
				return (VariationSchemeHolder)getEffectStyle().getStyleSheet().get(markerIndex);
			}
		}
		return null;
	}

	public ColorScheme getFillItem()
	{
		if (getLineStyle().getCollection().getCount() > 0)
		{
			// colorIndex wraps by the collection size, e.g. 7 with 5 entries picks entry 2.
			return (ColorScheme)getLineStyle().getCollection().get(colorIndex % getLineStyle().getCollection().getCount());
		}
		return null;
	}

	public ThemeCache getLineStyle()
	{
		return lineStyle;
	}

	public ObjectCache getFillStyle()
	{
		return fillStyle;
	}

	public StyleEntry getTextStyle()
	{
		return textStyle;
	}

	public StyleCache getShadowStyle()
	{
		return shadowStyle;
	}

	public ShapeCache getEffectStyle()
	{
		return effectStyle;
	}
}
