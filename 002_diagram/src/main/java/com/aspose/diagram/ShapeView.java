/*
 * Builds a rendering view of one diagram shape by resolving its geometry, line, fill, text and
 * image settings from the shape, its master shape, the first style sheet and the diagram's theme
 * data. The constructor resolves the shape and text transforms, recursively builds non-local child
 * views for the non-deleted sub-shapes of the shape or its master, and loads the theme properties
 * and theme holder that later decide whether the themed code paths run. Line style, fill style,
 * geometry and the text block are computed on first request and then cached in fields. A local
 * view (forceLocal) stands for the shape's shadow: it has no children and fills its fill colours
 * from the shadow cells. Pens, brushes and foreign images are rebuilt on every request from the
 * cached styles, with a single layer colour applied on top.
 */
package com.aspose.diagram;

import java.util.ArrayList;

// -----------------------------------------------------------------------------------------------
// <summary>
//   Encapsulates the resolved rendering appearance of a Shape.
//   It merges the settings of the Shape with its master, the style sheets
//   and the theme properties assigned to it.
// </summary>
// -----------------------------------------------------------------------------------------------
class ShapeView
{
	//// <summary>
	//// Constructors - private.
	//// </summary>
	private ShapeView()
	{
	}

	/**
	 * Order matters here. Defaults are ensured on the shape and its master only when the page's
	 * diagram has a resolver, and this happens before any transform is read. resolveTextXForm
	 * receives this partly built view, which at that point has only page, shape, forceLocal and
	 * xForm set. Child views are built before loadThemeProps runs, so each child loads its own
	 * theme data independently of this view's.
	 */
	public ShapeView(Shape shape, Page page, boolean forceLocal) throws Exception
	{
		this.page = page;
		this.shape = shape;

		if (null != this.page)
		{
			Diagram d = this.page.getDiagram();
			if (null != d && d.resolver != null)
			{
				this.shape.ensureDefaults();

				if (null != shape.getMasterShape())
				{
					this.shape.getMasterShape().ensureDefaults();
				}
			}
		}

		this.forceLocal = forceLocal;
		xForm = ShapeTransformUtil.resolveXForm(this.shape);
		textXForm = ShapeTransformUtil.resolveTextXForm(this.shape, this);

		// A shape with simple child geometry whose local pin is exactly 0,0 has its text pin X
		// moved right by 3.05 in the object returned by resolveTextXForm; for example a text pin X
		// of 1.0 becomes 4.05.
		if (shape.hasChildSimpleGeometry() && shape.getXForm().getLocPinX().getValue() == 0.0d && shape.getXForm().getLocPinY().getValue() == 0.0d)
		{
			textXForm.getTxtLocPinX().setValue(textXForm.getTxtLocPinX().getValue() + 3.05d);
		}

		initChildren();
		loadThemeProps();
	}

	//// <summary>
	//// Gets the FontCollection of the shape's diagram.
	//// </summary>
	public FontCollection getDiagramFonts()
	{
		return shape.getDiagram().getFonts();
	}

	//// <summary>
	//// Gets the ColorEntryCollection of the shape's diagram.
	//// </summary>
	public ColorEntryCollection getDiagramColors()
	{
		return shape.getDiagram().getColors();
	}

	//// <summary>
	//// Gets the current geometric transformation of a ShapeView object.
	//// </summary>
	//// <value>The AffineMatrix object.</value>
	public com.aspose.diagram.pdf.AffineMatrix getTransform()
	{
		return transform;
	}

	public float getWidth()
	{
		return (float)(xForm.getWidth().getValue());
	}

	public float getViewHeight()
	{
		return (float)(xForm.getHeight().getValue());
	}

	/**
	 * Computed from xForm on each call rather than cached, unlike the line and fill styles.
	 */
	public com.aspose.diagram.pdf.AffineMatrix getLocalTransform()
	{
		return ShapeTransformUtil.xFormTransform(xForm);
	}

	public com.aspose.diagram.pdf.AffineMatrix getScaledTransform( float ratio)
	{
		return ShapeTransformUtil.scaledXFormTransform(xForm, ratio);
	}

	//// <summary>
	//// Gets the child views; a local view has none.
	//// </summary>
	public ShapeViewList getChildren()
	{
		// A local view returns a new empty list on each call instead of childViews. For a
		// non-local view this is the same list that addArrowHead and addArrowShape append their
		// arrow and dot views to.
		if (forceLocal)
		{
			return new ShapeViewList();
		}

		return childViews;
	}

	//// <summary>
	//// Creates the child views from the shape's children, or from the master's children
	//// when the shape has none of its own.
	//// </summary>
	private void initChildren() throws Exception
	{
		// Master sub-shapes are used only when the shape has no sub-shapes of its own (a null or
		// empty collection) and the master has a collection; otherwise the shape's own sub-shapes
		// are used. Sub-shapes whose Del is 2 are skipped in both cases. Each child is a non-local
		// view on the same page, and its constructor builds its own children, so the whole tree
		// exists once the root constructor returns.
		childViews = new ShapeViewList();

		if ((shape.getShapes() == null || shape.getShapes().getCount() == 0) && shape.getMasterShape() != null && shape.getMasterShape().getShapes() != null)
		{
			for (Shape shp : shape.getMasterShape().getShapes())
			{
				if (shp.getDel() != 2)
				{
					ShapeView view = new ShapeView(shp, page, false);
					childViews.add(view);
				}
			}
		}
		else
		if (shape.getShapes() != null)
		{
			for (Shape shp : shape.getShapes())
			{
				if (shp.getDel() != 2)
				{
					ShapeView view = new ShapeView(shp, page, false);

					childViews.add(view);
				}
			}
		}
	}

	//// <summary>
	//// Gets a Boolean value indicating whether ShapeView has a fill.
	//// </summary>
	public boolean hasFill() throws Exception
	{
		// The decision reads the FillStyle shadow fields, which both computeFillStyle and
		// buildFillStyle fill from the ShapeShdwShow, ShdwPattern and ShapeShdwType cells. Calling
		// getFillStyle here may compute and cache the fill style for the first time.
		FillStyle style = getFillStyle();

		// ShadowShow 0 together with ShadowPattern 0 means no fill when the shape is nested, or
		// when ShadowType is 0. In that case geometry is never examined.
		if (style.getShadowShow().getValue() == 0 && style.getShadowPattern() == 0 && (shape.getParentShape() != null || style.getShadowType().getValue() == 0))
		{
			return false;
		}
		// A top-level non-local view with ShadowShow 1 and at least one geom counts as filled,
		// whatever its patterns are.
		if (style.getShadowShow().getValue() == 1 && !isLocal() && shape.getParentShape() == null && getGeometry().getCount() > 0)
		{
			return true;
		}
		// With ShadowShow 0, a non-local view that has geometry is filled as soon as its shadow
		// pattern is positive, whether or not the shape is nested.
		if (style.getShadowShow().getValue() == 0 && !isLocal() && getGeometry().getCount() > 0 && style.getShadowPattern() > 0)
		{
			return true;
		}

		// && binds tighter than ||, so any positive shadow pattern is enough on its own. Otherwise
		// ShadowShow must be 2, the fill pattern nonzero, the shape must not have a connector
		// style, and the shadow foreground must be a non-null, non-empty, non-black colour.
		// Example: shadow pattern 0, show 2, fill pattern 1 and a red shadow colour give true; the
		// same values with a black shadow colour give false.
		return (style.getShadowPattern() > 0 || style.getShadowShow().getValue() == 2 && style.getPattern() != 0 && !shape.hasConnectorStyle() && style.getShadowForegroundColor() != null && !style.getShadowForegroundColor().isEmpty() && style.getShadowForegroundColor().toArgb() != Color.getBlack().toArgb());
	}

	//// <summary>
	//// Gets a Boolean value indicating whether ShapeView was built from attributes of its Shape.
	//// </summary>
	public boolean isLocal()
	{
		return forceLocal;
	}

	//// <summary>
	//// Gets a Boolean value indicating whether the fill comes from the theme.
	//// </summary>
	public boolean isThemedFill()
	{
		return themedFill;
	}

	//// <summary>
	//// Gets a scale applied to a ShapeView object.
	//// </summary>
	//// <value>The scale.</value>
	public float getScale()
	{
		return scale;
	}

	//// <summary>
	//// Gets a Boolean value indicating whether a ShapeView object
	//// is a foreign image.
	//// </summary>
	//// <value><c>true</c> if is foreign image; otherwise, <c>false</c>.</value>
	public boolean isForeignImage() throws Exception
	{
		// hasFill runs first and may compute the fill style; a Type of 3 alone is not enough.
		return hasFill() && shape.getType() == 3;
	}

	//// <summary>
	//// Gets a Boolean value indicating whether the text is hidden.
	//// </summary>
	public boolean isTextHidden()
	{
		// A HideText value of 2 on the shape hides the text directly.
		if (shape.getMisc() != null && shape.getMisc().getHideText().getValue() == 2)
		{
			return true;
		}

		// hidden in the master and not overridden locally
		if (shape.getMasterShape() != null && shape.getMasterShape().getMisc() != null && shape.getMisc() != null && shape.getMasterShape().getMisc().getHideText().getValue() == 2 && shape.getMisc().getHideText().getValue() == 0)
		{
			return true;
		}

		return false;
	}

	//// <summary>
	//// Gets a Boolean value indicating whether a ShapeView object
	//// is one-dimensional.
	//// </summary>
	//// <value>Returns true if the ShapeView object
	//// is one-dimensional, otherwise, false.</value>
	public boolean isOneDimensional()
	{
		return shape.getOneD();
	}

	//// <summary>
	//// Get the geoms for this shape.
	//// </summary>
	//// <returns></returns>
	public GeomCollection getGeometry() throws Exception
	{
		// Resolves once and caches the result in geoms. With no local geoms it takes the master's
		// collection, or a new empty collection when there is no master. With local geoms and no
		// master geoms it takes the shape's own collection. When both have geoms,
		// InheriteHelper.inheritGeoms merges them.
		if (geoms == null)
		{
			if (shape.getGeoms() == null || shape.getGeoms().getCount() == 0) // nothing in the local geoms, try the master
			{
				if (shape.getMasterShape() != null)
				{
					geoms = shape.getMasterShape().getGeoms();
				}
				else
				{
					geoms = new GeomCollection(null);
				}
			}
			else
			{
				if (shape.getGeoms() != null && shape.getGeoms().getCount() > 0 && (shape.getMasterShape() == null || shape.getMasterShape().getGeoms() == null || shape.getMasterShape().getGeoms().getCount() == 0))
				{
					geoms = shape.getGeoms();
				}
				else // local and master geoms have to be merged
				{
					if (shape.getMasterShape() != null)
					{
						geoms = InheriteHelper.inheritGeoms(shape);
					}
					else
					{
						geoms = new GeomCollection(null);
					}
				}
			}

			return geoms;
		}
		else
		{
			return geoms;
		}
	}

	//// <summary>
	//// Gets a LineStyle object.
	//// </summary>
	//// <value>The LineStyle object.</value>
	public LineStyle getLineStyle() throws Exception
	{
		// Computed once by computeBasicLineStyle, which switches to the themed computeLineStyle
		// under a theme override. Either path may compute the fill style and add arrow-head or dot
		// child views, so the first call can change getChildren.
		if (this.lineStyle == null)
		{
			computeBasicLineStyle();
		}

		return lineStyle;
	}

	//// <summary>
	//// Gets a FillStyle object.
	//// </summary>
	//// <value>The FillStyle object.</value>
	public FillStyle getFillStyle() throws Exception
	{
		// Computed once by computeFillStyle, which delegates to buildFillStyle when a theme
		// override exists.
		if (fillStyle == null)
		{
			computeFillStyle();
		}

		return fillStyle;
	}

	public com.aspose.diagram.pdf.Pen getPen() throws Exception
	{
		// Built anew on each call from the cached line style, so the caller may change the
		// returned pen without affecting later calls.
		return buildPen();
	}

	/**
	 * Set by buildGeoms to the pen of the last geometry section it processes, and by callers
	 * through setColorOverride.
	 */
	public com.aspose.diagram.pdf.Pen getColorOverride()
	{
		return m_colorOverride;
	}

	public void setColorOverride( com.aspose.diagram.pdf.Pen value)
	{
		m_colorOverride = value;
	}

	public com.aspose.diagram.pdf.Handle getBrush() throws Exception
	{
		return buildBrush();
	}

	public com.aspose.diagram.pdf.ImageShape getForeignImage() throws Exception
	{
		return buildForeignImage();
	}

	public com.aspose.diagram.pdf.AffineMatrix getFlipYTransform()
	{
		// Mirrors y within the shape's height scaled by 72: y maps to height×72 − y. For a height
		// of 2, y = 0 maps to 144 and y = 144 maps to 0.
		return new com.aspose.diagram.pdf.AffineMatrix(1.0f, 0.0f, 0.0f, -1.0f, 0.0f, (float)xForm.getHeight().getValue() * 72.0f);
	}

	public void loadForeignGeoms()
	{
		// Nothing is added when the Foreign section has Del 2, or when the foreign data is
		// missing, default, or of a type other than 64. Otherwise each geometry section of the
		// foreign data is converted into a new geom and appended to the shape's own geoms
		// collection.
		if (shape.getForeign() != null && shape.getForeign().getDel() == 2)
		{
			return;
		}

		GeometryCollection gc1 = null;

		if (shape.getForeignData() != null && !shape.getForeignData().isDefault() && shape.getForeignData().getForeignType() == 64)
		{
			gc1 = shape.getForeignData().getGeometries();

			if (gc1 != null)
			{
				buildGeoms(gc1.getSections());
			}
		}
	}

	private void buildGeoms(ArrayList sections)
	{
		// Each section replaces the colour override, so after the loop getColorOverride holds the
		// pen of the last section. Rounded sections with more than three points become Bezier
		// geoms; all others become polylines.
		for (LayoutState layoutState : (ArrayList<LayoutState>) sections)
		{
			com.aspose.diagram.pdf.Pen p = toPenFromColor(layoutState.getStyle());
			setColorOverride(p);

			if (layoutState.getStyle().isRounded() && layoutState.getEntries().size() > 3)
			{
				addBezier(p, layoutState.getEntries());
			}
			else
			{
				addPolyline(p, layoutState.getEntries());
			}
		}
	}

	private com.aspose.diagram.pdf.Pen toPenFromColor(LineFormat lineFormat)
	{
		// The pen width is the line weight divided by 72; for example a weight of 1.5 gives a
		// width of about 0.0208.
		return new com.aspose.diagram.pdf.Pen(com.aspose.diagram.pdf.DrawColor.fromColor(Color.fromArgb(lineFormat.getColor())), (float)(lineFormat.getWeight()) / 72.0f);
	}

	private void addPolyline(com.aspose.diagram.pdf.Pen p, ArrayList pts)
	{
		// The first point becomes a MoveTo and each later point a LineTo. Coordinates are divided
		// by 72 before they are stored, so a point (144, 72) becomes (2, 1). An empty list throws
		// ArrayIndexOutOfBoundsException at points[0].
		PointD[] points  = (PointD[]) pts.toArray(new PointD[0]);

		// create the geom
		Geom g = new Geom(shape.getContext());
		g.setClosed(true);

		// add the first point
		MoveTo mvt  = new MoveTo(g.getContext());
		mvt.getX().setValue(points[0].getX() / 72.0);
		mvt.getY().setValue(points[0].getY() / 72.0);

		g.getCoordinateCol().add(mvt);

		for (int i = 1; i < points.length; i++)
		{
			LineTo lt = new LineTo(g.getContext());
			lt.getX().setValue(points[i].getX() / 72.0);
			lt.getY().setValue(points[i].getY() / 72.0);

			g.getCoordinateCol().add(lt);
		}

		shape.getGeoms().add(g);
	}

	private void addBezier(com.aspose.diagram.pdf.Pen p, ArrayList pts)
	{
		Geom g = new Geom(shape.getContext());
		g.setClosed(true);

		// Each pair of neighbouring points gives one RelCubBezTo segment ending at the second
		// point, with control points one third and two thirds of the way along. For (0,0) to (3,6)
		// the controls are (1,2) and (2,4). Unlike addPolyline, no MoveTo is added and the
		// coordinates are stored without the division by 72.
		for (int i = 0; i < pts.size() - 1; i++)
		{
			PointD pt1 = (PointD)pts.get(i);
			PointD pt2 = (PointD)pts.get(i + 1);

			// calculate the intermediate points
			PointD pt3 = new PointD(pt1.getX() + (pt2.getX() - pt1.getX()) / 3.0, pt1.getY() + (pt2.getY() - pt1.getY()) / 3.0);
			PointD pt4 = new PointD(pt2.getX() - (pt2.getX() - pt1.getX()) / 3.0, pt2.getY() - (pt2.getY() - pt1.getY()) / 3.0);

			RelCubBezTo smt = new RelCubBezTo(g.getContext());
			smt.getX().setValue(pt2.getX());
			smt.getY().setValue(pt2.getY());
			smt.getA().setValue(pt3.getX());
			smt.getB().setValue(pt3.getY());
			smt.getC().setValue(pt4.getX());
			smt.getD().setValue(pt4.getY());

			g.getCoordinateCol().add(smt);
		}

		shape.getGeoms().add(g);
	}

	//// <summary>
	//// The text transform of the shape, with the flips of all parent shapes applied.
	//// </summary>
	//// <returns></returns>
	public com.aspose.diagram.pdf.AffineMatrix getTextTransform()
	{
		// TextXForm and XForm information
		com.aspose.diagram.pdf.AffineMatrix m = ShapeTransformUtil.textTransform(textXForm, this.xForm);

		// After the shape's own text transform, every ancestor is visited from the direct parent
		// upward; ancestors with a null or default XForm are skipped.
		Shape tShape = shape.getParentShape();

		// we go through the parents, and flip as needed
		while (tShape != null)
		{
			XForm pXForm = tShape.getXForm();

			if (pXForm != null && !pXForm.isDefault())
			{
				// if a horizontal flip
				if (pXForm.getFlipX().getValue() == 2)
				{
					// A horizontally flipped ancestor mirrors x and then shifts left by the text
					// width, or by the shape width when TxtWidth is default, scaled by 72. A text
					// width of 2 shifts by −144. Two flipped ancestors apply the mirror twice.
					m.multiply(new com.aspose.diagram.pdf.AffineMatrix(-1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 0.0f));
					if (!getShape().getTextXForm().getTxtWidth().isDefault())
					{
						m.translate(-(float)getShape().getTextXForm().getTxtWidth().getValue() * 72.0f, 0.0f);
					}
					else
					{
						m.translate(-(float)xForm.getWidth().getValue() * 72.0f, 0.0f);
					}
				}

				// if a vertical flip
				if (pXForm.getFlipY().getValue() == 2)
				{
					// A vertically flipped ancestor mirrors y and shifts by this shape's own
					// height times 72, not the ancestor's height.
					m.multiply(new com.aspose.diagram.pdf.AffineMatrix(1.0f, 0.0f, 0.0f, -1.0f, 0.0f, 0.0f));
					m.translate(0.0f, -(float)(xForm.getHeight().getValue() * 72.0));
				}
			}

			tShape = tShape.getParentShape();
		}

		return m;
	}

	//// <summary>
	//// Gets the left text margin as an absolute measurement.
	//// </summary>
	//// <returns></returns>
	public float getLeftMargin() throws Exception
	{
		return readLeftMargin();
	}

	public com.aspose.diagram.graphics.RectangleF getTextBounds() throws Exception
	{
		return computeTextBounds();
	}

	boolean usesTextWidthFormula()
	{
		return usesTextWidth;
	}

	public Text getInheritedText()
	{
		return findText();
	}

	public TextBlock getInheritedTextBlock() throws Exception
	{
		return loadTextBlock();
	}

	//// <summary>
	//// Gets the color of the text background.
	//// </summary>
	//// <value>The Color structure.</value>
	public Color getTextBackground() throws Exception
	{
		TextBlock txtBlock = loadTextBlock();

		if (txtBlock != null && !txtBlock.getTextBkgnd().isDefault())
		{
			return DiagramUtils.parseIndexedColor(txtBlock.getTextBkgnd().getValue(), shape.getDiagram().getColors());
		}
		else
		{
			return Color.getEmpty();
		}
	}

	public float getPageToDrawingScale()
	{
		// Without a page the ratio is 1. Otherwise it is PageScale / DrawingScale, taken from the
		// shape's own page when that page is a background page (Background 2), and from the view's
		// page in all other cases. For example a page scale of 1 and a drawing scale of 4 give
		// 0.25. A drawing scale of 0 yields an infinite or NaN ratio from the double division.
		if (page == null)
		{
			return 1.0f;
		}

		if (shape.getPage() != null && shape.getPage().getBackground() == 2)
		{
			// on a background page use the page/drawing scale of that page
			return (float)(shape.getPage().getPageSheet().getPageProps().getPageScale().getValue() / shape.getPage().getPageSheet().getPageProps().getDrawingScale().getValue());
		}

		return (float)(page.getPageSheet().getPageProps().getPageScale().getValue() / page.getPageSheet().getPageProps().getDrawingScale().getValue());
	}

	public com.aspose.diagram.pdf.AffineMatrix getPageTransform() throws Exception
	{
		return ShapeTransformUtil.shapeShadowTransform(this, page);
	}

	public com.aspose.diagram.pdf.DrawColor getLayerColor() throws Exception
	{
		return findLayerColor();
	}

	//////////////////////////////////////////////////////////////////////
	//// Helpers

	Shape getShape()
	{
		return shape;
	}

	Page getPage()
	{
		return page;
	}

	ShapeColorResolver getThemeResolver() throws Exception
	{
		// Created on first use and reused, so every themed lookup of this view shares one
		// resolver.
		if (themeResolver == null)
		{
			themeResolver = new ShapeColorResolver(getShape());
		}

		return themeResolver;
	}

	public Char resolveThemedChar( int index) throws Exception
	{
		// The Char inherited with the false flag is rewritten in place, and null is returned when
		// no Char exists at the index. A themed colour becomes the resolver's font colour in hex.
		Char ch = InheriteHelper.inheritChar(index, shape, false);

		if (ch == null)
		{
			return null;
		}

		if (ch.getColor().isThemed())
		{
			ch.getColor().setValue(ValueConverter.colorToHex(getThemeResolver().getFontColor()));
		}

		// Each of the three font-name cells whose value is "Themed" takes a name from the theme
		// font scheme: tooltip for the Asian font, label for the Latin font, hint for the
		// complex-script font. The matching font ID is then set only when the diagram's font
		// collection has a font of that name; otherwise the ID cell is left as it was.
		if ("Themed".equals(ch.getAsianFontName().getValue()))
		{
			ch.getAsianFontName().setValue(getThemeResolver().getFontScheme().getTooltip());

			if (shape.getDiagram() != null)
			{
				Font f = shape.getDiagram().getFonts().findByName(ch.getAsianFontName().getValue());

				if (f != null)
				{
					ch.getAsianFont().setValue(f.getID());
				}
			}
		}

		if ("Themed".equals(ch.getFontName().getValue()))
		{
			ch.getFontName().setValue(getThemeResolver().getFontScheme().getLabel());

			if (shape.getDiagram() != null)
			{
				Font f = shape.getDiagram().getFonts().findByName(ch.getFontName().getValue());

				if (f != null)
				{
					ch.getFont().setValue(f.getID());
				}
			}
		}

		if ("Themed".equals(ch.getComplexScriptFontName().getValue()))
		{
			ch.getComplexScriptFontName().setValue(getThemeResolver().getFontScheme().getHint());

			if (shape.getDiagram() != null)
			{
				Font f = shape.getDiagram().getFonts().findByName(ch.getComplexScriptFontName().getValue());

				if (f != null)
				{
					ch.getComplexScriptFont().setValue(f.getID());
				}
			}
		}

		return ch;
	}

	//////////////////////////////////////////////////////////////////////
	//// Heavy Calculations

	public Char getChar(int index) throws Exception
	{
		// The fully themed path runs under a theme override when there is no diagram, when the
		// diagram's data context holds a number of entries other than exactly one, or when its
		// single entry carries theme XML.
		if (hasThemeOverride() && (shape.getDiagram() == null || shape.getDiagram().getDataContext().getCount() != 1 || ((ThemeHolder)shape.getDiagram().getDataContext().get(0)).themeXml != null))
		{
			return resolveThemedChar(index);
		}

		// needsTemaPop records whether the style set has already supplied the colour. The later
		// accent and font steps check this flag.
		int needsTemaPop = 0;
		boolean isHidden = isTextHiddenFlag();

		Char ch = InheriteHelper.inheritChar(index, shape);

		// The theme colour is applied only when isThemeColorNeeded allows it. In that case the
		// connector-style flag is passed through as isHidden.
		if (isThemeColorNeeded(ch, isHidden, index))
		{
			styleSet.applyCharColor(ch, themeProps, isHidden);
			needsTemaPop = 1;
		}

		// When the theme has supplied pure black and the theme's LineColor value is 65535,
		// applyMasterColor looks for an accent colour on the master named in the theme's LineColor
		// formula.
		if (ch != null && "#000000".equals(ch.getColor().getValue()) && styleSet != null && themeProps.getLineColor().getValue() == 65535 && needsTemaPop == 1)
		{
			applyMasterColor(ch);
		}

		if (ch != null)
		{
			// A theme with ShadowOffsetX and ReflectionAlpha both equal to 101 gives a fixed blue
			// hex colour. This applies only when the local Char at this index has a default colour
			// and the inherited colour is null, "0" or "Themed".
			if (themeProps != null && themeProps.getShadowOffsetX().getValue() == 101 && themeProps.getReflectionAlpha().getValue() == 101 && shape.getChars() != null && shape.getChars().getCount() > index && shape.getChars().get(index).getColor().isDefault() && (ch.getColor() == null || "0".equals(ch.getColor().getValue()) || "Themed".equals(ch.getColor().getValue())))
			{
				ch.getColor().setValue("#4F88BB");
			}
			else
			{
				// Otherwise accent handling needs a style set, a non-default size, and a master
				// whose text background is not "#ffffff" (or no master). It also needs one of
				// three cases: a local Char colour that is default or themed; an inherited themed
				// colour on a nested shape that has a master; or a shape with no Chars whose
				// master has one Char of default colour while the shape's line colour is default.
				if (styleSet != null && (shape.getChars() != null && shape.getChars().getCount() > index && shape.getChars().get(index) != null && (getShape().getChars().get(index).getColor().isDefault() || shape.getChars().get(index).getColor().isThemed()) || ch.getColor().isThemed() && shape.getMasterShape() != null && shape.getParentShape() != null || shape.getChars().getCount() == 0 && shape.getMasterShape() != null && getShape().getMasterShape().getChars() != null && shape.getMasterShape().getChars().getCount() == 1 && shape.getLine().getLineColor().isDefault() && getShape().getMasterShape().getChars() != null && getShape().getMasterShape().getChars().get(0).getColor().isDefault()) && !ch.getSize().isDefault() && (shape.getMasterShape() == null || (shape.getMasterShape() != null && !"#ffffff".equals(shape.getMasterShape().getTextBlock().getTextBkgnd().getValue()))))
				{
					// Certain theme TextColor values select accent 4 of the colour scheme, and
					// only when the style set did not already set the colour. Value 33 needs the
					// style bits 0x11 clear, 65534 needs local Chars and colour-scheme index 33,
					// and 34 needs a master whose LockAspect is not 2; values 35, 43 and 59 need
					// nothing further.
					if ((themeProps.getTextColor().getValue() == 33 && (ch.getStyle().getValue() & (int)(0x11)) == 0) || (themeProps.getTextColor().getValue() == 65534 && shape.getChars().getCount() > 0 && styleSet.getColorScheme().getIndex() == 33) || themeProps.getTextColor().getValue() == 43 || (themeProps.getTextColor().getValue() == 34 && shape.getMasterShape() != null && shape.getMasterShape().getProtection().getLockAspect().getValue() != 2) || themeProps.getTextColor().getValue() == 35 || themeProps.getTextColor().getValue() == 59)
					{
						if (needsTemaPop == 0)
						{
							Color c = styleSet.getColorScheme().getAccent4();
							ch.getColor().setValue(ValueConverter.colorToHex(c));
						}
					}

					// A BackCharColor user cell on the shape replaces the colour when the master
					// has exactly one Char with a themed colour. This runs after the accent step
					// and overrides it.
					if (shape.getMasterShape() != null && shape.getMasterShape().getChars() != null && shape.getMasterShape().getChars().getCount() == 1 && shape.getMasterShape().getChars().get(0).getColor().isThemed() && shape.getUsers() != null && shape.getUsers().getByName("BackCharColor") != null)
					{
						ch.getColor().setValue(shape.getUsers().getByName("BackCharColor").getValue().getVal());
					}
				}
			}
		}

		// Fonts are checked against the inherited Char at the same index. When its Asian and Latin
		// names are both "Themed" and the theme did not set the colour, font and name are taken
		// from Char 0 of the first style sheet. Otherwise a "Themed" name whose font is unset
		// (Integer.MIN_VALUE) takes the inherited font and name.
		CharCollection inchs = InheriteHelper.inheritChars(shape);

		if (inchs.getCount() > index && ch != null)
		{
			Char inch1 = inchs.get(index);

			if ("Themed".equals(inch1.getAsianFontName().getValue()) && "Themed".equals(inch1.getFontName().getValue()) && needsTemaPop == 0)
			{
				// the theme was not applied, fall back to the first style sheet's font
				if (shape.getDiagram() != null)
				{
					ch.getFont().setValue(shape.getDiagram().getStyleSheets().get(0).getChars().get(0).getFont().getValue());

					ch.getFontName().setValue(shape.getDiagram().getStyleSheets().get(0).getChars().get(0).getFontName().getValue());
				}
			}
			else if ("Themed".equals(ch.getFontName().getValue()) && (ch.getFont().getValue() == Integer.MIN_VALUE))
			{
				ch.getFont().setValue(inch1.getFont().getValue());
				ch.getFontName().setValue(inch1.getFontName().getValue());
			}
		}

		return ch;
	}

	public Para getPara(int index) throws Exception
	{
		return InheriteHelper.inheritPara(index, shape);
	}

	public TabCollection getTabs(int index) throws Exception
	{
		return InheriteHelper.inheritTabs(index, shape);
	}

	//////////////////////////////////////////////////////////////////////
	//// Private Helpers

	//// <summary>
	//// size of the largest char.
	//// </summary>
	//// <param name="defaultFontSize"></param>
	//// <returns></returns>
	public double getFontSize( float defaultFontSize)
	{
		// Finds the largest local Char size. When there are no Chars, or every size is 0 or
		// negative, it returns defaultFontSize.
		double fontSize = 0.0d;

		if (shape.getChars() != null)
		{
			for (Char ch : shape.getChars())
			{
				if (ch.getSize().getValue() > fontSize)
				{
					fontSize = ch.getSize().getValue();
				}
			}
		}

		if (fontSize == 0.0d)
		{
			return defaultFontSize;
		}
		else
		{
			double scale = 1.0d;

			// The divisor is PageScale / DrawingScale, used only when both the view and the shape
			// have a page; otherwise it is 1. For example, size 12 with page scale 1 and drawing
			// scale 2 gives a divisor of 0.5 and a result of 24.
			if (page != null && shape.getPage() != null)
			{
				scale = (1.0d / page.getPageSheet().getPageProps().getDrawingScale().getValue() * page.getPageSheet().getPageProps().getPageScale().getValue());
			}

			return (double)(fontSize / scale);
		}
	}

	public Field getField( int position)
	{
		// The field is looked up by its IX position, not by list index. A shape without fields
		// gives a null field and a count of 0.
		Field fd  = (shape.getFields() == null) ? null : shape.getFields().getByIX(position);

		int shapeCount = (shape.getFields() == null) ? 0 : shape.getFields().getCount();

		// The local field is returned when it has a non-empty V or is non-default, has a non-null
		// Val, and meets one of these: a non-empty Val; at least 6 fields on the shape; a formula
		// other than "Inh"; a first local Char that is black, of a style other than 34 and of a
		// font other than Segoe UI; or a V of "null". A shape without a master always gets its
		// local field, which may be null.
		if (fd != null && (!com.aspose.diagram.CharRepeater.isSameText(fd.getValue().getUfev().getV(), "") || !fd.isDefault()) && fd.getValue().getVal() != null && (!com.aspose.diagram.CharRepeater.isSameText(fd.getValue().getVal(), "") || shapeCount >= 6 || !"Inh".equals(fd.getValue().getUfev().getF()) || shape.getChars().getCount() != 0 && (shape.getChars() == null || "#000000".equals(shape.getChars().get(0).getColor().getValue()) && shape.getChars().get(0).getStyle().getValue() != 34 && (!"#000000".equals(shape.getChars().get(0).getColor().getValue()) || !"Segoe UI".equals(shape.getChars().get(0).getFontName().getValue()))) || "null".equals(fd.getValue().getUfev().getV())) || shape.getMasterShape() == null)
		{
			return fd;
		}
		else
		{
			///////////////////////////////////////////////////////////////////////////////////////
			//// Get the field from the master.
			///////////////////////////////////////////////////////////////////////////////////////
			Field mfd = shape.getMasterShape().getFields().getByIX(position);

			// A local field that inherits ("Inh") wins over a master field whose formula mentions
			// User.ValueText, but only when the shape's ValueText user cell holds an empty string.
			if (mfd != null && mfd.getValue().getUfev().getF() != null && fd != null && "Inh".equals(fd.getValue().getUfev().getF()) && mfd.getValue().getUfev().getF().indexOf("User.ValueText") != -1)
			{
				User user = shape.getUsers().getByName("ValueText");

				if (user != null && "".equals(user.getValue().getVal()))
				{
					return fd;
				}
			}

			return mfd;
		}
	}

	private void computeLineStyle() throws Exception
	{
		// This is the themed line path, reached through computeBasicLineStyle only under a theme
		// override. Themed cells take their values from the resolver's CellValueAccessor: the
		// pattern from RightIndex, the weight from UnitCode / 914400, and the begin and end arrows
		// from LeftIndex and TopIndex, which are used for default arrows as well.
		Line l = InheriteHelper.inheritLine(shape, false);
		CellValueAccessor over = getThemeResolver().getCellValueAccessor();

		lineStyle = new LineStyle();

		// A local view whose theme LineColor is 65535 and whose line pattern is themed gets
		// pattern 0.
		if (forceLocal && (themeProps != null && themeProps.getLineColor().getValue() == 65535) && l.getLinePattern().isThemed())
		{
			lineStyle.setPattern(0);
		}
		else
		{
			lineStyle.setPattern(l.getLinePattern().isThemed() ? over.getRightIndex() : l.getLinePattern().getValue());
		}

		// The line colour transparency is stored in the Angle field; the alpha step at the end
		// reads it from there.
		lineStyle.setAngle(l.getLineColorTrans().getValue());

		lineStyle.setScale(l.getLineWeight().isThemed() ? over.getUnitCode() / 914400.0f : (float)(l.getLineWeight().getValue()));
		// A weight formula containing "pt" on the shape's own Line overrides both sources; the
		// value is parsed by CellFormulaEvaluator.parseLength.
		if (shape.getLine().getLineWeight().getUfe().getF().indexOf("pt") != -1)
		{
			lineStyle.setScale((float)(CellFormulaEvaluator.parseLength(shape.getLine().getLineWeight().getUfe().getF())));
		}

		lineStyle.setMiterLimit((float)(l.getRounding().getValue()));

		if (lineStyle.getMiterLimit() < 0.0f)
		{
			lineStyle.setMiterLimit(0.0f);
		}

		// A LineCap of 2 gives join 0; any other value gives join 2.
		lineStyle.setJoin(l.getLineCap().getValue() == 2 ? (int)(0) : (int)(2));

		lineStyle.setStartMode(l.getBeginArrow().isDefault() || l.getBeginArrow().isThemed() ? over.getLeftIndex() : l.getBeginArrow().getValue());
		lineStyle.setEndMode(l.getEndArrow().isDefault() || l.getEndArrow().isThemed() ? over.getTopIndex() : l.getEndArrow().getValue());

		lineStyle.setBeginArrow(l.getBeginArrowSize().getValue());
		lineStyle.setEndArrow(l.getEndArrowSize().getValue());

		// A non-local view parses the inherited line colour, and the value "Themed" takes the
		// resolver's line colour. A local view uses the fill foreground, which for a local view is
		// the shadow colour; the colour is empty when the fill pattern is 0.
		if (!forceLocal)
		{
			lineStyle.setColor(DiagramUtils.parseColor(l.getLineColor().getValue(), shape.getDiagram().getColors()));

			if ("Themed".equals(l.getLineColor().getValue()))
			{
				lineStyle.setColor(getThemeResolver().getLineColor());
			}
		}
		else
		{
			FillStyle style = getFillStyle();
			lineStyle.setColor(style.getPattern() == 0 ? Color.getEmpty() : style.getForegroundColor());
		}

		// Arrow heads are added when the low byte of the arrow mode is 254 and the first geom has
		// more than one coordinate. For example 0x1FE masks to 254. The colour is set above this
		// point because addArrowHead copies it.
		if ((lineStyle.getStartMode() & (int)(0xff)) == 254 && getGeometry().getCount() > 0 && getGeometry().get(0).getCoordinateCol().getCount() > 1)
		{
			addArrowHead(l, true);
		}
		if ((lineStyle.getEndMode() & (int)(0xff)) == 254 && getGeometry().getCount() > 0 && getGeometry().get(0).getCoordinateCol().getCount() > 1)
		{
			addArrowHead(l, false);
		}
		if ((lineStyle.getPattern() & (int)(0xff)) == 254 && getGeometry().getCount() > 0 && getGeometry().get(0).getCoordinateCol().getCount() > 1)
		{
		}

		// A transparency of exactly 1 empties the colour before the alpha step.
		if (l.getLineColorTrans().getValue() == 1)
		{
			lineStyle.setColor(Color.getEmpty());
		}

		// Only a fully opaque colour gets alpha 255 − transparency × 255, so 0.25 gives 191.
		// Values outside 0–255, for example from an unset transparency, fall back to 255. Arrow
		// heads added earlier keep the colour as it was before this step.
		if ((lineStyle.getColor().getA() & (int)(0xff)) == 255)
		{
			int v = (int)(255 - lineStyle.getAngle() * 255);

			if (v > 255 || v < 0)
			{
				v = 255;
			}

			lineStyle.setColor(Color.withAlpha(v, lineStyle.getColor()));
		}
	}

	boolean hasThemeOverride() throws Exception
	{
		// Returns false when the theme LineColor is 65535 and the diagram's data context has no
		// entry with ID 65535. Otherwise the result is true only when a style set was found, the
		// resolver reports a style, and theme properties exist. Checking also creates the resolver
		// if it does not exist yet.
		if (themeProps != null && themeProps.getLineColor().getValue() == 65535 && shape.getDiagram().getDataContext().findById(65535) == null)
		{
			return false;
		}

		if (styleSet != null && getThemeResolver().hasStyle() && themeProps != null)
		{
			return true;
		}

		return false;
	}

	private boolean isThemeColorNeeded(Char ch, boolean isHidden, int index)
	{
		// A local Char colour that is neither default nor themed blocks the theme.
		if (shape.getChars() != null && shape.getChars().getCount() > index && !shape.getChars().get(index).getColor().isDefault() && !shape.getChars().get(index).getColor().isThemed())
		{
			return false;
		}

		// Otherwise the theme applies when there is a style set and the inherited colour is
		// default, "0", exactly the formula THEMEVAL(), or themed on a shape with connector style.
		return (ch != null && (ch.getColor().isDefault() || "0".equals(ch.getColor().getValue()) || (isHidden && ch.getColor().isThemed()) || "THEMEVAL()".equals(ch.getColor().getUfe().getF())) && styleSet != null);
	}

	private void computeBasicLineStyle() throws Exception
	{
		// Without a theme override the line is fully inherited through inheritLine without the
		// flag, and themed cells are not resolved through the CellValueAccessor.
		if (hasThemeOverride())
		{
			computeLineStyle();
			return;
		}

		Line l = InheriteHelper.inheritLine(shape);
		GeomCollection geoms = getGeometry();

		lineStyle = new LineStyle();

		lineStyle.setPattern(l.getLinePattern().getValue());

		lineStyle.setAngle(l.getLineColorTrans().getValue());

		lineStyle.setScale((float)(l.getLineWeight().getValue()));

		// A "pt" weight formula on the shape's own Line wins. Otherwise an unset inherited weight
		// becomes 0.01.
		if (shape.getLine() != null && shape.getLine().getLineWeight().getUfe().getF().indexOf("pt") != -1)
		{
			lineStyle.setScale((float)(CellFormulaEvaluator.parseLength(shape.getLine().getLineWeight().getUfe().getF())));
		}
		else if (l.getLineWeight().isDefault())
		{
			lineStyle.setScale(0.01f);
		}

		// The weight is divided by the view scale when that scale is exactly 4, the resize type is
		// 0, the page scale equals the drawing scale and the size type is 5. For example 0.04
		// becomes 0.01.
		if (getPage() != null && getPage().getViewScale() == 4.0d)
		{
			if (getPage().getPageSheet().getPageProps().getDrawingResizeType().getValue() == 0)
			{
				if (getPage().getPageSheet().getPageProps().getPageScale().getValue() == getPage().getPageSheet().getPageProps().getDrawingScale().getValue())
				{
					if (getPage().getPageSheet().getPageProps().getDrawingSizeType().getValue() == 5)
					{
						lineStyle.setScale(lineStyle.getScale() / (float)(getPage().getViewScale()));
					}
				}
			}
		}

		lineStyle.setMiterLimit((float)(l.getRounding().getValue()));

		if (lineStyle.getMiterLimit() < 0.0f)
		{
			lineStyle.setMiterLimit(0.0f);
		}

		lineStyle.setJoin(l.getLineCap().getValue() == 2 ? (int)(0) : (int)(2));

		// Unset arrows become 0 here, whereas the themed path takes them from the accessor.
		lineStyle.setStartMode((l.getBeginArrow().isDefault() ? (int)(0) : l.getBeginArrow().getValue()));
		lineStyle.setEndMode(l.getEndArrow().isDefault() ? (int)(0) : l.getEndArrow().getValue());

		lineStyle.setBeginArrow(l.getBeginArrowSize().getValue());
		lineStyle.setEndArrow(l.getEndArrowSize().getValue());

		// Cap 2 is set only for a LineCap of 1 with no begin or end arrow. In every other case the
		// cap stays at the LineStyle default.
		if (l.getLineCap().getValue() == 1)
		{
			if (l.getBeginArrow().getValue() == 0 && l.getEndArrow().getValue() == 0)
			{
				lineStyle.setCap(2);
			}
		}

		// A non-local view parses the line colour only when a diagram exists, because it needs the
		// diagram's colour table.
		if (!forceLocal)
		{
			if (shape.getDiagram() != null)
			{
				lineStyle.setColor(DiagramUtils.parseColor(l.getLineColor().getValue(), shape.getDiagram().getColors()));
			}

			// A themed line colour becomes black when there is no style set, when the local fill
			// has a white or default foreground over a black background, or when the shape has a
			// connector style.
			if ("Themed".equals(l.getLineColor().getValue()) && (styleSet == null || (shape.getFill() != null && ("#ffffff".equals(shape.getFill().getFillForegnd().getValue()) || shape.getFill().getFillForegnd().isDefault()) && "#000000".equals(shape.getFill().getFillBkgnd().getValue())) || shape.hasConnectorStyle()))
			{
				lineStyle.setColor(Color.getBlack());
			}
		}
		else
		{
			// A local view uses the fill foreground, which holds the shadow colour. Reading it may
			// compute the fill style now.
			lineStyle.setColor(getFillStyle().getForegroundColor());
		}

		if (forceLocal && styleSet != null)
		{
			styleSet.applyLineWidth(lineStyle, themeProps);
		}

		// A LineWeight formula using THEMEVAL("LineWeight" together with a non-default theme
		// ShadowOffsetY sets the width by that ID through the style set.
		if (styleSet != null && !themeProps.getShadowOffsetY().isDefault() && (l.getLineWeight().getUfe().getF().indexOf("THEMEVAL(\"LineWeight\"") != -1))
		{
			styleSet.applyLineWidthById(lineStyle, themeProps.getShadowOffsetY().getValue());
		}

		if ((lineStyle.getStartMode() & (int)(0xff)) == 254 && geoms.getCount() > 0 && geoms.get(0).getCoordinateCol().getCount() > 1)
		{
			addArrowHead(l, true);
		}
		if ((lineStyle.getEndMode() & (int)(0xff)) == 254 && geoms.getCount() > 0 && geoms.get(0).getCoordinateCol().getCount() > 1)
		{
			addArrowHead(l, false);
		}
		// Connector dots are added only when the diagram is in AutoFit mode.
		if ((lineStyle.getPattern() & (int)(0xff)) == 254 && shape.getDiagram() != null && shape.getDiagram().isAutoFit() && geoms.getCount() > 0 && geoms.get(0).getCoordinateCol().getCount() > 1)
		{
			addConnectorDots(l);
		}

		// End mode 4 is forced when the pattern's low byte is 1, the end arrow size is 2, the
		// local end arrow is default, a style set exists, and the master's ObjType, GlueType,
		// NoAlignBox and DynFeedback are all 2.
		if ((lineStyle.getPattern() & (int)(0xff)) == 1 && lineStyle.getEndArrow() == 2 && shape.getLine() != null && shape.getLine().getEndArrow().isDefault() && styleSet != null && shape.getMasterShape() != null && shape.getMasterShape().getMisc().getObjType().getValue() == 2 && shape.getMasterShape().getMisc().getGlueType().getValue() == 2 && shape.getMasterShape().getMisc().getNoAlignBox().getValue() == 2 && shape.getMasterShape().getMisc().getDynFeedback().getValue() == 2)
		{
			lineStyle.setEndMode(4);
		}

		if (l.getLineColorTrans().getValue() == 1)
		{
			lineStyle.setColor(Color.getEmpty());
		}

		if ((lineStyle.getColor().getA() & (int)(0xff)) == 255)
		{
			int v = (int)(255 - lineStyle.getAngle() * 255);

			if (v > 255 || v < 0)
			{
				v = 255;
			}

			lineStyle.setColor(Color.withAlpha(v, lineStyle.getColor()));
		}
	}

	Line getResolvedLine() throws Exception
	{
		// Under a theme override the themed cells of the inherited Line are replaced with the
		// concrete values that computeLineStyle would use, and their themed flags are cleared so
		// later readers treat them as literal. The line colour gets a hex value but keeps its
		// themed flag. Without an override the inherited Line is returned unchanged.
		Line l = InheriteHelper.inheritLine(shape);

		if (hasThemeOverride())
		{
			CellValueAccessor over = getThemeResolver().getCellValueAccessor();
			if (l.getLinePattern().isThemed())
			{
				l.getLinePattern().setValue(over.getRightIndex());
				l.getLinePattern().setThemed(false);
			}

			if (l.getLineWeight().isThemed())
			{
				l.getLineWeight().setValue(over.getUnitCode() / 914400.0f);
				l.getLineWeight().setThemed(false);
			}

			if (l.getBeginArrow().isDefault() || l.getBeginArrow().isThemed())
			{
				l.getBeginArrow().setValue(over.getLeftIndex());
				l.getBeginArrow().setThemed(false);
			}

			if (l.getEndArrow().isDefault() || l.getEndArrow().isThemed())
			{
				l.getEndArrow().setValue(over.getTopIndex());
				l.getEndArrow().setThemed(false);
			}

			if (l.getLineColor().isThemed())
			{
				l.getLineColor().setValue(ValueConverter.colorToHex(getThemeResolver().getLineColor()));
			}
		}

		return l;
	}

	//// <summary>
	//// Determines the total bounds of all the combined geoms.
	//// </summary>
	private com.aspose.diagram.graphics.RectangleF computeBounds( float width,  float height) throws Exception
	{
		// The bounds cover MoveTo, LineTo and PolylineTo points as stored, and RelMoveTo and
		// RelLineTo points scaled by width and height. For example, a RelLineTo of (0.5, 1) in a
		// 2×4 shape counts as (1, 4).
		double shapeWidth;
		double shapeHeight;

		double y1 = Double.MAX_VALUE;
		double y2 = -Double.MAX_VALUE;
		double x1 = Double.MAX_VALUE;
		double x2 = -Double.MAX_VALUE;

		boolean hasOtherSegment = false;

		for (Object geom : getGeometry())
		{
			for (Coordinate c : ((Geom) geom).getCoordinateCol())
			{
				if (c instanceof MoveTo)
				{
					y1 = Math.min(y1, com.aspose.diagram.runtime.system.TypeCast.cast(c, MoveTo.class).getY().getValue());
					y2 = Math.max(y2, com.aspose.diagram.runtime.system.TypeCast.cast(c, MoveTo.class).getY().getValue());
					x1 = Math.min(x1, com.aspose.diagram.runtime.system.TypeCast.cast(c, MoveTo.class).getX().getValue());
					x2 = Math.max(x2, com.aspose.diagram.runtime.system.TypeCast.cast(c, MoveTo.class).getX().getValue());
				}
				else if (c instanceof LineTo)
				{
					y1 = Math.min(y1, com.aspose.diagram.runtime.system.TypeCast.cast(c, LineTo.class).getY().getValue());
					y2 = Math.max(y2, com.aspose.diagram.runtime.system.TypeCast.cast(c, LineTo.class).getY().getValue());
					x1 = Math.min(x1, com.aspose.diagram.runtime.system.TypeCast.cast(c, LineTo.class).getX().getValue());
					x2 = Math.max(x2, com.aspose.diagram.runtime.system.TypeCast.cast(c, LineTo.class).getX().getValue());
				}
				else if (c instanceof RelLineTo)
				{
					y1 = Math.min(y1, com.aspose.diagram.runtime.system.TypeCast.cast(c, RelLineTo.class).getY().getValue() * height);
					y2 = Math.max(y2, com.aspose.diagram.runtime.system.TypeCast.cast(c, RelLineTo.class).getY().getValue() * height);
					x1 = Math.min(x1, com.aspose.diagram.runtime.system.TypeCast.cast(c, RelLineTo.class).getX().getValue() * width);
					x2 = Math.max(x2, com.aspose.diagram.runtime.system.TypeCast.cast(c, RelLineTo.class).getX().getValue() * width);
				}
				else if (c instanceof RelMoveTo)
				{
					y1 = Math.min(y1, com.aspose.diagram.runtime.system.TypeCast.cast(c, RelMoveTo.class).getY().getValue() * height);
					y2 = Math.max(y2, com.aspose.diagram.runtime.system.TypeCast.cast(c, RelMoveTo.class).getY().getValue() * height);
					x1 = Math.min(x1, com.aspose.diagram.runtime.system.TypeCast.cast(c, RelMoveTo.class).getX().getValue() * width);
					x2 = Math.max(x2, com.aspose.diagram.runtime.system.TypeCast.cast(c, RelMoveTo.class).getX().getValue() * width);
				}
				else if (c instanceof PolylineTo)
				{
					y1 = Math.min(y1, com.aspose.diagram.runtime.system.TypeCast.cast(c, PolylineTo.class).getY().getValue());
					y2 = Math.max(y2, com.aspose.diagram.runtime.system.TypeCast.cast(c, PolylineTo.class).getY().getValue());
					x1 = Math.min(x1, com.aspose.diagram.runtime.system.TypeCast.cast(c, PolylineTo.class).getX().getValue());
					x2 = Math.max(x2, com.aspose.diagram.runtime.system.TypeCast.cast(c, PolylineTo.class).getX().getValue());
				}
				else
				{
					// any other segment type makes the point bounds unusable
					hasOtherSegment = true;
				}
			}
		}

		// Empty geometry, or any segment of another type, falls back to the rectangle
		// 0,0,width,height.
		if (y2 != -Double.MAX_VALUE && y1 != Double.MAX_VALUE && x2 != -Double.MAX_VALUE && x1 != Double.MAX_VALUE && !hasOtherSegment)
		{
			// Extents that round to 0 at three decimals become 1, so the rectangle never has zero
			// size. A line from (1,0) to (1,3) gives x 1, y 0, width 1, height 3.
			shapeWidth = com.aspose.diagram.MathHelper.round(x2 - x1, 3) == 0 ? 1.0f : x2 - x1;
			shapeHeight = com.aspose.diagram.MathHelper.round(y2 - y1, 3) == 0 ? 1.0f : y2 - y1;

			return new com.aspose.diagram.graphics.RectangleF((float)(x1), (float)(y1), (float)(shapeWidth), (float)(shapeHeight));
		}
		else
		{
			return new com.aspose.diagram.graphics.RectangleF(0.0f, 0.0f, com.aspose.diagram.MathHelper.round((double)width, 3) == 0 ? 1.0f : width, com.aspose.diagram.MathHelper.round((double)height, 3) == 0 ? 1.0f : height);
		}
	}

	private void applyMasterColor(Char ch)
	{
		try
		{
			Master mstr;
			// The master name is the text between the first "{" and the first "}" of the theme's
			// LineColor formula, checked only when the formula contains USE; "USE{ab}" gives "ab".
			String lineColorFormula  = themeProps.getLineColor().getUfe().getF();

			if (lineColorFormula.indexOf("USE") != -1)
			{
				int idx1 = lineColorFormula.indexOf("{");
				int idx2 = lineColorFormula.indexOf("}");

				if (idx1 != -1 && idx2 != -1)
				{
					String masterNames  = lineColorFormula.substring(idx1 + 1, idx1 + 1 + (idx2 - idx1 - 1));

					mstr = shape.getDiagram().getMasters().getMasterByName(masterNames);

					if (mstr != null)
					{
						for (User u : mstr.getShapes().get(0).getUsers())
						{
							// Only a shape without its own master whose colour is black takes the
							// msvThemeAccentColor user value from the named master's first shape.
							// Any exception leaves the colour as it was.
							if (shape.getMaster() == null && "#000000".equals(ch.getColor().getValue()) && u.getNameU().equals("msvThemeAccentColor"))
							{
								ch.getColor().setValue(u.getValue().getVal());
								break;
							}
						}
					}
				}
			}
		}
		catch (Exception ignored)
		{
		}
	}

	private void applyThemeAccentColor(boolean setFillForeColor)
	{
		try
		{
			Master mstr;

			String lineColorFormula  = themeProps.getLineColor().getUfe().getF();
			// accIdx is the master index minus one. Index 1 reads msvThemeAccentColor; 2 and 9
			// read accent 2; 3 and 0 read accent 3; 10 reads accent 4.
			int accIdx  = shape.getMaster().getIndex() - 1;

			if (lineColorFormula.indexOf("USE") != -1)
			{
				// get the master name
				int idx1 = lineColorFormula.indexOf("{");
				int idx2 = lineColorFormula.indexOf("}");

				if (idx1 != -1 && idx2 != -1)
				{
					String masterNames  = lineColorFormula.substring(idx1 + 1, idx1 + 1 + (idx2 - idx1 - 1));

					mstr = shape.getDiagram().getMasters().getMasterByName(masterNames);

					if (mstr != null)
					{
						// A negative fill pattern is raised to 1 once the named master is found,
						// even if no matching user cell follows.
						if (fillStyle.getPattern() < 0)
						{
							fillStyle.setPattern(1);
						}

						for (User u : mstr.getShapes().get(0).getUsers())
						{
							// The switch runs for each user cell in turn, and the first cell
							// matching the case ends the method. For index 10 or 0 with
							// setFillForeColor set and an empty foreground, the second-last or
							// third-last diagram colour entry is taken at the very first cell.
							switch (accIdx)
							{
								case 0:

									if (u.getNameU().equals("msvThemeAccentColor"))
									{
										fillStyle.setForegroundColor(com.aspose.diagram.graphics.ColorParser.parse(u.getValue().getVal()));
										return;
									}

									break;
								case 1:
								case 8:

									if (u.getNameU().equals("msvThemeAccentColor2"))
									{
										fillStyle.setForegroundColor(com.aspose.diagram.graphics.ColorParser.parse(u.getValue().getVal()));
										return;
									}

									break;
								case 2:

									if (u.getNameU().equals("msvThemeAccentColor3"))
									{
										fillStyle.setForegroundColor(com.aspose.diagram.graphics.ColorParser.parse(u.getValue().getVal()));
										return;
									}

									break;
								case 9:

									if (setFillForeColor && fillStyle.getForegroundColor().isEmpty())
									{
										fillStyle.setForegroundColor(getDiagramColors().getEntry(getDiagramColors().getCount() - 2).getColor());
										return;
									}

									if (u.getNameU().equals("msvThemeAccentColor4"))
									{
										fillStyle.setForegroundColor(com.aspose.diagram.graphics.ColorParser.parse(u.getValue().getVal()));
										return;
									}

									break;
								case -1:

									if (setFillForeColor && fillStyle.getForegroundColor().isEmpty())
									{
										fillStyle.setForegroundColor(getDiagramColors().getEntry(getDiagramColors().getCount() - 3).getColor());
										return;
									}

									if (u.getNameU().equals("msvThemeAccentColor3"))
									{
										fillStyle.setForegroundColor(com.aspose.diagram.graphics.ColorParser.parse(u.getValue().getVal()));
										return;
									}
									break;
							}
						}
					}
				}
			}
		}
		catch (Exception ignored)
		{
		}
	}

	private void mergeGradient(GradientFill grad) throws Exception
	{
		if (grad == null)
		{
			return;
		}

		// fill in the missing gradient values from the first style sheet
		StyleSheet style = shape.getDiagram().getStyleSheets().getByID(0);

		if (style == null || style.getFill() == null || style.getFill().getGradientFill() == null)
		{
			return;
		}

		GradientFill bgrad = style.getFill().getGradientFill();

		// gradient enabled
		if (grad.getGradientEnabled().getValue() == 0)
		{
			grad.getGradientEnabled().setValue(bgrad.getGradientEnabled().getValue());
		}

		// gradient angle
		if (grad.getGradientAngle().getValue() == -Double.MAX_VALUE)
		{
			grad.getGradientAngle().setValue(bgrad.getGradientAngle().getValue());
		}

		// gradient direction
		if (grad.getGradientDir().getValue() == Integer.MIN_VALUE)
		{
			grad.getGradientDir().setValue(bgrad.getGradientDir().getValue());
		}

		// the gradient stops
		if (grad.getGradientStops().getCount() == 0)
		{
			for (GradientStop gradStop : bgrad.getGradientStops())
			{
				grad.getGradientStops().add((GradientStop)gradStop.deepClone());
			}
		}
	}

	private void buildFillStyle() throws Exception
	{
		// This themed fill path is reached from computeFillStyle under a theme override. Concrete
		// colours are parsed first. A themed foreground starts as white and marks the fill as
		// themed; for a non-local view the theme fill item overwrites it below.
		Fill fillFormat = InheriteHelper.inheritFill(shape, false);

		fillStyle = new FillStyle();

		Diagram diagram = shape.getDiagram();

		// ////////////////////////////////////////////////////////////////////////////
		// set the colors first.
		// ////////////////////////////////////////////////////////////////////////////

		if (!fillFormat.getFillBkgnd().isThemed())
		{
			fillStyle.setBackgroundColor(DiagramUtils.parseColor(fillFormat.getFillBkgnd().getValue(), diagram.getColors()));
		}

		if (!fillFormat.getFillForegnd().isThemed())
		{
			// without style sheets an empty foreground color falls back to "1"
			if (diagram.getStyleSheets().getCount() == 0 && fillFormat.getFillForegnd().getValue().length() == 0)
			{
				fillFormat.getFillForegnd().setValue("1");
			}

			fillStyle.setForegroundColor(DiagramUtils.parseColor(fillFormat.getFillForegnd().getValue(), diagram.getColors()));
		}
		else
		{
			themedFill = true;

			fillStyle.setForegroundColor(Color.getWhite());
		}

		// A themed pattern marks the fill as themed. So does a themed foreground transparency,
		// when the pattern is nonzero and the foreground formula contains THEMEVAL.
		if (fillFormat.getFillPattern().isThemed() || fillFormat.getFillForegndTrans().isThemed() && fillFormat.getFillPattern().getValue() != 0 && fillFormat.getFillForegnd().getUfe().getF().indexOf("THEMEVAL") != -1)
		{
			themedFill = true;
		}

		// no fill pattern, no themed fill
		if (fillFormat.getFillPattern().getValue() == 0)
		{
			// A pattern value of 0 clears themedFill. The theme branches below can set it again.
			themedFill = false;
		}

		// A themed pattern takes the resolver's fill style count as its value.
		fillStyle.setPattern(fillFormat.getFillPattern().isThemed() ? ((int)(getThemeResolver().getFillStyleCount())) : (int)(fillFormat.getFillPattern().getValue()));

		///////////////////////////////////////////////////////////////////////////////
		// a pattern given by USE("name") keeps the name in the style.
		///////////////////////////////////////////////////////////////////////////////
		if (fillStyle.getPattern() == 254)
		{
			String f = fillFormat.getFillPattern().getUfe().getF();

			if (f != null)
			{
				if (f.startsWith("USE(\"") && f.endsWith("\")"))
				{
					fillStyle.setName(f.substring(5, 5 + (f.length() - 7)));
				}
			}
		}

		if (!forceLocal)
		{
			fillStyle.setGradient(InheriteHelper.inheritGradientFill(shape, false));

			// apply the theme fill: pattern, solid or gradient
			FillStyleItem clrEntry = getThemeResolver().getFillStyle();

			// A pattern fill item from the theme supplies the themed background and foreground
			// colours.
			if (clrEntry instanceof PatternFillFormat)
			{
				PatternFillFormat pattern = (PatternFillFormat)clrEntry;

				if (fillFormat.getFillBkgnd().isThemed())
				{
					fillStyle.setBackgroundColor(getThemeResolver().resolveFillColor(pattern.getBackgroundColor(), pattern.getBackgroundScheme()));
				}

				if (fillFormat.getFillForegnd().isThemed())
				{
					themedFill = true;

					fillStyle.setForegroundColor(getThemeResolver().resolveFillColor(pattern.getForegroundColor(), pattern.getForegroundScheme()));
				}
			}
			else if (clrEntry instanceof SolidFill)
			{
				// A solid fill item sets only a themed foreground; it marks the fill as themed
				// only when the pattern is nonzero.
				SolidFill solid = (SolidFill)clrEntry;

				if (fillFormat.getFillForegnd().isThemed())
				{
					if (fillFormat.getFillPattern().getValue() != 0)
					{
						themedFill = true;
					}

					fillStyle.setForegroundColor(getThemeResolver().resolveFillColor(solid.getColor(), solid.getStyleRef()));
				}
			}
			else if (clrEntry instanceof GradientFillStyle)
			{
				GradientFillStyle grad = (GradientFillStyle)clrEntry;

				GradientFill sgrad = fillStyle.getGradient();

				// themed angle is taken from the theme
				if (sgrad.getGradientAngle().isThemed())
				{
					// A themed angle becomes the theme direction index divided by 60000, converted
					// from degrees to radians. Without a direction, 3600000 is used, which gives
					// 60 degrees, about 1.047 radians.
					sgrad.getGradientAngle().setValue(com.aspose.diagram.pdf.UnitConverter.degreesToRadians((grad.getDirection() != null ? grad.getDirection().getIndex() : 3600000) / 60000.0));
				}

				if (sgrad.getGradientEnabled().isThemed())
				{
					sgrad.getGradientEnabled().setValue(2);
				}

				// resolve colors
				GradientStopCollection gradStops = getThemeResolver().getGradientStops(grad);

				// run through the stops, to update them
				for (int i = 0, to = Math.max(gradStops.getCount(), sgrad.getGradientStops().getCount()); i < to; i++)
				{
					if (i >= gradStops.getCount())
					{
						break;
					}

					GradientStop sstop = gradStops.get(i);

					if (i >= sgrad.getGradientStops().getCount())
					{
						sgrad.getGradientStops().add((GradientStop)sstop.deepClone());
					}
					else
					{
						if (sgrad.getGradientStops().get(i).getColor().isThemed())
						{
							themedFill = true;

							sgrad.getGradientStops().get(i).setColor((ColorValue)sstop.getColor().deepClone());
						}
						if (sgrad.getGradientStops().get(i).getPosition().isThemed())
						{
							sgrad.getGradientStops().get(i).setPosition((DoubleValue)sstop.getPosition().deepClone());
						}
						if (sgrad.getGradientStops().get(i).getTransparency().isThemed())
						{
							sgrad.getGradientStops().get(i).setTransparency((DoubleValue)sstop.getTransparency().deepClone());
						}

						// a stop at the end position closes the gradient
						if (i >= 1 && sgrad.getGradientStops().get(i).getPosition().getValue() == 1.0d)
						{
							break;
						}
					}
				}

				// A themed foreground takes the colour of the format scheme's first fill style,
				// read as a SolidFill.
				if (fillFormat.getFillBkgnd().isThemed())
				{
					fillStyle.setBackgroundColor(getThemeResolver().getFillColor());
				}

				if (fillFormat.getFillForegnd().isThemed())
				{
					themedFill = true;

					fillStyle.setForegroundColor(((SolidFill)getThemeResolver().getFormatScheme().getFillStyles().get(0)).getColor());
				}

				if (fillFormat.getFillBkgndTrans().isThemed())
				{
					fillStyle.setOffsetY(0.0);
				}

				if (fillFormat.getFillForegndTrans().isThemed())
				{
					fillStyle.setOffsetX(0.0);
				}
			}

			mergeGradient(fillStyle.getGradient());

			///////////////////////////////////////////////////////////////////////////////////////////
			//// Two stops of the same color and transparency are treated as a solid fill.
			///////////////////////////////////////////////////////////////////////////////////////////
			if (shape.getFill().getFillPattern().getValue() != 1 && shape.getFill().getGradientFill().getGradientStops().getCount() > 0)
			{
				if (fillStyle.getGradient().getGradientStops().getCount() == 2)
				{
					GradientStopCollection gradStops = fillStyle.getGradient().getGradientStops();

					if (com.aspose.diagram.CharRepeater.isSameText(gradStops.get(0).getColor().getValue(), gradStops.get(1).getColor().getValue()))
					{
						if (gradStops.get(0).getTransparency().getValue() == gradStops.get(1).getTransparency().getValue())
						{
							fillStyle.setForegroundColor(DiagramUtils.parseColor(gradStops.get(0).getColor().getValue(), shape.getDiagram().getColors()));

							fillStyle.setPattern(1);
							fillStyle.getGradient().getGradientStops().clear();
						}
					}
				}
			}

			fillStyle.setTransform(computeBounds((float)(xForm.getWidth().getValue()), (float)(xForm.getHeight().getValue())));
			// Transparencies are kept in OffsetX (foreground) and OffsetY (background). A value of
			// exactly 1 empties that colour.
			fillStyle.setOffsetX(fillFormat.getFillForegndTrans().getValue());

			if (fillStyle.getOffsetX() == 1)
			{
				fillStyle.setForegroundColor(Color.getEmpty());
			}

			fillStyle.setOffsetY(fillFormat.getFillBkgndTrans().getValue());
			if (fillStyle.getOffsetY() == 1)
			{
				fillStyle.setBackgroundColor(Color.getEmpty());
			}

			int v1;
			// Alpha is 255 − transparency × 255, so 0.4 gives 153. An unset −Double.MAX_VALUE
			// overflows to infinity, and the int cast then exceeds 255 and falls back to 255,
			// fully opaque.
			v1 = (int)(255 - fillStyle.getOffsetY() * 255);

			if (v1 > 255 || v1 < 0)
			{
				v1 = 255;
			}

			int v2  = (int)(255 - fillStyle.getOffsetX() * 255);

			if (v2 > 255 || v2 < 0)
			{
				v2 = 255;
			}

			fillStyle.setBackgroundColor(Color.withAlpha(v1, fillStyle.getBackgroundColor()));
			fillStyle.setForegroundColor(Color.withAlpha(v2, fillStyle.getForegroundColor()));

			//////////////////////////////////////////////////////////////////////////////
			//// Now the shadow settings.
			//////////////////////////////////////////////////////////////////////////////
			fillStyle.getShadowShow().setValue(fillFormat.getShapeShdwShow().getValue());

			fillStyle.setShadowPattern(fillFormat.getShdwPattern().getValue());

			fillStyle.setShadowScaleX(fillFormat.getShapeShdwOffsetX().getValue());
			fillStyle.setShadowScaleY(fillFormat.getShapeShdwOffsetY().getValue());

			fillStyle.setShadowOffsetX(fillFormat.getShapeShdwScaleFactor().getValue());
			fillStyle.setShadowOffsetY(fillFormat.getShapeShdwObliqueAngle().getValue());
			fillStyle.getShadowType().setValue(fillFormat.getShapeShdwType().getValue());

			// An unset shadow pattern becomes 1 when the theme provides a shadow effect.
			if (getThemeResolver().getThemeBackground() != null && fillStyle.getShadowPattern() == Integer.MIN_VALUE)
			{
				fillStyle.setShadowPattern(1);
			}

			if (!fillFormat.getShdwForegnd().isThemed())
			{
				fillStyle.setShadowForegroundColor(DiagramUtils.parseColor(fillFormat.getShdwForegnd().getValue(), shape.getDiagram().getColors()));
			}

			// A positive shadow transparency sets alpha to 255 × (1 − t); for example 0.5 gives
			// 127.
			if (fillFormat.getShdwForegndTrans().getValue() > 0.0 && fillStyle.getShadowForegroundColor() != null)
			{
				fillStyle.setShadowForegroundColor(Color.withAlpha((int)(255 * (1 - fillFormat.getShdwForegndTrans().getValue())), fillStyle.getShadowForegroundColor()));
			}

			fillStyle.setShadowBackgroundColor(DiagramUtils.parseColor(fillFormat.getShdwBkgnd().getValue(), shape.getDiagram().getColors()));

			if (fillFormat.getShdwBkgndTrans().getValue() > 0.0 && fillStyle.getShadowBackgroundColor() != null)
			{
				fillStyle.setShadowBackgroundColor(Color.withAlpha((int)(255 * (1 - fillFormat.getShdwBkgndTrans().getValue())), fillStyle.getShadowBackgroundColor()));
			}
		}
		///////////////////////////////////////////////////////////////////////////////////////////
		//// A local view draws the shadow, using the theme's shadow effect where present.
		///////////////////////////////////////////////////////////////////////////////////////////
		else
		{
			// In a local view the fill colours and the pattern describe the shadow itself.
			fillStyle.getShadowShow().setValue(fillFormat.getShapeShdwShow().getValue());

			fillStyle.setShadowPattern(fillFormat.getShdwPattern().getValue());

			// Themed offsets are not copied here, so the theme defaults below can fill them in
			// when they still equal −Double.MAX_VALUE.
			if (!fillFormat.getShapeShdwOffsetX().isThemed())
			{
				fillStyle.setShadowScaleX(fillFormat.getShapeShdwOffsetX().getValue());
			}

			if (!fillFormat.getShapeShdwOffsetY().isThemed())
			{
				fillStyle.setShadowScaleY(fillFormat.getShapeShdwOffsetY().getValue());
			}

			fillStyle.setShadowOffsetX(fillFormat.getShapeShdwScaleFactor().getValue());
			fillStyle.setShadowOffsetY(fillFormat.getShapeShdwObliqueAngle().getValue());
			fillStyle.getShadowType().setValue(fillFormat.getShapeShdwType().getValue());
			// ShadowAngle holds the blur. A themed blur starts at 0 and takes the theme shadow's
			// blur below.
			fillStyle.setShadowAngle(fillFormat.getShapeShdwBlur().isThemed() ? 0.0d : fillFormat.getShapeShdwBlur().getValue());

			ShadowEffect shadow  = getThemeResolver().getThemeBackground();

			if (shadow != null)
			{
				shadow.isVisible();
				double blur             = shadow.getOffsetY();
				double rotation         = Math.PI * shadow.getRotation() / 180.0d; // degrees to radians
				double size             = shadow.getOffsetX() / 96.0; // 96 DPI to inches
				shadow.getDepth();

				SchemeColor shadowColor  = shadow.getStyleInfo();

				// A ShadowType of 0 or 1 is set to 1, and unset values get defaults: pattern 1,
				// scale factor 1, and offsets size·cos(rotation) and −size·sin(rotation). For
				// example, an OffsetX of 96 and a rotation of 90 give size 1 and offsets of about
				// 0 and −1.
				if (fillStyle.getShadowType().getValue() == 1 || fillStyle.getShadowType().getValue() == 0)
				{
					fillStyle.getShadowType().setValue((int)(1));

					// setup defaults
					if (fillStyle.getShadowPattern() == Integer.MIN_VALUE)
					{
						fillStyle.setShadowPattern(1);
					}
					if (fillStyle.getShadowScaleX() == -Double.MAX_VALUE)
					{
						fillStyle.setShadowScaleX(size * Math.cos(rotation));
					}
					if (fillStyle.getShadowScaleY() == -Double.MAX_VALUE)
					{
						fillStyle.setShadowScaleY(-size * Math.sin(rotation));
					}
					if (fillStyle.getShadowOffsetX() == -Double.MAX_VALUE)
					{
						fillStyle.setShadowOffsetX(1.0d);
					}
				}

				///////////////////////////////////////////////////////////////////////////////////
				//// Set the color.
				///////////////////////////////////////////////////////////////////////////////////
				if (fillFormat.getShdwForegnd().isThemed())
				{
					// A themed shadow colour uses the theme shadow's own colour when it is
					// present. Otherwise the colour is resolved from the shadow's scheme colour.
					if (shadow.getColor() != null && shadow.getColor() != Color.getEmpty())
					{
						fillStyle.setForegroundColor(shadow.getColor());
					}
					else
					{
						fillStyle.setForegroundColor(getThemeResolver().resolveFillColor(Color.getEmpty(), shadowColor));
					}
				}

				if (fillFormat.getShapeShdwBlur().isThemed())
				{
					fillStyle.setShadowAngle(blur);
				}

				// the alpha modifier scales the shadow transparency
				if (shadowColor.getAlpha() > 0)
				{
					// The transparency is scaled by (1 - Alpha/100000). For example, an Alpha of
					// 40000 gives 0.6, and a themed or unset transparency is first set to 1, so it
					// ends at 0.6. This writes into fillFormat, and the alpha step further down
					// reads that value.
					double color = 1.00d - (shadowColor.getAlpha() / 100000.0d);

					if (fillFormat.getShdwForegndTrans().isThemed() || fillFormat.getShdwForegndTrans().getValue() == -Double.MAX_VALUE)
					{
						fillFormat.getShdwForegndTrans().setValue(1.0d);
					}

					fillFormat.getShdwForegndTrans().setValue(fillFormat.getShdwForegndTrans().getValue() * color);
				}
			}

			// themed shadow color without a shadow effect is black
			if (!fillFormat.getShdwForegnd().isThemed())
			{
				fillStyle.setForegroundColor(DiagramUtils.parseColor(fillFormat.getShdwForegnd().getValue(), shape.getDiagram().getColors()));
			}
			else if (shadow == null)
			{
				fillStyle.setForegroundColor(Color.getBlack());
			}

			// This reads the transparency that the alpha-modifier step may have scaled. A value of
			// 0.6 gives alpha 102.
			if (fillFormat.getShdwForegndTrans().getValue() > 0.0)
			{
				fillStyle.setForegroundColor(Color.withAlpha((int)(255 * (1 - fillFormat.getShdwForegndTrans().getValue())), fillStyle.getForegroundColor()));
			}

			if (!fillFormat.getShdwBkgnd().isThemed())
			{
				fillStyle.setBackgroundColor(DiagramUtils.parseColor(fillFormat.getShdwBkgnd().getValue(), shape.getDiagram().getColors()));
			}

			if (fillFormat.getShdwBkgndTrans().getValue() > 0.0)
			{
				fillStyle.setBackgroundColor(Color.withAlpha((int)(255 * (1 - fillFormat.getShdwBkgndTrans().getValue())), fillStyle.getBackgroundColor()));
			}

			// An unset or themed shadow pattern is written back into fillFormat before the pattern
			// is chosen: 1 when the theme shadow has style info, else 0.
			if (fillFormat.getShdwPattern().isThemed() || fillFormat.getShdwPattern().getValue() == Integer.MIN_VALUE)
			{
				if (getThemeResolver().getThemeBackground() != null && getThemeResolver().getThemeBackground().getStyleInfo() != null)
				{
					fillFormat.getShdwPattern().setValue(1);
				}
				else
				{
					fillFormat.getShdwPattern().setValue(0);
				}
			}

			// no fill, no shadow
			fillStyle.setPattern(fillFormat.getFillPattern().getValue() == 0 ? (int)(0) : (int)(fillFormat.getShdwPattern().getValue()));

			// A nested shape with ShapeShdwShow 1, or a view without geometry, gets pattern 0 and
			// therefore no shadow.
			if ((fillFormat.getShapeShdwShow().getValue() == 1 && shape.getParentShape() != null) || getGeometry() == null || getGeometry().getCount() == 0)
			{
				fillStyle.setPattern(0);
			}

			if (fillFormat.getFillForegndTrans().getValue() == 1.0d || fillFormat.getShdwForegndTrans().getValue() == 1.0d)
			{
				fillStyle.setForegroundColor(Color.getEmpty());
			}

			// A blur greater than 3 turns the shadow pattern off.
			if (fillStyle.getShadowAngle() > 3)
			{
				fillStyle.setPattern(0);
			}
		}
	}

	Fill buildFill() throws Exception
	{
		// Under a theme override the resolved FillStyle is written into a new Fill. A local view
		// writes the shadow cells, using transparency 1 − alpha/255 (alpha 153 gives 0.4) and the
		// reverse of the shadow field mapping. A non-local view writes the pattern, colours and
		// transparencies. In both cases the themed flags of the pattern and both transparencies
		// are cleared. Without an override the inherited Fill is returned.
		Fill newFillFormat = new Fill(shape.getContext());

		if (hasThemeOverride())
		{
			///////////////////////////////////////////////////////////////////////////////////////
			//// Write the resolved fill style back into a Fill.
			///////////////////////////////////////////////////////////////////////////////////////
			FillStyle style = getFillStyle();

			if (forceLocal)
			{
				newFillFormat.getShdwForegnd().setValue(ValueConverter.colorToHex(style.getForegroundColor()));
				newFillFormat.getShdwForegndTrans().setValue((float)(1.0f - (style.getForegroundColor().getA() & 0xFF) / 255.0f));
				newFillFormat.getShdwPattern().setValue(style.getShadowPattern());
				newFillFormat.getShapeShdwOffsetX().setValue(style.getShadowScaleX());
				newFillFormat.getShapeShdwOffsetY().setValue(style.getShadowScaleY());
				newFillFormat.getShapeShdwShow().setValue(style.getShadowShow().getValue());
				newFillFormat.getShapeShdwType().setValue(style.getShadowType().getValue());
				newFillFormat.getShapeShdwBlur().setValue(style.getShadowAngle());
				newFillFormat.getShapeShdwObliqueAngle().setValue(style.getShadowOffsetY());
				newFillFormat.getShapeShdwScaleFactor().setValue(style.getShadowOffsetX());
				newFillFormat.getShdwBkgnd().setValue(ValueConverter.colorToHex(style.getBackgroundColor()));
				newFillFormat.getShdwBkgndTrans().setValue((float)(1.0f - (style.getBackgroundColor().getA() & 0xFF) / 255.0f));
			}
			else
			{
				newFillFormat.getFillPattern().setValue(style.getPattern());
				newFillFormat.getFillForegnd().setValue(ValueConverter.colorToHex(style.getForegroundColor()));
				newFillFormat.getFillBkgnd().setValue(ValueConverter.colorToHex(style.getBackgroundColor()));
				newFillFormat.getFillForegndTrans().setValue(style.getOffsetX());
				newFillFormat.getFillBkgndTrans().setValue(style.getOffsetY());
			}

			newFillFormat.getFillPattern().setThemed(false);
			newFillFormat.getFillForegndTrans().setThemed(false);
			newFillFormat.getFillBkgndTrans().setThemed(false);
		}
		else
		{
			newFillFormat = InheriteHelper.inheritFill(shape, false);
		}

		return newFillFormat;
	}

	private void computeFillStyle() throws Exception
	{
		// Without a theme override the fill is fully inherited. A non-local view reads the fill
		// cells and a local view reads the shadow cells into its fill colours.
		if (hasThemeOverride())
		{
			buildFillStyle();
			return;
		}

		boolean doit = false;

		Diagram diagram = shape.getDiagram();

		Fill fillFormat = InheriteHelper.inheritFill(shape);

		fillStyle = new FillStyle();

		if (!forceLocal)
		{
			fillStyle.setPattern(fillFormat.getFillPattern().getValue());

			fillStyle.getShadowShow().setValue(fillFormat.getShapeShdwShow().getValue());

			// read in the colors
			if (diagram != null)
			{
				fillStyle.setForegroundColor(DiagramUtils.parseColor(fillFormat.getFillForegnd().getValue(), diagram.getColors()));
				fillStyle.setBackgroundColor(DiagramUtils.parseColor(fillFormat.getFillBkgnd().getValue(), diagram.getColors()));
			}
			else
			{
				// Without a diagram, colours are parsed against a new, empty colour collection.
				fillStyle.setForegroundColor(DiagramUtils.parseColor(fillFormat.getFillForegnd().getValue(), new ColorEntryCollection(shape.getContext())));
				fillStyle.setBackgroundColor(DiagramUtils.parseColor(fillFormat.getFillBkgnd().getValue(), new ColorEntryCollection(shape.getContext())));
			}
			fillStyle.setTransform(computeBounds((float)(xForm.getWidth().getValue()), (float)(xForm.getHeight().getValue())));

			fillStyle.setOffsetX(fillFormat.getFillForegndTrans().getValue());

			// A view with no fill, a style set, a theme LineColor of 65535, a master and a default
			// local foreground takes an accent colour from the master named in the theme's
			// LineColor formula.
			if (fillStyle.isNoFill() && styleSet != null && themeProps.getLineColor().getValue() == 65535 && shape.getMaster() != null && shape.getFill().getFillForegnd().isDefault())
			{
				applyThemeAccentColor(doit);
			}

			if (fillStyle.getOffsetX() == 1)
			{
				fillStyle.setForegroundColor(Color.getEmpty());
			}

			fillStyle.setOffsetY(fillFormat.getFillBkgndTrans().getValue());
			if (fillStyle.getOffsetY() == 1)
			{
				fillStyle.setBackgroundColor(Color.getEmpty());
			}

			fillStyle.setShadowPattern(fillFormat.getShdwPattern().getValue());
			if (!fillFormat.getShdwForegnd().isThemed() && diagram != null)
			{
				fillStyle.setShadowForegroundColor(DiagramUtils.parseColor(fillFormat.getShdwForegnd().getValue(), diagram.getColors()));
			}

			if (fillFormat.getShdwForegndTrans().getValue() > 0.0)
			{
				fillStyle.setShadowForegroundColor(Color.withAlpha((int)(255 * (1 - fillFormat.getShdwForegndTrans().getValue())), fillStyle.getShadowForegroundColor()));
			}

			if (diagram != null)
			{
				fillStyle.setShadowBackgroundColor(DiagramUtils.parseColor(fillFormat.getShdwBkgnd().getValue(), diagram.getColors()));
			}

			if (fillFormat.getShdwBkgndTrans().getValue() > 0.0)
			{
				fillStyle.setShadowBackgroundColor(Color.withAlpha((int)(255 * (1 - fillFormat.getShdwBkgndTrans().getValue())), fillStyle.getShadowBackgroundColor()));
			}

			fillStyle.setShadowScaleX(fillFormat.getShapeShdwOffsetX().getValue());
			fillStyle.setShadowScaleY(fillFormat.getShapeShdwOffsetY().getValue());
			fillStyle.setShadowOffsetX(fillFormat.getShapeShdwScaleFactor().getValue());
			fillStyle.setShadowOffsetY(fillFormat.getShapeShdwObliqueAngle().getValue());
			fillStyle.getShadowType().setValue(fillFormat.getShapeShdwType().getValue());

			// Alpha is applied only when the transparency is set and not 1; for example 0.25 gives
			// 191.
			if (fillStyle.getOffsetY() != -Double.MAX_VALUE && fillStyle.getOffsetY() != 1)
			{
				int v1  = (int)(255 - fillStyle.getOffsetY() * 255);

				if (v1 > 255 || v1 < 0)
				{
					v1 = 255;
				}

				fillStyle.setBackgroundColor(Color.withAlpha(v1, fillStyle.getBackgroundColor()));
			}

			if (fillStyle.getOffsetX() != -Double.MAX_VALUE && fillStyle.getOffsetX() != 1)
			{
				int v1  = (int)(255 - fillStyle.getOffsetX() * 255);

				if (v1 > 255 || v1 < 0)
				{
					v1 = 255;
				}

				fillStyle.setForegroundColor(Color.withAlpha(v1, fillStyle.getForegroundColor()));
			}

			GradientFill gradFormat = InheriteHelper.inheritGradientFill(shape);

			// An enabled gradient (value 2) with fill type 3 or any stops becomes the fill
			// gradient. With exactly two stops, or more than three, and a diagram present, a set
			// colour on stop 0 becomes the foreground and a set colour on stop 1 the background.
			if (gradFormat.getGradientEnabled().getValue() == 2 && (fillFormat.getFillType() == 3 || gradFormat.getGradientStops().getCount() > 0))
			{
				fillStyle.gradient = new GradientFill(shape.getContext());

				fillStyle.gradient = gradFormat;

				if ((gradFormat.getGradientStops().getCount() == 2 || gradFormat.getGradientStops().getCount() > 3) && diagram != null)
				{
					if (!gradFormat.getGradientStops().get(0).getColor().isDefault())
					{
						fillStyle.setForegroundColor(DiagramUtils.parseColor(gradFormat.getGradientStops().get(0).getColor().getValue(), diagram.getColors()));
					}
					if (!gradFormat.getGradientStops().get(1).getColor().isDefault())
					{
						fillStyle.setBackgroundColor(DiagramUtils.parseColor(gradFormat.getGradientStops().get(1).getColor().getValue(), diagram.getColors()));
					}
				}
			}
		}

		// a local view takes its colors from the shadow settings
		else
		{
			// The pattern is 0 when there is no fill and the shadow pattern otherwise. A shown
			// shadow (2) whose shadow pattern is 0 is drawn solid.
			fillStyle.setPattern(fillFormat.getFillPattern().getValue() == 0 ? 0 : fillFormat.getShdwPattern().getValue());
			fillStyle.getShadowShow().setValue(fillFormat.getShapeShdwShow().getValue());

			if (fillFormat.getShapeShdwShow().getValue() == 2 && fillFormat.getShdwPattern().getValue() == 0)
			{
				fillStyle.setPattern(1); // solid
			}

			if (diagram != null)
			{
				fillStyle.setForegroundColor(DiagramUtils.parseColor(fillFormat.getShdwForegnd().getValue(), diagram.getColors()));
			}
			if (fillFormat.getShdwForegndTrans().getValue() > 0.0d)
			{
				fillStyle.setForegroundColor(Color.withAlpha((int)(255 * (1 - fillFormat.getShdwForegndTrans().getValue())), fillStyle.getForegroundColor()));
			}
			// A fill foreground transparency of exactly 1 empties the shadow-derived colour.
			if (fillFormat.getFillForegndTrans().getValue() == 1.0d)
			{
				fillStyle.setForegroundColor(Color.getEmpty());
			}

			if (diagram != null)
			{
				fillStyle.setBackgroundColor(DiagramUtils.parseColor(fillFormat.getShdwBkgnd().getValue(), diagram.getColors()));
			}
			if (fillFormat.getShdwBkgndTrans().getValue() > 0.0d)
			{
				fillStyle.setBackgroundColor(Color.withAlpha((int)(255 * (1 - fillFormat.getShdwBkgndTrans().getValue())), fillStyle.getBackgroundColor()));
			}

			fillStyle.setShadowScaleX(fillFormat.getShapeShdwOffsetX().getValue());
			fillStyle.setShadowScaleY(fillFormat.getShapeShdwOffsetY().getValue());
			fillStyle.setShadowOffsetX(fillFormat.getShapeShdwScaleFactor().getValue());
			fillStyle.setShadowOffsetY(fillFormat.getShapeShdwObliqueAngle().getValue());
			fillStyle.getShadowType().setValue(fillFormat.getShapeShdwType().getValue());
		}
	}

	private com.aspose.diagram.pdf.Pen buildPen() throws Exception
	{
		// The pen's transform scale is the page-to-drawing ratio, and its dash lengths are divided
		// by that ratio; a ratio of 0.5 turns a dash of 2 into 4. A layer colour, when present,
		// replaces the pen's brush.
		com.aspose.diagram.pdf.Pen pen = DiagramUtils.createLineStyle(getLineStyle());

		if (pen != null)
		{
			double scale = getPageToDrawingScale();

			pen.setTransformScale((float)(scale));

			for (int x = 0; x < pen.getDashPattern().length; x++)
			{
				pen.getDashPattern()[x] = pen.getDashPattern()[x] / (float)(scale);
			}
		}

		com.aspose.diagram.pdf.DrawColor c = findLayerColor();

		if (pen != null && c != null)
		{
			pen.setBrush(new com.aspose.diagram.pdf.PolyFillModeRecord(c));
		}

		return pen;
	}

	private com.aspose.diagram.pdf.Handle buildBrush() throws Exception
	{
		// Handle value 0 is treated as a solid record, 1 as a hatch brush and 3 as a linear
		// gradient brush. Without a layer colour the brush is returned as built.
		com.aspose.diagram.pdf.Handle brush = DiagramUtils.createBrush(getFillStyle(), this);

		com.aspose.diagram.pdf.DrawColor dcolor = findLayerColor();

		if (brush != null && dcolor != null)
		{
			if (brush.getValue() == 0)
			{
				com.aspose.diagram.pdf.PolyFillModeRecord recSB = com.aspose.diagram.runtime.system.TypeCast.cast(brush, com.aspose.diagram.pdf.PolyFillModeRecord.class);

				// A non-local view turns a solid brush white and makes hatch and gradient brushes
				// run from white to the layer colour. A local view colours a solid brush with the
				// layer colour and replaces hatch and gradient brushes with a solid brush of the
				// layer colour.
				if (!forceLocal)
				{
					recSB.setMode(com.aspose.diagram.pdf.DrawColor.fromColor(Color.getWhite()));
				}
				else
				{
					recSB.setMode(dcolor);
				}
			}
			else if (brush.getValue() == 1)
			{
				com.aspose.diagram.pdf.HatchBrush recLG = com.aspose.diagram.runtime.system.TypeCast.cast(brush, com.aspose.diagram.pdf.HatchBrush.class);

				if (!forceLocal)
				{
					recLG.setEndColor(dcolor);
					recLG.setStartColor(com.aspose.diagram.pdf.DrawColor.fromColor(Color.getWhite()));
				}
				else
				{
					brush = new com.aspose.diagram.pdf.PolyFillModeRecord(dcolor);
				}
			}
			else if (brush.getValue() == 3)
			{
				if (!forceLocal)
				{
					com.aspose.diagram.pdf.LinearGradientBrush recPGB = com.aspose.diagram.runtime.system.TypeCast.cast(brush, com.aspose.diagram.pdf.LinearGradientBrush.class);

					recPGB.setEndColor(dcolor);
					recPGB.setStartColor(com.aspose.diagram.pdf.DrawColor.fromColor(Color.getWhite()));
				}
				else
				{
					brush = new com.aspose.diagram.pdf.PolyFillModeRecord(dcolor);
				}
			}
		}

		return brush;
	}

	//// <summary>
	//// Gets the color of the shape's layer, when its layers give a single color.
	//// </summary>
	com.aspose.diagram.pdf.DrawColor findLayerColor() throws Exception
	{
		// A non-empty LayerMember value and a page are both required. The layers come from the
		// shape's own page when it is a background page, and from the view's page otherwise.
		if (shape.getLayerMem() != null && !com.aspose.diagram.CharRepeater.isSameText(shape.getLayerMem().getLayerMember().getValue(), "") && page != null)
		{
			LayerCollection layers = page.getPageSheet().getLayers();

			if (shape.getPage() != null && shape.getPage().getBackground() == 2)
			{
				layers = shape.getPage().getPageSheet().getLayers();
			}

			LayerCollection memberLayers = DiagramUtils.getLayersByName(shape.getLayerMem().getLayerMember().getValue(), layers);

			// A colour is returned only for exactly one member layer with a colour that is
			// non-empty and not "255", or for two member layers with the same colour text. Other
			// counts, including zero or three layers, give null.
			if (memberLayers.getCount() == 1 && memberLayers.get(0).getColor().getValue() != null && !com.aspose.diagram.CharRepeater.isSameText(memberLayers.get(0).getColor().getValue(), "") && !"255".equals(memberLayers.get(0).getColor().getValue()))
			{
				return com.aspose.diagram.pdf.DrawColor.fromColor(DiagramUtils.parseColor(memberLayers.get(0).getColor().getValue(), shape.getDiagram().getColors()));
			}

			if (memberLayers.getCount() == 2 && memberLayers.get(0).getColor().getValue() != null && !com.aspose.diagram.CharRepeater.isSameText(memberLayers.get(0).getColor().getValue(), "") && !"255".equals(memberLayers.get(0).getColor().getValue()) && memberLayers.get(1).getColor().getValue() != null && com.aspose.diagram.CharRepeater.isSameText(memberLayers.get(0).getColor().getValue(), memberLayers.get(1).getColor().getValue()))
			{
				return com.aspose.diagram.pdf.DrawColor.fromColor(DiagramUtils.parseColor(memberLayers.get(0).getColor().getValue(), shape.getDiagram().getColors()));
			}

			return null;
		}

		return null;
	}

	private com.aspose.diagram.pdf.ImageShape buildForeignImage() throws Exception
	{
		// There is no image for a local view, or when the Foreign section is missing or has Del 2.
		// The foreign data is the shape's own unless it is default, otherwise the master's. It
		// must have a value and image data.
		if (shape.getForeign() == null || shape.getForeign().getDel() == 2 || forceLocal)
		{
			return null;
		}

		ForeignData fd = null;

		if (!shape.getForeignData().isDefault())
		{
			fd = shape.getForeignData();
		}

		// otherwise look at the master
		else if (shape.getMasterShape() != null && shape.getMasterShape().getForeignData() != null && !shape.getMasterShape().getForeignData().isDefault())
		{
			fd = shape.getMasterShape().getForeignData();
		}

		if (fd == null || fd.getValue() == null || fd.getImageData() == null)
		{
			return null;
		}

		// merge the image size and offsets of the shape and its master
		Foreign dummy  = new Foreign(null);

		// Each image dimension falls back to the master's value when the shape's is unset
		// (−Double.MAX_VALUE). If either is still unset, both take the shape's size. Offsets come
		// only from the shape.
		dummy.getImgHeight().setValue((shape.getForeign().getImgHeight().getValue() == -Double.MAX_VALUE && shape.getMasterShape() != null && shape.getMasterShape().getForeign().getImgHeight().getValue() != -Double.MAX_VALUE) ? shape.getMasterShape().getForeign().getImgHeight().getValue() : shape.getForeign().getImgHeight().getValue());
		dummy.getImgWidth().setValue((shape.getForeign().getImgWidth().getValue() == -Double.MAX_VALUE && shape.getMasterShape() != null && shape.getMasterShape().getForeign().getImgWidth().getValue() != -Double.MAX_VALUE) ? shape.getMasterShape().getForeign().getImgWidth().getValue() : shape.getForeign().getImgWidth().getValue());

		if (dummy.getImgHeight().getValue() == -Double.MAX_VALUE || dummy.getImgWidth().getValue() == -Double.MAX_VALUE)
		{
			dummy.getImgHeight().setValue(xForm.getHeight().getValue());
			dummy.getImgWidth().setValue(xForm.getWidth().getValue());
		}

		if (!shape.getForeign().getImgOffsetX().isDefault())
		{
			dummy.getImgOffsetX().setValue(shape.getForeign().getImgOffsetX().getValue());
		}
		if (!shape.getForeign().getImgOffsetY().isDefault())
		{
			dummy.getImgOffsetY().setValue(shape.getForeign().getImgOffsetY().getValue());
		}

		com.aspose.diagram.graphics.RectangleF rect = computeForeignBounds(dummy);

		// scale to points
		rect = new com.aspose.diagram.graphics.RectangleF(rect.getX() * 72.0f, rect.getY() * 72.0f, rect.getWidth() * 72.0f, rect.getHeight() * 72.0f);

		com.aspose.diagram.graphics.RectangleF pageRect = getImageBounds();

		pageRect = new com.aspose.diagram.graphics.RectangleF(pageRect.getX() * 72.0f, pageRect.getY() * 72.0f, pageRect.getWidth() * 72.0f, pageRect.getHeight() * 72.0f);

		// The image rectangle in points is clipped against the shape rectangle. An intersection
		// with zero width or height returns null.
		com.aspose.diagram.graphics.RectangleF intersectRect  = com.aspose.diagram.graphics.RectangleF.intersect(pageRect, rect);

		if (intersectRect.getWidth() != 0 && intersectRect.getHeight() != 0)
		{
			///////////////////////////////////////////////////////////////////////////////////////
			//// Crop each side of the image by the part that lies outside the shape,
			//// as a fraction of the image size.
			///////////////////////////////////////////////////////////////////////////////////////
			double left = 0.0D;
			double right = 0.0D;
			double top = 0.0D;
			double bottom = 0.0D;

			// Each crop value is the fraction of the image that lies outside the shape on that
			// side. For an image spanning x −72 to 216 (width 288) over a shape from 0 to 144,
			// left and right are both 72/288 = 0.25.
			if (rect.getLeft() < pageRect.getLeft())
			{
				left = (pageRect.getLeft() - rect.getLeft()) / rect.getWidth();
			}
			if (rect.getRight() > pageRect.getRight())
			{
				right = (rect.getRight() - pageRect.getRight()) / rect.getWidth();
			}

			if (rect.getTop() < pageRect.getTop())
			{
				top = (pageRect.getTop() - rect.getTop()) / rect.getHeight();
			}
			if (rect.getBottom() > pageRect.getBottom())
			{
				bottom = (rect.getBottom() - pageRect.getBottom()) / rect.getHeight();
			}

			com.aspose.diagram.pdf.PageMargins cropAngles  = new com.aspose.diagram.pdf.PageMargins(left, right, top, bottom);

			com.aspose.diagram.graphics.PointF loc = new com.aspose.diagram.graphics.PointF(intersectRect.getLocation().getX(), intersectRect.getLocation().getY());

			com.aspose.diagram.graphics.PointF pos = new com.aspose.diagram.graphics.PointF(intersectRect.getWidth(), intersectRect.getHeight());

			com.aspose.diagram.pdf.ImageShape iinfo  = null;

			// WMF data is rewritten as placeable WMF using the loaded image info. Other formats
			// are passed on unchanged.
			if (fd.getImageData() != null && com.aspose.diagram.pdf.ImageUtils.isAnyWmf(fd.getImageData()))
			{
				com.aspose.diagram.pdf.ScaledRect sr  = com.aspose.diagram.pdf.ImageUtils.loadImageInfo(fd.getImageData());

				byte[] b = com.aspose.diagram.pdf.ImageUtils.writeWmfPlaceable(fd.getImageData(), sr);

				iinfo = new com.aspose.diagram.pdf.ImageShape(loc, pos, b, cropAngles);
			}
			else
			{
				// just use the data.
				iinfo = new com.aspose.diagram.pdf.ImageShape(loc, pos, fd.getImageData(), cropAngles);
			}

			iinfo.setMatrix(rect);

			return iinfo;
		}
		else
		{
			// nothing of the image is visible
			return null;
		}
	}

	com.aspose.diagram.graphics.RectangleF getImageBounds() throws Exception
	{
		// The rectangle starts at the origin with the shape's size. On a background page, half the
		// line weight is taken off each dimension, which may compute the line style.
		com.aspose.diagram.graphics.SizeF size  = new com.aspose.diagram.graphics.SizeF((float)xForm.getWidth().getValue(), (float)xForm.getHeight().getValue());

		// on a background page the line width is taken off
		if (shape.getPage() != null && shape.getPage().getBackground() == 2)
		{
			size = new com.aspose.diagram.graphics.SizeF((float)xForm.getWidth().getValue() - getLineStyle().getScale() / 2.0f, (float)xForm.getHeight().getValue() - getLineStyle().getScale() / 2.0f);
		}

		return new com.aspose.diagram.graphics.RectangleF(new com.aspose.diagram.graphics.PointF(0, 0), size);
	}

	private com.aspose.diagram.graphics.RectangleF computeForeignBounds( Foreign foreign)
	{
		// y is measured from the shape's top edge: height − offsetY − image height. A shape height
		// of 3, an offset of 0.5 and an image height of 1 give y = 1.5. Default offsets count as
		// 0.
		double sx = foreign.getImgOffsetX().isDefault() ? 0 : foreign.getImgOffsetX().getValue();
		double sy = foreign.getImgOffsetY().isDefault() ? 0 : foreign.getImgOffsetY().getValue();

		double x = sx;
		double y = xForm.getHeight().getValue() - sy - foreign.getImgHeight().getValue();

		com.aspose.diagram.graphics.PointF location  = new com.aspose.diagram.graphics.PointF((float)x, (float)y);

		com.aspose.diagram.graphics.SizeF size  = new com.aspose.diagram.graphics.SizeF((float)foreign.getImgWidth().getValue(), (float)foreign.getImgHeight().getValue());

		return new com.aspose.diagram.graphics.RectangleF(location, size);
	}

	private TextBlock loadTextBlock() throws Exception
	{
		// The inherited text block is fetched once and cached. If it is null, it is fetched again
		// on the next call.
		if (textBlock == null)
		{
			textBlock = InheriteHelper.inheritTextBlock(shape);
		}
		return textBlock;
	}

	private com.aspose.diagram.graphics.RectangleF computeTextBounds() throws Exception
	{
		com.aspose.diagram.graphics.RectangleF bounds  = new com.aspose.diagram.graphics.RectangleF();

		///////////////////////////////////////////////////////////////////////////////////////////////////////////
		// Set the text rect
		///////////////////////////////////////////////////////////////////////////////////////////////////////////
		if (textXForm == null || textXForm.isDefault() || !com.aspose.diagram.pdf.ByteUtil.isFinite(textXForm.getTxtWidth().getValue()) || !com.aspose.diagram.pdf.ByteUtil.isFinite(textXForm.getTxtHeight().getValue()))
		{
			bounds.setWidth((float)(xForm.getWidth().getValue()));
			bounds.setHeight((float)(xForm.getHeight().getValue()));
		}
		else
		{
			bounds.setWidth((float)(textXForm.getTxtWidth().getValue()));
			bounds.setHeight((float)(textXForm.getTxtHeight().getValue()));
		}

		// take the margins off the width
		TextBlock tblock  = loadTextBlock();

		// Non-default margins are taken off a non-zero width; width 2 with margins of 0.1 each
		// gives 1.8. The height is not changed.
		if (tblock != null)
		{
			if (!tblock.getRightMargin().isDefault())
			{
				if (bounds.getWidth() != 0)
				{
					bounds.setWidth(bounds.getWidth() - (float)tblock.getRightMargin().getValue());
				}
			}

			if (!tblock.getLeftMargin().isDefault())
			{
				if (bounds.getWidth() != 0)
				{
					bounds.setWidth(bounds.getWidth() - (float)tblock.getLeftMargin().getValue());
				}
			}
		}

		// remember whether the text width is given by a TEXTWIDTH formula
		if (textXForm != null && textXForm.getTxtWidth().getUfe().getF().indexOf("TEXTWIDTH(TheText)") != -1)
		{
			usesTextWidth = true;
		}

		return bounds;
	}

	private float readLeftMargin() throws Exception
	{
		float margin = 0.0f;

		TextBlock tblock = loadTextBlock();

		if (tblock != null)
		{
			if (!tblock.getLeftMargin().isDefault())
			{
				margin = (float)(tblock.getLeftMargin().getValue());
			}
		}

		return margin;
	}

	private Text findText()
	{
		Text txt  = null;

		// The shape's own non-default text wins. Otherwise master text is used when the shape has
		// no text of its own and one case holds. The cases are: a single field whose UICod equals
		// UIFmt, with local Chars and a non-negative text pin Y; a top-level shape of type 1 or 0;
		// or a nested shape whose parent or master has text, or that has local Chars.
		if (shape.getText() != null && !shape.getText().isDefault())
		{
			txt = shape.getText();
		}
		else if (shape.getMasterShape() != null && shape.getMasterShape().getText() != null && !shape.getMasterShape().getText().isDefault() && !shape.hasText() && (shape.getFields() != null && shape.getFields().getCount() == 1 && shape.getFields().get(0).getUICod().getValue() == shape.getFields().get(0).getUIFmt().getValue() && shape.getChars() != null && shape.getChars().getCount() > 0 && (shape.getTextXForm().getTxtPinY().getValue() >= 0 || shape.getMasterShape() != null && shape.getMasterShape().getTextXForm().getTxtPinY().getValue() >= 0) || shape.getParentShape() == null && shape.getType() == 1 || shape.getParentShape() != null && (shape.getParentShape().hasText() && shape.getType() == 0 || shape.getMasterShape().hasText() && shape.getMasterShape().getChars() != null && shape.getMasterShape().getChars().getCount() > 0 || shape.getType() == 1 && !shape.getParentShape().hasText() || shape.getChars() != null && shape.getChars().getCount() > 0) || shape.getParentShape() == null && shape.getType() == 0))
		{
			// A top-level shape of type 0 gets no text when any of its sub-shapes uses the same
			// master shape ID and has Del 2.
			if (shape.getParentShape() == null && shape.getType() == 0)
			{
				long shapeID = shape.getMasterShape().getID();

				// no text when the child that shows the master text was deleted
				for (Shape shp : shape.getShapes())
				{
					if (shp.getMasterShape() != null && shp.getMasterShape().getID() == shapeID && shp.getDel() == 2)
					{
						return null;
					}
				}
			}

			txt = shape.getMasterShape().getText();
		}

		return txt;
	}

	//// <summary>
	//// Adds the dots of a patterned line as child views, along the first geom.
	//// </summary>
	private void addConnectorDots(Line line) throws Exception
	{
		// The dot shape comes from the master named by the line pattern. Nothing is added when
		// that master's first shape has a theme holder whose FillColor is 4.
		Master style = findMasterByPattern(line);

		if (style != null)
		{
			if (style.getShapes().getCount() > 0 && style.getShapes().get(0).getThemeHolder() != null && style.getShapes().get(0).getThemeHolder().getFillColor().getValue() == 4)
			{
				return;
			}

			int geomCount = getGeometry().get(0).getCoordinateCol().getCount();

			MoveTo point1 = com.aspose.diagram.runtime.system.TypeCast.cast(getGeometry().get(0).getCoordinateCol().get(0), MoveTo.class);

			double x1 = 0;
			double y1 = 0;
			double x2 = 0;
			double y2 = 0;

			// The ends are the first coordinate of the first geom read as a MoveTo and its last
			// coordinate read as a LineTo. An end whose cast yields null stays at 0,0.
			if (point1 != null)
			{
				x1 = (float)(point1.getX().getValue());
				y1 = (float)(point1.getY().getValue());
			}

			LineTo point3 = com.aspose.diagram.runtime.system.TypeCast.cast(getGeometry().get(0).getCoordinateCol().get(geomCount - 1), LineTo.class);

			if (point3 != null)
			{
				x2 = (float)(point3.getX().getValue());
				y2 = (float)(point3.getY().getValue());
			}

			// a short single segment gets one dot in its middle
			if (Math.abs((x2 - x1) + (y2 - y1)) < 1.0 && geomCount == 2)
			{
				// if the line is a vertical line
				if (x1 == x2)
				{
					addArrowShape(x1, (y1 + y2) / 2, style, point1, point3, null);
				}
				else
				{
					addArrowShape((x1 + x2) / 2, y1, style, point1, point3, null);
				}
			}

			// Longer paths are walked backwards from the last coordinate. Each segment starts 0.25
			// past its later point and places dots every 0.475 while the position stays below the
			// earlier point, so dots appear only where the earlier point has the larger
			// coordinate. The overshoot past the end is subtracted from the next start; for
			// example a run from 0 to 1 places dots at 0.25 and 0.725 and carries 0.2.
			if (geomCount > 2)
			{
				// distance past the end of the previous segment, carried into the next one
				double overshoot = 0;

				for (int i = geomCount - 1; i > 0; i--)
				{
					point3 = com.aspose.diagram.runtime.system.TypeCast.cast(getGeometry().get(0).getCoordinateCol().get(i), LineTo.class);

					LineTo point2 = com.aspose.diagram.runtime.system.TypeCast.cast(getGeometry().get(0).getCoordinateCol().get(i - 1), LineTo.class);

					if (point2 == null)
					{
						// The segment that starts at the MoveTo runs through this branch. A
						// segment that is not vertical is treated as horizontal here.
						point1 = com.aspose.diagram.runtime.system.TypeCast.cast(getGeometry().get(0).getCoordinateCol().get(i - 1), MoveTo.class);

						if (point1 == null || point3 == null)
						{
							continue;
						}

						// vertical segment
						if (point3.getX().getValue() == point1.getX().getValue())
						{
							double pos = point3.getY().getValue() + 0.25;
							if (overshoot != 0)
							{
								// Here the carried overshoot replaces the 0.25 start instead of
								// being subtracted from it.
								pos = point3.getY().getValue() + overshoot;
							}

							for (; pos < point1.getY().getValue(); pos += 0.475)
							{
								addArrowShape(point3.getX().getValue(), pos, style, point1, point3, null);
							}

							overshoot = pos - point1.getY().getValue();
							continue;
						}

						double pos = point3.getX().getValue() + 0.25;
						if (overshoot != 0)
						{
							pos -= overshoot;
						}

						for (; pos < point1.getX().getValue(); pos += 0.475)
						{
							addArrowShape(pos, point3.getY().getValue(), style, point1, point3, null);
						}

						overshoot = pos - point1.getX().getValue();

						continue;
					}

					// Segments between two LineTo points that are neither vertical nor horizontal
					// get no dots.
					if (point3 != null)
					{
						if (point3.getX().getValue() == point2.getX().getValue()) // vertical line
						{
							double pos = point3.getY().getValue() + 0.25;
							if (overshoot != 0)
							{
								pos -= overshoot;
							}

							for (; pos < point2.getY().getValue(); pos += 0.475)
							{
								addArrowShape(point3.getX().getValue(), pos, style, null, point2, point3);
							}

							overshoot = pos - point2.getY().getValue();
						}
						else if (point3.getY().getValue() == point2.getY().getValue()) // horizontal line
						{
							double pos = point3.getX().getValue() + 0.25;
							if (overshoot != 0)
							{
								pos -= overshoot;
							}

							for (; pos < point2.getX().getValue(); pos += 0.475)
							{
								addArrowShape(pos, point3.getY().getValue(), style, null, point2, point3);
							}

							overshoot = pos - point2.getX().getValue();
						}
					}
				}
			}
		}
	}

	private void addArrowShape( double x, double y, Master mstr, MoveTo point1, LineTo point2, LineTo point3) throws Exception
	{
		// create a new shape for the dot
		Shape shp1 = new Shape();

		shp1.getXForm().getFlipX().setValue(2);
		shp1.getXForm().getFlipY().setValue(2);
		shp1.getXForm().getPinX().setValue((float)(x));
		shp1.getXForm().getPinY().setValue((float)(y));

		shp1.getXForm().getAngle().setValue(computeArrowAngle(point1, point2, point3));

		shp1.setMaster(mstr);
		shp1.setMasterShape(mstr.getShapes().get(0));
		shp1.setDiagram(shape.getDiagram());

		mstr.getPatternFlags();

		ShapeView sv = new ShapeView(shp1, page, false);

		getChildren().add(sv);
	}

	//// <summary>
	//// Adds an arrow head taken from a master as a child view.
	//// </summary>
	private void addArrowHead(Line l, boolean beginning) throws Exception
	{
		// The master comes from the begin or end arrow formula; nothing is added when it is not
		// found.
		Master mstr = findArrowMaster(l, beginning);

		float pixelScale  = 1.0f;

		if (mstr != null)
		{
			Shape shp = new Shape();

			// The head copies the master's fill foreground. A black or "0" foreground becomes a
			// solid fill in the current line colour, which is why both line-style methods set the
			// colour before adding arrows.
			if (l.getLineColor() != null)
			{
				shp.getLine().getLineColor().setValue(ValueConverter.colorToHex(lineStyle.getColor()));

				if (mstr.getShapes().get(0).getFill() != null)
				{
					shp.getFill().setFillForegnd((ColorValue)(mstr.getShapes().get(0).getFill().getFillForegnd().deepClone()));
				}

				// a black arrow head takes the line color
				if ("#000000".equals(shp.getFill().getFillForegnd().getValue()) || "0".equals(shp.getFill().getFillForegnd().getValue()))
				{
					shp.getFill().getFillPattern().setValue(1);

					shp.getFill().getFillForegnd().setValue(ValueConverter.colorToHex(lineStyle.getColor()));
				}
			}

			// A begin head is flipped in both axes and pinned at the first MoveTo. An end head is
			// pinned at the last LineTo and is not flipped.
			if (beginning)
			{
				shp.getXForm().getFlipX().setValue(2);
				shp.getXForm().getFlipY().setValue(2);

				MoveTo point1 = com.aspose.diagram.runtime.system.TypeCast.cast(getGeometry().get(0).getCoordinateCol().get(0), MoveTo.class);

				if (point1 != null)
				{
					shp.getXForm().getPinX().setValue((float)(point1.getX().getValue()));
					shp.getXForm().getPinY().setValue((float)(point1.getY().getValue()));
				}
			}
			else
			{
				LineTo point1 = com.aspose.diagram.runtime.system.TypeCast.cast(getGeometry().get(0).getCoordinateCol().get(getGeometry().get(0).getCoordinateCol().getCount() - 1), LineTo.class);

				if (point1 != null)
				{
					shp.getXForm().getPinX().setValue((float)(point1.getX().getValue()));
					shp.getXForm().getPinY().setValue((float)(point1.getY().getValue()));
				}
			}

			shp.getXForm().getAngle().setValue(computeLineAngle(beginning));

			shp.setMaster(mstr);
			shp.setMasterShape(mstr.getShapes().get(0));

			// Without bit 0x400 in the pattern flags, pixelScale is 80 × the master shape's height
			// and the local pin moves to 0,0. The view's scale becomes 1/pixelScale, so a height
			// of 0.125 gives 10 and a scale of 0.1. With the bit set, the scale stays 1.
			int patternFlags  = (int)mstr.getPatternFlags();

			// absolute sized arrow
			if ((patternFlags & 0x400) == 0)
			{
				pixelScale = 80.0f * (float)mstr.getShapes().get(0).getXForm().getHeight().getValue();
				shp.getXForm().getLocPinX().setValue(0.0d);
				shp.getXForm().getLocPinY().setValue(0.0d);
			}

			shp.setDiagram(shape.getDiagram());

			ShapeView sv = new ShapeView(shp, page, false);

			sv.scale = 1.0f / pixelScale;

			getChildren().add(sv);
		}
	}

	private double computeArrowAngle(MoveTo point1, LineTo point2, LineTo point3)
	{
		// When point1 (a MoveTo) is given, it is compared with point2; otherwise point2 is
		// compared with point3. Coordinates are compared after rounding to one decimal: the same x
		// with rising y gives π/2, with falling y −π/2, the same y with decreasing x gives π, and
		// anything else 0.
		double angle = (double)(0);

		if (point1 != null)
		{
			if (point2 != null)
			{
				// facing up
				if (isSameRounded(point1.getX().getValue(), point2.getX().getValue()) && (point1.getY().getValue() < point2.getY().getValue()))
				{
					angle = (double)(Math.PI / 2d);
				}

				// facing down
				if (isSameRounded(point1.getX().getValue(), point2.getX().getValue()) && (point1.getY().getValue() > point2.getY().getValue()))
				{
					angle = - (double)(Math.PI / 2d);
				}

				// facing left
				if (isSameRounded(point1.getY().getValue(), point2.getY().getValue()) && (point1.getX().getValue() > point2.getX().getValue()))
				{
					angle = (double)(Math.PI);
				}

				// The diagonal case applies only when point1's x equals its own y after rounding.
				// It yields (−180 + asin(dx/len)·180/π)/180, so dx = dy = 1 gives (−180 + 45)/180
				// = −0.75.
				if (!isSameRounded(point1.getY().getValue(), point2.getY().getValue()) && !isSameRounded(point1.getX().getValue(), point2.getX().getValue()))
				{
					if (isSameRounded(point1.getX().getValue(), point1.getY().getValue()))
					{
						double dx = point2.getX().getValue() - point1.getX().getValue();
						double dy = point2.getY().getValue() - point1.getY().getValue();

						angle = ((double)(-180d + Math.asin(dx / Math.sqrt((dx * dx) + (dy * dy))) * 180d / Math.PI)) / 180d;
					}
				}
			}
		}
		else
		{
			if (point2 != null && point3 != null)
			{
				// facing up
				if (isSameRounded(point2.getX().getValue(), point3.getX().getValue()) && (point2.getY().getValue() < point3.getY().getValue()))
				{
					angle = (double)(Math.PI / 2d);
				}

				// facing down
				if (isSameRounded(point2.getX().getValue(), point3.getX().getValue()) && (point2.getY().getValue() > point3.getY().getValue()))
				{
					angle = - (double)(Math.PI / 2d);
				}

				// facing left
				if (isSameRounded(point2.getY().getValue(), point3.getY().getValue()) && (point2.getX().getValue() > point3.getX().getValue()))
				{
					angle = (double)(Math.PI);
				}
			}
		}

		return angle;
	}

	private double computeLineAngle( boolean isFirstPoint) throws Exception
	{
		// A begin arrow uses the first MoveTo and the second coordinate, with the same rules as
		// computeArrowAngle, including its diagonal formula.
		double angle = 0;
		LineTo point1 = null;
		LineTo point2 = null;
		MoveTo point3 = null;
		LineTo point4 = null;

		if (isFirstPoint)
		{
			point3 = com.aspose.diagram.runtime.system.TypeCast.cast(getGeometry().get(0).getCoordinateCol().get(0), MoveTo.class);
			point2 = com.aspose.diagram.runtime.system.TypeCast.cast(getGeometry().get(0).getCoordinateCol().get(1), LineTo.class);

			if (point3 != null && point2 != null)
			{
				// facing up
				if (isSameRounded(point3.getX().getValue(), point2.getX().getValue()) && (point3.getY().getValue() < point2.getY().getValue()))
				{
					angle = (double)(Math.PI / 2d);
				}

				// facing down
				if (isSameRounded(point3.getX().getValue(), point2.getX().getValue()) && (point3.getY().getValue() > point2.getY().getValue()))
				{
					angle = - (double)(Math.PI / 2d);
				}

				// facing left
				if (isSameRounded(point3.getY().getValue(), point2.getY().getValue()) && (point3.getX().getValue() > point2.getX().getValue()))
				{
					angle = (double)(Math.PI);
				}

				if (!isSameRounded(point3.getY().getValue(), point2.getY().getValue()) && !isSameRounded(point3.getX().getValue(), point2.getX().getValue()))
				{
					if (isSameRounded(point3.getX().getValue(), point3.getY().getValue()))
					{
						double dx = point2.getX().getValue() - point3.getX().getValue();
						double dy = point2.getY().getValue() - point3.getY().getValue();

						angle = ((double)(-180d + Math.asin(dx / Math.sqrt((dx * dx) + (dy * dy))) * 180d / Math.PI)) / 180d;
					}
				}
			}
		}
		else
		{
			// An end arrow with more than one LineTo uses the last two coordinates, without a
			// diagonal case. Otherwise it uses the first segment, whose diagonal case returns
			// atan2(dy, dx) in radians, so dx = dy = 1 gives about 0.785.
			if (getGeometry().get(0).getCoordinateCol().getLineToCol().getCount() > 1)
			{
				point1 = com.aspose.diagram.runtime.system.TypeCast.cast(getGeometry().get(0).getCoordinateCol().get(getGeometry().get(0).getCoordinateCol().getCount() - 2), LineTo.class);
				point2 = com.aspose.diagram.runtime.system.TypeCast.cast(getGeometry().get(0).getCoordinateCol().get(getGeometry().get(0).getCoordinateCol().getCount() - 1), LineTo.class);

				if (point1 != null && point2 != null)
				{
					// facing up
					if (isSameRounded(point1.getX().getValue(), point2.getX().getValue()) && (point1.getY().getValue() < point2.getY().getValue()))
					{
						angle = (double)(Math.PI / 2d);
					}

					// facing down
					if (isSameRounded(point1.getX().getValue(), point2.getX().getValue()) && (point1.getY().getValue() > point2.getY().getValue()))
					{
						angle = - (double)(Math.PI / 2d);
					}

					// facing left
					if (isSameRounded(point1.getY().getValue(), point2.getY().getValue()) && (point1.getX().getValue() > point2.getX().getValue()))
					{
						angle = (double)(Math.PI);
					}
				}
			}
			else
			{
				point3 = com.aspose.diagram.runtime.system.TypeCast.cast(getGeometry().get(0).getCoordinateCol().get(0), MoveTo.class);
				point4 = com.aspose.diagram.runtime.system.TypeCast.cast(getGeometry().get(0).getCoordinateCol().get(1), LineTo.class);

				if (point3 != null && point4 != null)
				{
					// facing up
					if (isSameRounded(point3.getX().getValue(), point4.getX().getValue()) && (point3.getY().getValue() < point4.getY().getValue()))
					{
						angle = (double)(Math.PI / 2d);
					}

					// facing down
					if (isSameRounded(point3.getX().getValue(), point4.getX().getValue()) && (point3.getY().getValue() > point4.getY().getValue()))
					{
						angle = - (double)(Math.PI / 2d);
					}

					// facing left
					if (isSameRounded(point3.getY().getValue(), point4.getY().getValue()) && (point3.getX().getValue() > point4.getX().getValue()))
					{
						angle = (double)(Math.PI);
					}

					if (!isSameRounded(point3.getY().getValue(), point4.getY().getValue()) && !isSameRounded(point3.getX().getValue(), point4.getX().getValue()))
					{
						if (isSameRounded(point3.getX().getValue(), point3.getY().getValue()))
						{
							double dx = point4.getX().getValue() - point3.getX().getValue();

							angle = (double)(Math.atan2(point4.getY().getValue() - point3.getY().getValue(), dx));
						}
					}
				}
			}
		}

		return angle;
	}

	private static boolean isSameRounded( double orig,  double rem)
	{
		// Values are equal when they match after rounding to one decimal: 1.04 and 0.96 both round
		// to 1.0 and compare equal, while 1.04 and 1.06 do not.
		return com.aspose.diagram.MathHelper.round(orig, 1) == com.aspose.diagram.MathHelper.round(rem, 1);
	}

	private Master findMasterByPattern(Line l) throws Exception
	{
		// A pattern formula containing IF is evaluated first.
		String sLinePattern  = l.getLinePattern().getUfe().getF();

		if (sLinePattern.indexOf("IF") != -1)
		{
			ShapeFormulas formulas  = new ShapeFormulas(shape);

			sLinePattern = new CellFormulaEvaluator(formulas).evaluateFormula(shape, l.getLinePattern().getUfe());
		}

		String sMasterName  = sLinePattern;

		// A result of three characters or fewer falls back to the master shape's pattern formula.
		// A longer string loses its first three characters, then a leading "(", a trailing ")" and
		// the surrounding quotes, so USE("ab") gives ab.
		if (sMasterName.length() <= 3 && shape.getMasterShape() != null)
		{
			sMasterName = shape.getMasterShape().getLine().getLinePattern().getUfe().getF();
		}

		if (sMasterName.length() > 3)
		{
			sMasterName = sMasterName.substring(3);
			sMasterName = com.aspose.diagram.CharRepeater.trimChars(com.aspose.diagram.CharRepeater.trimEndChars(com.aspose.diagram.CharRepeater.trimStartChars(sMasterName, "(".toCharArray()), ")".toCharArray()), "\"".toCharArray());
		}

		return shape.getDiagram().getMasters().getMasterByName(sMasterName);
	}

	private Master findArrowMaster(Line l, boolean isFirstPoint) throws Exception
	{
		// The begin or end arrow formula is used; one containing IF is evaluated first.
		String sBeginArrow  = isFirstPoint ? l.getBeginArrow().getUfe().getF() : l.getEndArrow().getUfe().getF();

		if (sBeginArrow.indexOf("IF") != -1)
		{
			ShapeFormulas formulas  = new ShapeFormulas(shape);
			CellFormulaEvaluator frmEval  = new CellFormulaEvaluator(formulas);

			if (isFirstPoint)
			{
				sBeginArrow = frmEval.evaluateFormula(shape, l.getBeginArrow().getUfe());
			}
			else
			{
				sBeginArrow = frmEval.evaluateFormula(shape, l.getEndArrow().getUfe());
			}
		}

		String mastername  = sBeginArrow;

		// A result of three characters or fewer falls back to the master shape's arrow formula.
		if (mastername.length() <= 3 && shape.getMasterShape() != null)
		{
			mastername = isFirstPoint ? shape.getMasterShape().getLine().getBeginArrow().getUfe().getF() : shape.getMasterShape().getLine().getEndArrow().getUfe().getF();
		}

		if (mastername.length() > 3)
		{
			int index1 = mastername.indexOf("USE(\"");
			String retValue = null;

			// When the text contains USE(" anywhere, the name lies between it and the first ")"
			// after it. For IF(x,USE("ab"),0) the remainder is USE("ab"),0), its ")" is at index
			// 8, and substring(5, 7) gives ab.
			if (index1 != -1)
			{
				retValue = mastername.substring(index1);

				// the closing brace
				int indexOfClosingBrace = retValue.indexOf(")");

				if (indexOfClosingBrace != -1)
				{
					mastername = retValue.substring(5, 5 + (indexOfClosingBrace - 6));
				}
			}
			else
			{
				mastername = mastername.substring(3);
				mastername = com.aspose.diagram.CharRepeater.trimChars(com.aspose.diagram.CharRepeater.trimEndChars(com.aspose.diagram.CharRepeater.trimStartChars(mastername, "(".toCharArray()), ")".toCharArray()), "\"".toCharArray());
			}
		}

		return shape.getDiagram().getMasters().getMasterByName(mastername);
	}

	private void loadThemeProps() throws Exception
	{
		// With no diagram or an empty data context, themeProps and styleSet stay null, and every
		// theme branch in this view is then skipped.
		if (shape.getDiagram() == null || shape.getDiagram().getDataContext().getCount() == 0)
		{
			return;
		}

		// The shape's inherited theme properties are merged with the page sheet's theme holder
		// before they are used to look up the style set.
		themeProps = InheriteHelper.inheritThemeProps(shape);

		if (page != null)
		{
			InheriteHelper.inheritThemeProps(themeProps, page.getPageSheet().getThemeHolder());
		}

		if (shape.getDiagram() != null)
		{
			// The style set is the data-context entry that matches the theme properties, else the
			// page's theme info, else the first data-context entry.
			styleSet = shape.getDiagram().getDataContext().findByThemeProps(themeProps);

			if (styleSet == null && page != null)
			{
				styleSet = page.getThemeInfo();
			}

			if (styleSet == null && shape.getDiagram().getDataContext().getCount() > 0) // still null, fall back to the first theme
			{
				styleSet = (ThemeHolder)shape.getDiagram().getDataContext().get(0);
			}
			else if (styleSet == null && shape.getParentShape() != null && shape.getParentShape().getThemeHolder() != null)
			{
				styleSet = shape.getDiagram().getDataContext().findByThemeProps(shape.getParentShape().getThemeHolder());
			}
		}
	}

	private boolean isTextHiddenFlag()
	{
		// The "hidden" flag passed to the theme colour step is simply the connector-style test.
		return shape.hasConnectorStyle();
	}

	/**
	 * fillStyle and lineStyle are filled on first request and reused for the life of the view.
	 */
	private FillStyle fillStyle;
	private LineStyle lineStyle;
	private Page page;
	private Shape shape;
	/**
	 * xForm and textXForm are resolved once in the constructor; every size, bound and transform
	 * method reads them.
	 */
	private XForm xForm;
	private TextXForm textXForm;
	/**
	 * When true, the view stands for the shadow: it has no children, no foreign image, and uses
	 * the shadow cells as its fill colours.
	 */
	private boolean forceLocal;
	private com.aspose.diagram.pdf.AffineMatrix transform;

	//// <summary>
	//// The relative scale factor applied to a ShapeView object.
	//// </summary>
	private float scale = 1.0f;

	//// <summary>
	//// Whether the fill comes from the theme.
	//// </summary>
	private boolean themedFill = false;

	//// <summary>
	//// A pen overriding the shape's own line.
	//// </summary>
	private com.aspose.diagram.pdf.Pen m_colorOverride = null;

	//// <summary>
	//// A list of the child views for a ShapeView.
	//// </summary>
	private ShapeViewList childViews;

	/**
	 * styleSet is the theme holder chosen in loadThemeProps. When it is null, every style-set
	 * branch is skipped.
	 */
	private ThemeHolder styleSet;

	/**
	 * themeProps holds the theme properties merged in loadThemeProps. Several checks compare its
	 * LineColor with 65535 to choose a theme path.
	 */
	private ThemeProps themeProps;
	private ShapeColorResolver themeResolver;

	//// <summary>
	//// Flag to test if the width used is text bounds width.
	//// </summary>
	private boolean usesTextWidth = false;

	// the text block, inherited once and cached
	private TextBlock textBlock;

	/**
	 * geoms caches the result of getGeometry, which may be the shape's collection, the master's
	 * collection or a merged one.
	 */
	private GeomCollection geoms;
}
