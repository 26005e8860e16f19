/*
 * Turns diagram pages, or one shape, into PageCanvas trees of painter nodes. renderPage sets the
 * drawing scale and the page or tile size. renderPageContent then draws any background page first
 * and builds a Y-flipped page container. For each visible shape, appendShapeContent recursively
 * adds shadows, geometry paths, foreign images, child shapes, text and hyperlinks, in an order set
 * by the shape's display mode. The inherited scale field and currentPage are shared state: the
 * render calls set them and the geometry, text, header/footer and annotation helpers read them.
 */
package com.aspose.diagram;

import com.aspose.diagram.internal.system.NumberFormatter;
import com.aspose.diagram.runtime.system.TypeCast;
import com.aspose.diagram.graphics.PointF;
import com.aspose.diagram.graphics.RectangleF;
import com.aspose.diagram.graphics.SizeF;
import com.aspose.diagram.pdf.AffineMatrix;
import com.aspose.diagram.pdf.ByteUtil;
import com.aspose.diagram.pdf.DrawColor;
import com.aspose.diagram.pdf.FontFactory;
import com.aspose.diagram.pdf.GeometryList;
import com.aspose.diagram.pdf.HyperlinkEntry;
import com.aspose.diagram.pdf.ImageShape;
import com.aspose.diagram.pdf.ImageUtils;
import com.aspose.diagram.pdf.Painter;
import com.aspose.diagram.pdf.Pen;
import com.aspose.diagram.pdf.PageCanvas;
import com.aspose.diagram.pdf.PolyFillModeRecord;
import com.aspose.diagram.pdf.ShapeContent;
import com.aspose.diagram.pdf.TextFont;
import com.aspose.diagram.pdf.TextShape;
import com.aspose.diagram.pdf.PageElement;
import java.util.HashMap;

/**
 * Extends ScaledUnitConverter, whose scale field and toPixels/getDpi conversions every render step
 * uses. One instance can render several pages in turn, and its page-dependent fields are
 * overwritten on each call.
 */
class DiagramPageRenderer extends ScaledUnitConverter
{
	private Diagram diagram;
	private String defaultFont;
	/**
	 * Set by renderPage and renderShape and left in place afterwards, so renderHeaderFooter and
	 * renderAnnotations work on the last rendered page.
	 */
	private Page currentPage;
	/**
	 * Output size; stays null unless the options give a non-zero width and height. When set, it
	 * stretches the page transform and resizes the finished canvas.
	 */
	private PageSize pageSize;
	/**
	 * Explicit shapes to draw; when non-empty they replace the page's own shape list in
	 * renderPageContent, for every page rendered.
	 */
	private ShapeCollection shapes;
	/**
	 * Area used to filter page shapes by pin position; stays null when the options' rectangle is
	 * empty.
	 */
	private RectangleF clipRect;
	private boolean exportGuideShapes;
	private boolean exportComments;
	private boolean exportLinks = false;
	/**
	 * Used as a set: keys are bookmark entries and values are always null. It is not cleared
	 * between pages, so entries registered earlier are checked again on each later page.
	 */
	private HashMap bookmarkEntries = new HashMap();
	private PdfBookmarkEntry bookmark;
	private int renderMode;
	/**
	 * Passed on to each ShapeTextRenderer created for text.
	 */
	private IWarningCallback warningCallback;
	/**
	 * Scratch bounds {left, top, right, bottom} that accumulateShapeBounds widens; renderShape
	 * fills it before that call.
	 */
	private float[] shapeBounds;

	/**
	 * Shapes whose Del value is 2 are never visible; otherwise the layer check decides, with its
	 * flag true only when renderMode equals 8.
	 */
	public boolean isVisible(Shape shape, Page page) throws Exception
	{
		return shape.getDel() != 2 && DiagramUtils.isLayerVisible(shape, page, getRenderMode() == 8);
	}

	int getRenderMode()
	{
		return this.renderMode;
	}

	/**
	 * Reads the DPI (scale starts at 1), default font, warning callback and link flag for any
	 * options. The shape list, clip area, guide/comment flags and bookmark come only from
	 * RenderingSaveOptions, so other option types leave them at their defaults.
	 */
	public DiagramPageRenderer(Diagram diagram, SaveOptions options)
	{
		super(options.getDpi(), 1d);

		this.diagram = diagram;
		this.defaultFont = options.getDefaultFont();

		RenderingSaveOptions renderingOptions = TypeCast.cast(options, RenderingSaveOptions.class);

		if (renderingOptions != null)
		{
			// A page size with a zero width or height is ignored, so the canvas keeps the page's
			// own size.
			if (renderingOptions.getPageSize() != null && renderingOptions.getPageSize().getWidth() != 0 && renderingOptions.getPageSize().getHeight() != 0)
			{
				this.pageSize = renderingOptions.getPageSize();
			}
		}
		if (renderingOptions != null)
		{
			this.shapes = renderingOptions.getShapes();
			if (!renderingOptions.getClipRect().isEmpty())
			{
				this.clipRect = renderingOptions.getClipRect();
			}
			this.exportGuideShapes = renderingOptions.getExportGuideShapes();
			this.exportComments = renderingOptions.isExportComments();
			this.bookmark = renderingOptions.getBookmark();
		}

		this.warningCallback = options.getWarningCallback();

		exportLinks = options.isExportLinks();
	}

	public PageCanvas renderPageByIndex(int index) throws Exception
	{
		// An index equal to or above the page count raises the page-out-of-range diagram error,
		// with the index in the message.
		if (index >= diagram.getPages().getCount())
		{
			ExceptionThrower.throwDiagramError(ErrorMessages.formatMessage("pageoutofrangeerr", NumberFormatter.format(index)));
		}

		return renderPage(diagram.getPages().get(index));
	}

	/**
	 * Renders one shape onto a canvas sized to the shape and its child shapes rather than to the
	 * page. The scale comes from the shape's page when it has one; otherwise the value left by an
	 * earlier call stays in force.
	 */
	public PageCanvas renderShape(Shape shape) throws Exception
	{
		// accumulate shape size
		double width = shape.getInheritXForm().getWidth().getValue();
		double height = shape.getInheritXForm().getHeight().getValue();

		float left = 0;
		float bottom = 0;

		// currentPage is overwritten here, so later header, footer and annotation calls refer to
		// this shape's page.
		this.currentPage = shape.getPage();
		if (this.currentPage != null)
		{
			// scale = PageScale / DrawingScale; for example, a page scale of 1 with a drawing
			// scale of 4 gives 0.25.
			this.scale = 1D / this.currentPage.getPageSheet().getPageProps().getDrawingScale().getValue() * this.currentPage.getPageSheet()
					.getPageProps().getPageScale().getValue();
		}

		ShapeView shapeView = new ShapeView(shape, shape.getPage(), false);
		AffineMatrix transform = shapeView.getScaledTransform((float) this.scale);

		// correct shape width and height
		double lineWeight = shape.maxLineWeight() * 72d;

		// When a text block width is set, the measured width becomes the larger of the shape and
		// text widths, so text wider than its shape still fits; widths 2 and 3 give 3.
		if (shape.getTextXForm() != null && !shape.getTextXForm().getTxtWidth().isDefault())
		{
			width = Math.max(shape.getXForm().getWidth().getValue(), shape.getTextXForm().getTxtWidth().getValue());
			if (!shape.getTextXForm().getTxtPinX().isDefault())
			{
				left = toPixels(shape.getTextXForm().getTxtPinX().getValue());
			}
			else if (shape.getMasterShape() != null && !shape.getMasterShape().getTextXForm().getTxtPinX().isDefault())
			{
				left = toPixels(shape.getMasterShape().getTextXForm().getTxtPinX().getValue());
			}
		}

		float xPage = toPixels(width);
		float yPage = toPixels(height);
		// Without a page, the page size falls back to the shape's own size in pixels.
		float pageWidth = currentPage == null ? xPage : toPixels(currentPage.getPageSheet().getPageProps().getPageWidth().getValue());
		float pageHeight = currentPage == null ? yPage : toPixels(currentPage.getPageSheet().getPageProps().getPageHeight().getValue());

		float alignLeft = 0f;
		ShapeContent shapeContent = new ShapeContent();
		// Temporary Y flip about the page height. It is only used to measure the shape and is
		// replaced once the true bounds are known.
		shapeContent.setLineStyle(new AffineMatrix(1, 0, 0, -1, 0, pageHeight));

		// calculate real shape bounds in pixels
		AffineMatrix selectionTransform = transform.copy();
		// selectionTransform is the shape's scaled transform followed by the flip, mapping
		// shape-local points to flipped page coordinates.
		selectionTransform.append(shapeContent.getLineStyle(), 1);
		float left1 = 0f;
		float top = 0f;
		float right = xPage;
		float bottom1 = yPage;

		// Bounds start as the shape's own box. accumulateShapeBounds can only widen them, reading
		// and writing the shapeBounds field, so the array must exist before the call.
		shapeBounds = new float[] { left1, top, right, bottom1 };
		accumulateShapeBounds(shape, new AffineMatrix(), left1, top, right, bottom1);
		left1 = shapeBounds[0];
		top = shapeBounds[1];
		right = shapeBounds[2];
		bottom1 = shapeBounds[3];

		PointF[] points = new PointF[] { new PointF(left1, top), new PointF(right, top), new PointF(right, bottom1), new PointF(left1, bottom1) };
		// All four corners are transformed and the minimum and maximum are taken, so a rotated
		// shape gets the axis-aligned box around it; a 90° rotation swaps the box's width and
		// height.
		selectionTransform.transform(points);
		float minLeft = points[0].getX();
		float maxLeft = points[0].getX();
		float minTop = points[0].getY();
		float maxTop = points[0].getY();
		for (PointF p : points)
		{
			minLeft = Math.min(minLeft, p.getX());
			maxLeft = Math.max(maxLeft, p.getX());
			minTop = Math.min(minTop, p.getY());
			maxTop = Math.max(maxTop, p.getY());
		}

		// The final transform shifts by -minLeft and -minTop so the box's top-left corner lands at
		// the canvas origin; a minLeft of 40 moves everything 40 pixels left.
		shapeContent.setLineStyle(new AffineMatrix(1, 0, 0, -1, -minLeft, -minTop + pageHeight));

		// size of result canvas
		PageCanvas size = new PageCanvas(Math.abs(maxLeft - minLeft + (float) lineWeight), Math.abs(maxTop - minTop + (float) lineWeight));

		// render shape into the canvas
		if (shape.getDel() != 2)
		{
			// Shapes with Del 2 leave an empty canvas of the measured size. Otherwise filled
			// shapes first get a copy built with a forced-shadow view, added before the shape so
			// it paints underneath.
			ShapeContent gs = new ShapeContent();
			gs.setShape(shapeView.getShape());

			if (shapeView.hasFill())
			{
				ShapeContent shadow = new ShapeContent();
				ShapeView shadowShapeView = new ShapeView(shape, shape.getPage(), true /*force shadow*/);
				appendShapeContent(shadow, shadowShapeView, false);
				shadow.setLineStyle(shadowShapeView.getPageTransform());
				gs.addChild((Painter) shadow);
			}

			appendShapeContent(gs, shapeView, false);
			shapeContent.addChild((Painter) gs);
		}

		double zoomPage = 1;
		float scaling = (float) this.scale;

		float xScale = 1f;
		float yScale = 1f;

		// With an output size set, both axes are stretched by target size / measured size (800 /
		// 400 gives 2). The content is also shifted vertically by the height difference before
		// scaling.
		if (pageSize != null)
		{
			xScale = pageSize.getWidth() / size.getWidth();
			yScale = pageSize.getHeight() / size.getHeight();

			shapeContent.getLineStyle().translate(0f, size.getHeight() - pageSize.getHeight());
		}

		// Overall factor is scale × stretch × dpi / default resolution; with dpi equal to the
		// default resolution and no output size, it is just the drawing scale.
		shapeContent.getLineStyle().scale(scaling * xScale * getDpi() / ImageUtils.getDefaultResolution(), scaling * yScale * getDpi() / ImageUtils
				.getDefaultResolution());

		size.addChild((Painter) shapeContent);

		// When isTrusted() returns true, the diagram's embedded text is added as an extra child
		// after the shape content, in an Arial font sized from the shape height.
		if (diagram.isTrusted())
		{
			ShapeContent diagramKeyContainer = new ShapeContent();

			size.addChild((Painter) diagramKeyContainer);
			String label = this.diagram.getEmbeddedText();
			// Font size is yPage / 2880 with a floor of 0.25: yPage 1440 gives 0.5, while yPage
			// 500 gives 0.17, which is raised to 0.25.
			float scale = Math.max(0.25f, yPage / 2880f);
			TextFont textFont = FontFactory.getInstance().createMetrics("Arial", scale, 0);
			PointF renderSize = textFont.getTextBounds(label);
			diagramKeyContainer.addChild(new TextShape(textFont, DrawColor.DEFAULT_TEXT, DrawColor.DEFAULT_BACKGROUND, new PointF((pageWidth - renderSize.getX() * 72) / 144,
					(pageHeight - renderSize.getY() * 72) / 144), label, renderSize, 0));
		}

		return size;
	}

	/**
	 * Walks child shapes depth-first, using the master's children when the shape has none, and
	 * widens shapeBounds by each child's transformed box. left/top/right/bottom are running
	 * extents reassigned in the loop, so each sibling starts from the extents left by the previous
	 * one, and each recursion starts from its parent's.
	 */
	private void accumulateShapeBounds(Shape shape, AffineMatrix transform, float left, float top, float right, float bottom)
	{
		ShapeCollection childShapes = shape.getShapes();
		if (childShapes == null || childShapes.getCount() == 0)
		{
			if (shape.getMasterShape() != null)
			{
				childShapes = shape.getMasterShape().getShapes();
			}
		}

		if (childShapes == null || childShapes.getCount() == 0)
		{
			return;
		}

		for (Shape s : childShapes)
		{
			// Shapes with Del 2 or type 2 are left out of the bounds, together with their
			// subtrees.
			if (s.getDel() == 2 || s.getType() == 2)
			{
				continue;
			}

			XForm xform = null;
			// A child whose XForm cannot be resolved is skipped instead of failing the whole
			// render; the exception is dropped.
			try
			{
				xform = ShapeTransformUtil.resolveXForm(s);
			}
			catch (Exception e)
			{
				// ignored
			}

			// Hidden or default XForms add nothing, and their descendants are not visited either.
			if (xform == null || xform.isHidden() || xform.isDefault())
			{
				continue;
			}

			AffineMatrix shapeTransform = ShapeTransformUtil.xFormTransform(xform);
			if (shapeTransform == null)
			{
				continue;
			}

			// Transforms compose down the tree: the child matrix is the parent matrix followed by
			// this child's own XForm transform.
			AffineMatrix childTransform = transform.copy();
			childTransform.append(shapeTransform, 1);

			// Width and height are multiplied by 72 before the corners are transformed; a 2 × 1
			// child gives corners up to (144, 72).
			float w = (float) xform.getWidth().getValue() * 72;
			float h = (float) xform.getHeight().getValue() * 72;

			PointF[] points = new PointF[] { new PointF(0, 0), new PointF(w, 0), new PointF(w, h), new PointF(0, h) };
			childTransform.transform(points);
			for (PointF p : points)
			{
				left = Math.min(left, p.getX());
				top = Math.min(top, p.getY());
				right = Math.max(right, p.getX());
				bottom = Math.max(bottom, p.getY());
			}
			shapeBounds[0] = Math.min(shapeBounds[0], left);
			shapeBounds[1] = Math.min(shapeBounds[1], top);
			shapeBounds[2] = Math.max(shapeBounds[2], right);
			shapeBounds[3] = Math.max(shapeBounds[3], bottom);

			accumulateShapeBounds(s, childTransform, left, top, right, bottom);
		}
	}

	/**
	 * Renders one page into a new canvas. It computes the drawing scale and the page or tile size,
	 * temporarily adds the label shape, draws the content, then applies the output size.
	 * currentPage and scale stay set afterwards for renderHeaderFooter and renderAnnotations.
	 */
	public PageCanvas renderPage(Page page) throws Exception
	{
		diagram.notifyMonitor();

		/* Page size */
		currentPage = page;

		this.scale = 1D / page.getPageSheet().getPageProps().getDrawingScale().getValue() * page.getPageSheet().getPageProps().getPageScale().getValue();

		// Locked pages with a non-default print ScaleX multiply it in; 0.25 × 2 gives 0.5.
		if (page.isLocked() && !page.getPageSheet().getPrintProps().getScaleX().isDefault())
		{
			this.scale *= page.getPageSheet().getPrintProps().getScaleX().getValue();
		}

		// fall back to unit scale when the computed scale is unusable
		if (!ByteUtil.isFinite(this.scale) || (page.getPageSheet().getPrintProps().getPaperKind().getValue() == 136 && this.scale > 0.1))
		{
			// A zero drawing scale makes the division non-finite, which isFinite catches. A paper
			// kind of 136 also forces 1 whenever the scale exceeds 0.1: 0.5 becomes 1, but 0.05 is
			// kept.
			this.scale = 1D;
		}

		/* global page crop */
		float xPage = toPixels(page.getPageSheet().getPageProps().getPageWidth().getValue());
		float yPage = toPixels(page.getPageSheet().getPageProps().getPageHeight().getValue());

		// Locked pages are split into tiles and the canvas covers one tile; a 900-pixel-wide page
		// with PagesX 3 gives a 300-pixel tile. renderPageContent then shifts the content to the
		// tile chosen by the page's style IDs.
		if (page.isLocked())
		{
			// crop
			if (page.getPageSheet().getPrintProps().getPagesX().getValue() > 1)
			{
				xPage /= page.getPageSheet().getPrintProps().getPagesX().getValue();
			}

			if (page.getPageSheet().getPrintProps().getPagesY().getValue() > 1)
			{
				yPage /= page.getPageSheet().getPrintProps().getPagesY().getValue();
			}

			// scale
			if (page.getPageSheet().getPrintProps().getScaleX().getValue() > 1d && page.getShadowStyleID() > 1)
			{
				// With print ScaleX above 1 and ShadowStyleID above 1, the width is divided by
				// ShadowStyleID / ScaleX / FlagE. This is the same column count renderPageContent
				// uses; 4 / 2 / 1 gives 2, which halves the width.
				xPage /= (page.getShadowStyleID() / (float) (page.getPageSheet().getPrintProps().getScaleX().getValue())) / page.getFlagE();
			}
			if (page.getPageSheet().getPrintProps().getScaleY().getValue() > 1d && page.getShadowStyleID() > 1)
			{
				yPage /= (page.getShadowStyleID() / (float) (page.getPageSheet().getPrintProps().getScaleY().getValue())) / page.getFlagF();
			}
		}

		/* Montage */
		PageCanvas size = new PageCanvas(xPage, yPage);
		Shape labelShape = null;

		if (diagram.isTrusted())
		{
			ShapeContent diagramKeyContainer = new ShapeContent();
			diagramKeyContainer.setLineStyle(new AffineMatrix(1, 0, 0, 1, 0, 0));
			size.addChild((Painter) diagramKeyContainer);

			String label = diagram.getEmbeddedText();
			float scale = Math.max(0.25f, yPage / 2880f);
			TextFont textFont = FontFactory.getInstance().createMetrics("Arial", scale, 0);

			// The created shape is added to the page's own collection before the content pass, so
			// it is drawn with the other page shapes when no explicit shapes are set; it is taken
			// out again after the pass, so the document does not keep it.
			labelShape = DiagramTemplate.createPageShape(this.currentPage, this.diagram);
			page.getShapes().add(labelShape);
		}

		// The finally block removes the label shape even when rendering throws, so a failed render
		// does not leave an extra shape in the page's collection.
		try
		{
			renderPageContent(page, size, xPage, yPage);
		}
		finally
		{
			if (labelShape != null)
			{
				page.getShapes().remove(labelShape);
			}
		}

		if (pageSize != null)
		{
			// The output size is converted with dpi / 96; a width of 960 at 192 dpi gives a canvas
			// 1920 wide.
			size.setSize(new SizeF(pageSize.getWidth() * getDpi() / 96f, pageSize.getHeight() * getDpi() / 96f));
		}

		return size;
	}

	/**
	 * Reads currentPage and scale from the last render call, so it is meaningful only after
	 * renderPage or renderShape; it draws onto the given canvas.
	 */
	public void renderHeaderFooter(PageCanvas size)
	{
		HeaderFooterRenderer renderer = new HeaderFooterRenderer(currentPage, getDpi(), this.scale, diagram.getHeaderFooter(), defaultFont);
		renderer.render(size);
	}

	/**
	 * Draws the current page's annotations at offset pt. currentPage must be set, since its page
	 * sheet is read directly.
	 */
	public void renderAnnotations(PageCanvas size, PointF pt)
	{
		AnnotationRenderer renderer = new AnnotationRenderer(currentPage, currentPage.getPageSheet().getAnnotations(), getDpi(), this.scale, defaultFont, pt);
		renderer.draw(size);
	}

	/**
	 * Draws one page's content into size. It recurses for the background page first, so that
	 * page's container is added before, and thus under, this page's container. Shapes, grid and
	 * annotations go into a Y-flipped container whose final scale includes dpi and output size.
	 */
	private void renderPageContent(Page page, PageCanvas size, float xPage, float yPage) throws Exception
	{
		ShapeCollection shapes2Render = this.shapes;

		/* Background page */
		if (page.getBackPage() != null)
		{
			// The background page is drawn at its own scale, or 1 when its PageScale is 0, still
			// multiplied by the foreground page's print ScaleX when that page is locked. The
			// foreground scale is recomputed afterwards because the recursion reads this.scale.
			this.scale = page.getBackPage().getPageSheet().getPageProps().getPageScale().getValue() == 0D ? 1D
					: 1d / page.getBackPage().getPageSheet().getPageProps().getDrawingScale().getValue() * page.getBackPage().getPageSheet().getPageProps().getPageScale()
							.getValue();
			if (page.isLocked() && !page.getPageSheet().getPrintProps().getScaleX().isDefault())
			{
				this.scale *= page.getPageSheet().getPrintProps().getScaleX().getValue();
			}

			renderPageContent(page.getBackPage(), size, xPage, yPage);
			this.scale = 1D / page.getPageSheet().getPageProps().getDrawingScale().getValue() * page.getPageSheet().getPageProps().getPageScale().getValue();

			if (page.isLocked() && !page.getPageSheet().getPrintProps().getScaleX().isDefault())
			{
				this.scale *= page.getPageSheet().getPrintProps().getScaleX().getValue();
			}
		}

		/* Matrix for inverting the Y axis and shifting */
		ShapeContent pageContainer = new ShapeContent();
		// The Y axis is flipped about the canvas height, then the page sheet's own transform is
		// multiplied in.
		pageContainer.setLineStyle(new AffineMatrix(1, 0, 0, -1, 0, size.getHeight()));
		pageContainer.getLineStyle().multiply(ShapeTransformUtil.pageSheetTransform(page.getPageSheet()));

		/* montage - destination page matrix */
		if (page.isLocked())
		{
			// Tile selection: LineStyleID picks the column and FillStyleID the row, and a value of
			// -1 skips the shift. For column 1 of 300-pixel tiles, the content shifts by -300 and
			// the fill-style rectangle covers x 300 to 600. The row branch always offsets by one
			// tile height.
			if (page.getPageSheet().getPrintProps().getPagesX().getValue() > 1 && page.getLineStyleID() != -1)
			{
				pageContainer.getLineStyle().translate(-xPage * page.getLineStyleID(), 0);
				pageContainer.setFillStyle(new GeometryList(new RectangleF(xPage * page.getLineStyleID(), 0, xPage, yPage)));
			}
			if (page.getPageSheet().getPrintProps().getPagesY().getValue() > 1 && page.getFillStyleID() != -1)
			{
				pageContainer.getLineStyle().translate(-xPage * page.getFillStyleID(), -yPage * 1);
				pageContainer.setFillStyle(new GeometryList(new RectangleF(xPage * page.getFillStyleID(), yPage * 1, xPage, yPage)));
			}
			if (page.getPageSheet().getPrintProps().getScaleX().getValue() > 1d && page.getShadowStyleID() > 1)
			{
				// For scaled montages, y is the column count. idx = TextStyleID maps to column idx
				// % y and row y - 1 - idx / y; with y 2 and idx 3 this gives column 1, row 0, and
				// a shift of (-xPage, 0).
				int idx = page.getTextStyleID();
				int y = (int) ((page.getShadowStyleID() / (float) (page.getPageSheet().getPrintProps().getScaleX().getValue())) / page.getFlagE());
				// A column count that truncates to 0 skips the shift, which keeps idx % y and idx
				// / y from dividing by zero.
				if (y > 0)
					pageContainer.getLineStyle().translate(-xPage * (idx % y), -yPage * (y - 1 - idx / y));
			}
		}

		// render shapes
		if (shapes2Render == null || shapes2Render.getCount() == 0)
		{
			// Without explicit shapes, a non-empty clip area keeps only page shapes whose pin lies
			// inside it; otherwise every page shape is drawn.
			if (this.clipRect != null && !this.clipRect.isEmpty())
			{
				shapes2Render = filterShapesInRect(this.clipRect, page.getShapes());
			}
			else
			{
				shapes2Render = page.getShapes();
			}
		}

		for (Shape shape : shapes2Render)
		{
			diagram.notifyMonitor();

			// Type 2 shapes are skipped when guide export is off, and also when they have no
			// geometry even with it on.
			if (!exportGuideShapes && shape.getType() == 2
					|| shape.getType() == 2 && (shape.getGeoms() == null || shape.getGeoms().getCount() == 0))
			{
				continue;
			}

			// Set shape page information
			shape.setLayoutPage(this.currentPage);

			if (isVisible(shape, page))
			{
				ShapeContent shapeContent = new ShapeContent();
				ShapeView shapeView = new ShapeView(shape, this.currentPage, false);
				// Filled shapes get a forced-shadow copy first. Foreign-image shapes also get
				// their geometry drawn with forceRender true, so the fill goes under the image.
				if (shapeView.hasFill())
				{
					ShapeContent shadow = new ShapeContent();
					ShapeView shadowShapeView = new ShapeView(shape, this.currentPage, true /*force shadow*/);
					appendShapeContent(shadow, shadowShapeView, false);
					shadow.setLineStyle(shadowShapeView.getPageTransform());
					shapeContent.addChild((Painter) shadow);

					if (shapeView.isForeignImage())
					{
						appendGeometries(shapeContent, shapeView, true);
					}
				}

				appendShapeContent(shapeContent, shapeView, false);

				pageContainer.addChild((Painter) shapeContent);

				if (exportLinks)
				{
					// With link export on, each drawn shape's container is tagged with a
					// PageElement of kind 5 and the page index.
					shapeContent.setTextStyle(new PageElement(5, page.getIndex()));
				}
			}
		}

		// A print grid value of 2 on a hidden page adds a grid and a border rectangle inside the
		// left and bottom margins. The rectangle starts at x 0.01 and is 0.01 narrower than the
		// space left by the margin.
		if (page.getPageSheet().getPrintProps().getPrintGrid().getValue() == 2)
		{
			if (page.isHidden())
			{
				float width = (float) page.getPageSheet().getPageProps().getPageWidth().getValue() - (float) page.getPageSheet().getPrintProps().getPageLeftMargin()
						.getValue() - 0.01f;
				float height = (float) page.getPageSheet().getPageProps().getPageHeight().getValue() - (float) page.getPageSheet().getPrintProps()
						.getPageBottomMargin().getValue();
				RectangleF pageRect = new RectangleF(0.01f, 0f, width, height);
				ShapeContent grid = DiagramUtils.createGrid(page, pageRect);
				grid.setLineStyle(new AffineMatrix());
				pageContainer.addChild((Painter) grid);

				DrawColor color = new DrawColor(255, 192, 192, 192);
				Pen gridPen = new Pen(color, 1f / 72);
				GeometryList bordPathRecord = GeometryList.fromRect(pageRect);
				bordPathRecord.setPen(gridPen);

				ShapeContent bordPathContent = new ShapeContent();
				bordPathContent.addChild((Painter) bordPathRecord);
				bordPathContent.setLineStyle(new AffineMatrix());

				pageContainer.addChild((Painter) bordPathContent);
			}
		}

		double zoomPage = 1;
		float scaling = (float) this.scale;

		float xScale = 1f;
		float yScale = 1f;

		if (pageSize != null)
		{
			// Same stretch and vertical shift as in renderShape, applied to the page container.
			xScale = pageSize.getWidth() / size.getWidth();
			yScale = pageSize.getHeight() / size.getHeight();

			pageContainer.getLineStyle().translate(0f, size.getHeight() - pageSize.getHeight());
		}

		pageContainer.getLineStyle().scale(scaling * xScale * getDpi() / ImageUtils.getDefaultResolution(), scaling * yScale * getDpi() / ImageUtils
				.getDefaultResolution());

		// render on the canvas
		size.addChild((Painter) pageContainer);

		// Annotations are drawn only for the foreground page; during the background-page
		// recursion, page differs from currentPage.
		if (this.exportComments && page == this.currentPage)
		{
			renderAnnotations(size, new PointF(0f, 0f));
		}

		// The option bookmark and its sub-entries are registered again for every page; because
		// they are map keys, repeats collapse.
		registerBookmark(bookmark);

		// Each registered entry pointing at this page that is not yet rendered gets its location
		// set to this page index at (0, 0); entries for other pages wait for their own page.
		for (Object o : bookmarkEntries.keySet())
		{
			PdfBookmarkEntry entry = (PdfBookmarkEntry) o;
			if (entry.getDestination() == null || !entry.getDestination().equals(page))
				continue;

			int pageIdx = page.getIndex();
			if (pageIdx >= 0 && !entry.isRendered())
			{
				entry.setLocation(pageIdx, new PointF(0f, 0f));
			}
		}
	}

	/**
	 * Wraps a child view's content in its own container and appends the view's transform to that
	 * container's matrix. Nothing is added when the content set neither a shape nor a matrix, as
	 * happens for a view that is not visible.
	 */
	private void appendShape(ShapeContent shapeContent, ShapeView shapeView, boolean isBackground) throws Exception
	{
		if (!exportGuideShapes && shapeView.getShape().getType() == 2)
		{
			return;
		}

		ShapeContent gs = new ShapeContent();

		appendShapeContent(gs, shapeView, isBackground);

		if (gs.getLineStyle() != null && shapeView.getTransform() != null)
		{
			gs.getLineStyle().append(shapeView.getTransform(), 1);
		}

		if (gs.getShape() == null && gs.getLineStyle() == null)
		{
			return;
		}

		shapeContent.addChild((Painter) gs);
	}

	/**
	 * Registers an entry and all nested sub-entries depth-first; a null entry is ignored.
	 */
	private void registerBookmark(PdfBookmarkEntry entry)
	{
		if (entry == null)
			return;

		this.bookmarkEntries.put(entry, null);

		if (entry != null && entry.getSubEntry() != null && entry.getSubEntry().size() > 0)
		{
			for (Object o : entry.getSubEntry())
			{
				PdfBookmarkEntry subEntry = (PdfBookmarkEntry) o;
				registerBookmark(subEntry);
			}
		}
	}

	/**
	 * Looks for the first set display mode (Integer.MIN_VALUE means unset) on the shape's group
	 * section, then along its fill-style chain, then the same way on the master shape. It stays
	 * MIN_VALUE if none is found, which appendShapeContent draws like mode 2.
	 */
	private int findDisplayMode(Shape shape)
	{
		int displayMode = Integer.MIN_VALUE;

		if (shape.getGroup() != null && shape.getGroup().getDisplayMode().getValue() != Integer.MIN_VALUE)
		{
			displayMode = shape.getGroup().getDisplayMode().getValue();
		}
		else if (shape.getFillStyle() != null)
		{
			StyleSheet sheet = shape.getFillStyle();
			while (sheet != null)
			{
				if (sheet.getGroup().getDisplayMode().getValue() != Integer.MIN_VALUE)
				{
					displayMode = sheet.getGroup().getDisplayMode().getValue();
					break;
				}
				sheet = sheet.getFillStyle();
			}
		}

		if (displayMode == Integer.MIN_VALUE && shape.getMasterShape() != null)
		{
			if (shape.getMasterShape().getGroup() != null && shape.getMasterShape().getGroup().getDisplayMode().getValue() != Integer.MIN_VALUE)
			{
				displayMode = shape.getMasterShape().getGroup().getDisplayMode().getValue();
			}
			else if (shape.getMasterShape().getFillStyle() != null)
			{
				StyleSheet sheet = shape.getMasterShape().getFillStyle();
				while (sheet != null)
				{
					if (sheet.getGroup().getDisplayMode().getValue() != Integer.MIN_VALUE)
					{
						displayMode = sheet.getGroup().getDisplayMode().getValue();
						break;
					}
					sheet = sheet.getFillStyle();
				}
			}
		}

		return displayMode;
	}

	/**
	 * Fills shapeContent for one view: optional shadow, placement matrix, geometry, image,
	 * children, text and links. It calls itself for shadows and, through appendChildShapes and
	 * appendShape, for every child view, so a group is drawn by recursion down the shape tree.
	 */
	private void appendShapeContent(ShapeContent shapeContent, ShapeView shapeView, boolean isBackground) throws Exception
	{
		if (shapeView.getShape().getDel() == 2 || shapeView.getShape().getXForm().isDefault())
		{
			return;
		}

		// Only child shapes with a parent get a shadow here; top-level shapes get theirs from
		// renderPageContent or renderShape. The shadow is left out when the master's render kind
		// is 102.
		if (shapeView.getShape().getParentShape() != null)
		{
			if (shapeView.getShape().getMasterShape() == null || shapeView.getShape().getMasterShape().getRenderProps() == null || shapeView.getShape().getMasterShape().getRenderProps()
					.getKind().getValue() != 102)
			{
				// Draw the shadow when the shape or its master has a shadow pattern
				if (shapeView.hasFill() && ((shapeView.getShape().getFill() != null && shapeView.getShape().getFill().getShdwPattern().getValue() > 0) || (shapeView
						.getShape().getMasterShape() != null && shapeView.getShape().getMasterShape().getFill() != null && shapeView.getShape().getMasterShape().getFill()
								.getShdwPattern().getValue() > 0)))
				{
					if (!shapeView.isLocal())
					{
						ShapeContent shadowContent = new ShapeContent();
						ShapeView shadowShapeView = new ShapeView(shapeView.getShape(), this.currentPage, true /*force shadow*/);
						appendShapeContent(shadowContent, shadowShapeView, isBackground);
						shadowContent.setLineStyle(shadowShapeView.getPageTransform());
						shapeContent.addChild((Painter) shadowContent);
					}
				}
			}
		}

		if (isVisible(shapeView.getShape(), shapeView.getPage()))
		{
			// skip empty shapes and shapes placed far outside the page
			if (shapeView.getShape().getXForm().getWidth().getValue() == 0d && shapeView.getShape().getXForm().getHeight().getValue() == 0d && shapeView.getGeometry()
					.getCount() == 0)
			{
				return;
			}
			else if (!shapeView.getShape().getXForm().getPinX().isDefault() && shapeView.getPage() != null && Math.abs(shapeView.getShape().getXForm().getPinX()
					.getValue()) > (shapeView.getPage().getPageSheet().getPageProps().getPageWidth().getValue() * 1000) / this.scale)
			{
				// The pin limit is 1000 page widths (or heights) divided by scale; page width 8.5
				// and scale 0.25 give 34000, so a pin X of 40000 is dropped.
				return;
			}
			else if (!shapeView.getShape().getXForm().getPinY().isDefault() && shapeView.getPage() != null && Math.abs(shapeView.getShape().getXForm().getPinY()
					.getValue()) > (shapeView.getPage().getPageSheet().getPageProps().getPageHeight().getValue() * 1000) / this.scale)
			{
				return;
			}

			// Setting the shape here is what lets appendShape keep this container; the early
			// returns above leave it unset.
			shapeContent.setShape(shapeView.getShape());

			if (!shapeView.isLocal() && !isBackground)
			{
				ForeignData fd = shapeView.getShape().getForeignData();
				// Foreign data of type 64 with geometries is placed by a translation: pin minus
				// the absolute geometry centre / 72, times 72, with Y flipped. Pin X 2 and centre
				// X 36 give x1 1.5 and an offset of 108.
				if (fd != null && !fd.isDefault() && fd.getForeignType() == 64)
				{
					GeometryCollection gc = fd.getGeometries();
					if (gc != null)
					{
						PointD genericCenter = gc.getCenter();
						double x1 = shapeView.getShape().getXForm().getPinX().getValue() - Math.abs(genericCenter.getX() / 72);
						double y1 = shapeView.getShape().getXForm().getPinY().getValue() - Math.abs(genericCenter.getY() / 72);
						shapeContent.setLineStyle(new AffineMatrix(1, 0, 0, -1, (float) (x1 * 72), (float) (y1 * 72)));
					}
				}
				else
				{
					shapeContent.setLineStyle(shapeView.getLocalTransform());
				}

				// Without a matrix, the container keeps its shape but gets no geometry, children
				// or text.
				if (shapeContent.getLineStyle() == null)
				{
					return;
				}

				// Shapes with a negative ID are also scaled by the view's own scale on both axes.
				if (shapeView.getShape().getID() < 0)
				{
					shapeContent.getLineStyle().scale(shapeView.getScale(), shapeView.getScale());
				}
			}

			int displayMode = findDisplayMode(shapeView.getShape());

			// 0 - means To render Group shapesContent only
			// 1 - means To render itself and Group shapesContent
			// 2 - means To render Group shapesContent and itself
			if (displayMode == 1)
			{
				// Mode 1 draws its own geometry and image first, then children with ID ≥ 0, then
				// children with negative IDs, then text, so children paint over the shape.
				applyShapeEffects(shapeContent, shapeView);
				appendGeometries(shapeContent, shapeView, false);
				appendGeometry(shapeContent, shapeView);

				appendChildShapes(shapeContent, shapeView);
				for (ShapeView subShapeView : shapeView.getChildren())
				{
					if (subShapeView.getShape().getID() < 0)
					{
						appendShape(shapeContent, subShapeView, false);
					}
				}

				if (!shapeView.isTextHidden() && !shapeView.isLocal())
				{
					diagram.notifyMonitor();
					appendText(shapeView, shapeContent);
				}
			}
			else if (displayMode == 2 || displayMode == Integer.MIN_VALUE)
			{
				// Mode 2 and unset draw children with non-negative IDs first, so the shape's own
				// geometry, negative-ID children and text paint over them.
				appendChildShapes(shapeContent, shapeView);

				applyShapeEffects(shapeContent, shapeView);
				appendGeometries(shapeContent, shapeView, false);
				appendGeometry(shapeContent, shapeView);

				for (ShapeView subShapeView : shapeView.getChildren())
				{
					if (subShapeView.getShape().getID() < 0)
					{
						appendShape(shapeContent, subShapeView, false);
					}
				}

				if (!shapeView.isTextHidden() && !shapeView.isLocal())
				{
					diagram.notifyMonitor();
					appendText(shapeView, shapeContent);
				}
			}
			else if (displayMode == 0)
			{
				// Mode 0 draws only the non-negative-ID children, with no geometry, image or text
				// of this shape.
				appendChildShapes(shapeContent, shapeView);
			}

			// Links are attached and empty geometries removed for every visible shape, whatever
			// its display mode.
			appendHyperlinks(shapeContent, shapeView);
			removeEmptyGeoms(shapeView);
		}
	}

	/**
	 * Deletes empty geometry sections from the shape itself, so rendering changes the model;
	 * iterating from the end keeps indexes valid during removal.
	 */
	private void removeEmptyGeoms(ShapeView shapeView)
	{
		GeomCollection geoms = shapeView.getShape().getGeoms();
		for (int i = geoms.getCount() - 1; i >= 0; i--)
		{
			if (geoms.get(i).isEmpty())
			{
				geoms.removeAt(i);
			}
		}
	}

	/**
	 * Appends each child view with a non-negative shape ID, first setting its layout page to the
	 * parent's page; the caller handles negative-ID children.
	 */
	private void appendChildShapes(ShapeContent shapeContent, ShapeView shapeView) throws Exception
	{
		for (ShapeView subShapeView : shapeView.getChildren())
		{
			if (subShapeView.getShape().getID() >= 0)
			{
				diagram.notifyMonitor();
				subShapeView.getShape().setLayoutPage(shapeView.getPage());
				appendShape(shapeContent, subShapeView, false);
			}
		}
	}

	/**
	 * Loads the view's foreign geometries; any exception is discarded so the shape still draws.
	 */
	private void applyShapeEffects(ShapeContent container, ShapeView shapeView)
	{
		try
		{
			shapeView.loadForeignGeoms();
		}
		catch (Exception e)
		{
			//ignored
		}
	}

	/**
	 * Adds the view's foreign image, if any, in a container with the view's flip-Y transform. When
	 * the shape's clipping path is Geometry1.Path, or it is empty and the master's is, the image
	 * is wrapped again and the first geometry's path becomes the wrapper's fill style.
	 */
	private void appendGeometry(ShapeContent shapeContent, ShapeView shapeView) throws Exception
	{
		ImageShape image = shapeView.getForeignImage();
		if (image != null)
		{
			diagram.notifyMonitor();

			ShapeContent gs = new ShapeContent();
			gs.setLineStyle(shapeView.getFlipYTransform());
			gs.addChild(image);

			if ("Geometry1.Path".equals(shapeView.getShape().getClippingPath()) || ("".equals(shapeView.getShape().getClippingPath()) && shapeView.getShape()
					.getMasterShape() != null && "Geometry1.Path".equals(shapeView.getShape().getMasterShape().getClippingPath())))
			{
				// A null first geometry leaves the image unwrapped.
				if (shapeView.getGeometry().get(0) == null)
				{
					// No clip geometry
				}
				else
				{
					ShapeContent gsWrapper = gs;

					gs = new ShapeContent();
					gs.addChild((Painter) gsWrapper);

					GeomPathBuilder pathBuilder = new GeomPathBuilder(shapeView, getDpi(), this.scale, shapeView.getLineStyle(), shapeContent);

					GeometryList geometry = new GeometryList();
					pathBuilder.processGeometry(shapeView.getGeometry().get(0), geometry);
					gs.setFillStyle(geometry);
				}

			}
			shapeContent.addChild((Painter) gs);
		}
	}

	/**
	 * Uses the shape's own links, or else those of the master's parent shape, and builds each
	 * address as Address?ExtraInfo#hash_SubAddress. Address a.htm, extra q=1, sub Page-2 and hash
	 * 42 give a.htm?q=1#42_Page-2.
	 */
	private static void appendHyperlinks(ShapeContent shapeContent, ShapeView shapeView) throws Exception
	{
		HyperlinkCollection links = null;
		if (shapeView.getShape().getHyperlinks() != null && shapeView.getShape().getHyperlinks().getCount() > 0)
		{
			links = shapeView.getShape().getHyperlinks();
		}
		else if (shapeView.getShape().getMasterShape() != null && shapeView.getShape().getMasterShape().getParentShape() != null && shapeView.getShape().getMasterShape()
				.getParentShape().getHyperlinks() != null && shapeView.getShape().getMasterShape().getParentShape().getHyperlinks().getCount() > 0)
		{
			links = shapeView.getShape().getMasterShape().getParentShape().getHyperlinks();
		}

		if (links == null || links.getCount() <= 0)
		{
			return;
		}

		for (Hyperlink hyperlink : links)
		{
			String address = hyperlink.getAddress().getValue();
			if (hyperlink.getExtraInfo().getValue() != null && hyperlink.getExtraInfo().getValue().length() > 0)
			{
				address = hyperlink.getAddress().getValue() + "?" + hyperlink.getExtraInfo().getValue();
			}
			if (hyperlink.getSubAddress().getValue() != null && hyperlink.getSubAddress().getValue().length() > 0)
			{
				address = address + "#" + Integer.toString(shapeView.getShape().hashCode()) + "_" + hyperlink.getSubAddress().getValue();
			}

			shapeView.getShape();
			RectangleF bounds = shapeView.getShape().getBounds();
			// A local view whose bounds have a negative width stops the loop, so no further links
			// are set for this shape.
			if (shapeView.isLocal() && bounds.getWidth() < 0)
			{
				return;
			}

			shapeContent.setGeometry(new HyperlinkEntry(bounds, address, hyperlink));
		}
	}

	/**
	 * Turns the view's geometry sections into GeometryList paths with pen and brush. The first
	 * loop handles filled sections and the unfilled ones picked by the count rule; the second
	 * handles sections with no fill but a visible line. A list is reused across sections while
	 * merging applies; otherwise a new list starts.
	 */
	private void appendGeometries(ShapeContent shapeContent, ShapeView shapeView, boolean forceRender) throws Exception
	{
		diagram.notifyMonitor();

		Shape shape = shapeView.getShape();
		// A top-level type 0 shape with a master draws no geometry here when one of its own child
		// shapes has the same master shape ID and master ID.
		if (shape.getParentShape() == null && shape.getType() == 0 && shape.getMasterShape() != null)
		{
			long id = shape.getMasterShape().getID();
			ShapeCollection shapes = shape.getShapes();
			for (Shape of : shapes)
			{
				if (of.getMasterShape() != null && of.getMasterShape().getID() == id && of.getMaster() != null && shape.getMaster() != null && of.getMaster().getID() == shape
						.getMaster().getID())
				{
					return;
				}
			}
		}

		GeometryList geometry = new GeometryList();
		shapeView.getChildren();
		GeomPathBuilder pathBuilder = new GeomPathBuilder(shapeView, getDpi(), this.scale, shapeView.getLineStyle(), shapeContent);
		shapeView.getChildren();
		boolean merge = false, merge2 = false;
		int count1 = 0;

		GeomCollection gc = shapeView.getGeometry();
		// Flag 1 is set on the first list only when the last section starts with MoveTo(0,0) and
		// ends with LineTo(0,0); see isClosedAtOrigin.
		if (isClosedAtOrigin(gc))
		{
			geometry.setFlags(1);
		}
		int cntGCount = 0;

		if (gc.getCount() > 1)
		{
			cntGCount = gc.getCount();
		}

		// Uniformity and kind are read before reordering. The loops then walk the reordered
		// collection, while indexes into shapeView.getGeometry() still follow the view's own
		// order.
		boolean uniform = isUniformGeoms(gc);
		int type = gc.getKind();

		gc = reorderGeoms(gc);
		boolean isMore = false;
		for (int i = 0; i < gc.getCount(); i++)
		{
			Geom g = gc.get(i);

			// treat a NOT(REF()) formula that evaluated to #REF! as hidden
			if (!g.getNoShow().getUfe().isEmpty() && "NOT(REF())".equals(g.getNoShow().getUfe().getF()) && "#REF!".equals(g.getNoShow().getUfe().getErr()))
			{
				g.getNoShow().setValue(2);
			}

			// Once a section after index 1 has NoFill 2, it is marked excluded, and each following
			// section has its mark cleared first. From that point, only the NoFill-2 sections stay
			// excluded.
			if (isMore)
			{
				g.setExcluded(false);
			}

			if (i > 1 && g.getNoFill().getValue() == 2)
			{
				isMore = true;
				g.setExcluded(true);
			}

			if (g.getDel() == 2)
			{
				continue;
			}

			if (g.getNoShow().getValue() == 2)
			{
				continue;
			}

			// skip unfilled geometries depending on their line and the geometry count
			if ((gc.getCount() >= 8 && g.getNoFill().getValue() == 2 && g.getNoLine().getValue() == 2) || (gc.getCount() < 8 && g.getNoFill().getValue() == 2 && g.getNoLine()
					.getValue() != 2))
			{
				// With 5 sections, an unfilled but lined section is left for the second loop. With
				// 8 or more it stays in this loop, and only a section with neither fill nor line
				// is dropped.
				continue;
			}

			// If the shapeView has more geometries and has same pen (noline) then reuse the existing geometry
			if (g.getNoSnap().getValue() == 2 || (!uniform && ((type >= 2 && type <= 4) || (shapeView.getShape().getGeoms() != null && shapeView.getShape().getGeoms()
					.getCount() != 0))))
			{
				// merge is only ever set to true, so once sections merge, every later section also
				// joins the current list. With more than 4 sections, merging happens when the next
				// section's NoLine differs. With more than 9, it also happens when a later
				// NoFill-2 section is followed by one with NoLine 1 equal to this section's.
				if (shapeView.getShape().getGeoms().getCount() > 4 && i < shapeView.getGeometry().getCount() - 1)
				{
					Geom g1 = shapeView.getGeometry().get(i + 1);

					if (g1.getNoLine().getValue() != g.getNoLine().getValue())
					{
						merge = true;
					}

					if (shapeView.getShape().getGeoms().getCount() > 9 && i < shapeView.getGeometry().getCount() - 1)
					{
						for (int j = i; j < shapeView.getShape().getGeoms().getCount() - 1; j++)
						{
							Geom geomAt = shapeView.getGeometry().get(j);
							Geom nextGeom = shapeView.getGeometry().get(j + 1);
							if (geomAt.getNoFill().getValue() == 2 && nextGeom.getNoLine().getValue() == g.getNoLine().getValue() && nextGeom.getNoLine().getValue() == 1)
							{
								if (g.getDel() != 2 && g.getNoShow().getValue() != 2)
								{
									merge = true;
									break;
								}
							}

						}
					}
				}
				else if (shapeView.getShape().getGeoms().getCount() == 3)
				{
					// With exactly 3 sections, merge when section 0 has NoFill 2 and the next
					// section has NoLine 1, equal to this one's.
					if (i < shapeView.getGeometry().getCount() - 1)
					{
						Geom gInit = shapeView.getGeometry().get(0);

						Geom g2 = shapeView.getGeometry().get(i + 1);

						if (gInit.getNoFill().getValue() == 2 && g2.getNoLine().getValue() == g.getNoLine().getValue() && g2.getNoLine().getValue() == 1)
						{
							merge = true;
						}
					}
				}

				// Without merging, a new list starts, so this section inherits no pen, brush or
				// path from the previous one.
				if (!merge)
				{
					geometry = new GeometryList();
				}

			}

			if (g.getNoFill().getValue() != 2 && (!shapeView.isForeignImage() || forceRender))
			{
				// The brush is applied only when isSimpleLayout allows it and, for foreign images,
				// only when forceRender is set.
				if (isSimpleLayout(gc))
				{
					geometry.setBrush(shapeView.getBrush());
				}
			}

			// Applies white fill for a black fill in the case of 6 shape geometries
			if (gc.getCount() == 6)
			{
				// With exactly 6 sections, a black PolyFillModeRecord brush on a section whose IX
				// is below its position turns white. For example, after the 6-section swap, the
				// section with IX 2 sits at position 3.
				if (g.getIX() < i && geometry.getBrush() instanceof PolyFillModeRecord)
				{
					PolyFillModeRecord pfm = (PolyFillModeRecord) geometry.getBrush();

					if (pfm.getMode().getRed() == 0 && pfm.getMode().getGreen() == 0 && pfm.getMode().getBlue() == 0)
					{
						pfm.setMode(new DrawColor(255, 255, 255));
						geometry.setBrush(pfm);
					}
				}
			}

			// An empty section with a colour override uses the override pen. Otherwise a shown
			// line takes the view's pen, but a local view keeps the first pen it received.
			if (g.isEmpty() && shapeView.getColorOverride() != null)
			{
				geometry.setPen(shapeView.getColorOverride());
			}
			else if (g.getNoLine().getValue() != 2 && (!shapeView.isLocal() || geometry.getPen() == null))
				{
					geometry.setPen(shapeView.getPen());
				}
			// Sections with no pen and no brush, or with no coordinates, add no path.
			if (geometry.getPen() != null || geometry.getBrush() != null)
			{
				if (g.getCoordinateCol().getCount() > 0)
				{
					pathBuilder.processGeometry(g, geometry);
				}
			}
		}

		// Second pass: only sections with NoFill 2 and a visible line are drawn, after all the
		// filled ones.
		for (int i = 0; i < gc.getCount(); i++)
		{
			Geom g = gc.get(i);

			if (!g.getNoShow().getUfe().isEmpty() && "NOT(REF())".equals(g.getNoShow().getUfe().getF()) && "#REF!".equals(g.getNoShow().getUfe().getErr()))
			{
				g.getNoShow().setValue(2);
			}
			if (g.getDel() == 2)
			{
				continue;
			}

			if (g.getNoShow().getValue() == 2)
			{
				continue;
			}

			// don't apply fill
			if (g.getNoFill().getValue() == 2 && g.getNoLine().getValue() != 2)
			{
				// If the shapeView has more geometries and has same pen (noline) then reuse the existing geometry
				if (g.getNoSnap().getValue() == 2 || (!uniform && ((type >= 2 && type <= 4) || shapeView.getShape().getGeoms().getCount() != 0)))
				{
					// merge2 works like merge and, once true, stays true. It needs more than 10
					// sections and a next section whose NoLine differs or whose NoShow is 2.
					if (shapeView.getShape().getGeoms().getCount() > 10 && i < shapeView.getGeometry().getCount() - 1)
					{
						Geom g1 = shapeView.getGeometry().get(i + 1);

						if (g1.getNoLine().getValue() != g.getNoLine().getValue() || g1.getNoShow().getValue() == 2)
						{
							merge2 = true;
						}
					}

					if (!merge2)
					{
						geometry = new GeometryList();
					}

				}

				if (g.getNoFill().getValue() != 2 && (!shapeView.isForeignImage() || forceRender))
				{
					geometry.setBrush(shapeView.getBrush());
				}

				if (g.getNoLine().getValue() != 2 && (!shapeView.isLocal() || geometry.getPen() == null))
				{
					geometry.setPen(shapeView.getPen());
				}

				if (geometry.getPen() != null || geometry.getBrush() != null)
				{
					if (g.getCoordinateCol().getCount() > 0)
					{
						pathBuilder.processGeometry(g, geometry);
					}
				}
			}

		}
	}

	/**
	 * Returns a reordered copy (a new GeomCollection with no parent) for three section patterns,
	 * or the input unchanged. The shape's own collection is not modified.
	 */
	private GeomCollection reorderGeoms(GeomCollection gc)
	{
		if (gc.getCount() == 2)
		{

			// Two sections, unfilled then filled, with one LineTo and four LineTos respectively,
			// both checked points at (0,0): the filled section moves to the front.
			if (gc.get(0).getNoFill().getValue() == 2 && gc.get(1).getNoFill().getValue() == 1)
			{
				if (gc.get(0).getCoordinateCol().getLineToCol().getCount() == 1 && gc.get(1).getCoordinateCol().getLineToCol().getCount() == 4)
				{
					LineTo o1 = gc.get(0).getCoordinateCol().getLineToCol().get(0);
					LineTo o2 = gc.get(1).getCoordinateCol().getLineToCol().get(3);
					if (o1.getX().getValue() == 0 && o1.getY().getValue() == 0 && o2.getX().getValue() == 0 && o2.getY().getValue() == 0)
					{
						GeomCollection gNew = new GeomCollection(null);
						gNew.add(gc.get(1));
						gNew.add(gc.get(0));
						gc = gNew;
					}
				}
			}
		}
		else if (gc.getCount() == 6)
		{
			// Six sections where section 2 has 4 LineTos and section 3 has 9: these two swap
			// places and the rest keep their positions.
			if (gc.get(2).getCoordinateCol().getLineToCol().getCount() == 4 && gc.get(3).getCoordinateCol().getLineToCol().getCount() == 9)
			{
				// geometries are processed in order, so swap geometries 2 and 3
				GeomCollection gNew = new GeomCollection(null);
				gNew.add(gc.get(0));
				gNew.add(gc.get(1));
				gNew.add(gc.get(3));
				gNew.add(gc.get(2));
				gNew.add(gc.get(4));
				gNew.add(gc.get(5));
				gc = gNew;
			}
		}
		else if (gc.getCount() == 4)
		{
			// Four sections, the first two unfilled and the third filled with more than one ArcTo,
			// and the second having a single LineTo: the third section moves to the front.
			if (gc.get(0).getNoFill().getValue() == 2 && gc.get(1).getNoFill().getValue() == 2 && gc.get(2).getNoFill().getValue() == 1)
			{
				if (gc.get(2).getCoordinateCol().getArcToCol().getCount() > 1 && gc.get(1).getCoordinateCol().getLineToCol().getCount() == 1)
				{
					// move the filled geometry 2 to the front
					GeomCollection gNew = new GeomCollection(null);
					gNew.add(gc.get(2));
					gNew.add(gc.get(0));
					gNew.add(gc.get(1));
					gNew.add(gc.get(3));
					gc = gNew;

				}
			}
			else if (gc.get(0).getNoFill().getValue() == 2 && gc.get(1).getNoFill().getValue() == 1 && gc.get(2).getNoShow().getValue() == 2 && gc.get(3).getNoShow()
					.getValue() == 2)
			{
				if (gc.get(1).getCoordinateCol().getLineToCol().getCount() == 4 && gc.get(1).getCoordinateCol().getLineToCol().get(1).getX().getValue() == gc.get(1)
						.getCoordinateCol().getLineToCol().get(1).getY().getValue())
				{
					// In case of geom count = 4 and geom no fill attrib of geom 0 = 2 and geom no fill attribute of geom 1 = 1 and geom no show attribute of geom 2 = 2 and geom no show
					// attribute of geom 3 = 2 and geom 1 has coordinate with linetoCol count = 4 and if X value and Y value is same for line in coordinate#1 then take geom 1 in new geomcollection
					// followed by geom 0
					GeomCollection gNew = new GeomCollection(null);
					// The result holds only sections 1 and 0; sections 2 and 3, both with NoShow
					// 2, are left out.
					gNew.add(gc.get(1));
					gNew.add(gc.get(0));
					gc = gNew;
				}
			}
		}
		return gc;
	}

	/**
	 * True only with more than 2 sections when the last one has at least two coordinates, starts
	 * with MoveTo(0,0) and ends with LineTo(0,0); MoveTo(0,0), LineTo(1,0), LineTo(0,0) qualifies.
	 */
	private boolean isClosedAtOrigin(GeomCollection gc)
	{
		if (gc.getCount() > 2)
		{
			Geom lastGeom = gc.get(gc.getCount() - 1);
			int count = lastGeom.getCoordinateCol().getCount();
			if (count > 1)
			{
				Coordinate firstCoord = lastGeom.getCoordinateCol().get(0);
				Coordinate lastCoord = lastGeom.getCoordinateCol().get(count - 1);
				if (firstCoord instanceof MoveTo && lastCoord instanceof LineTo)
				{
					MoveTo pt1 = (MoveTo) firstCoord;
					LineTo pt2 = (LineTo) lastCoord;

					if (pt1.getX().getValue() == 0 && pt1.getY().getValue() == 0 && pt2.getX().getValue() == 0 && pt2.getY().getValue() == 0)
					{
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Up to 3 sections is always simple. Otherwise it is not simple when a middle section with
	 * NoShow 1, NoFill 1 and NoLine 2 sits between two NoShow-2 sections, the earlier one also
	 * having NoLine 2. In that case the first loop of appendGeometries sets no brush.
	 */
	private boolean isSimpleLayout(GeomCollection gc)
	{
		if (gc.getCount() <= 3)
		{
			return true;
		}

		for (int i = 1; i < gc.getCount() - 1; i++)
		{
			Geom prevGeom = gc.get(i - 1);
			Geom currentGeom = gc.get(i);
			Geom nextGeom = gc.get(i + 1);

			if (prevGeom.getNoShow().getValue() == nextGeom.getNoShow().getValue() && prevGeom.getNoShow().getValue() == 2 && prevGeom.getNoLine().getValue() == 2)
			{
				if (currentGeom.getNoShow().getValue() == 1 && currentGeom.getNoFill().getValue() == 1 && currentGeom.getNoLine().getValue() == 2)
				{
					return false;
				}
			}
		}

		return true;
	}

	/**
	 * Compares each section with the one before. It is not uniform when NoShow and NoFill both
	 * differ, when NoLine differs, or when NoFill differs anywhere but the last pair of a
	 * collection with more than 2 sections. NoFill 1,1,2 with equal NoLine and NoShow is uniform;
	 * NoFill 1,2 is not.
	 */
	private boolean isUniformGeoms(GeomCollection gc)
	{
		for (int i = 1; i < gc.getCount(); i++)
		{
			Geom prevGeom = gc.get(i - 1);
			Geom currentGeom = gc.get(i);

			if (currentGeom.getNoShow().getValue() != prevGeom.getNoShow().getValue() && currentGeom.getNoFill().getValue() != prevGeom.getNoFill().getValue())
			{
				return false;
			}

			if (currentGeom.getNoLine().getValue() != prevGeom.getNoLine().getValue()
					|| (currentGeom.getNoFill().getValue() != prevGeom.getNoFill().getValue() && (!(gc.getCount() > 2 && i == gc.getCount() - 1))))
			{
				return false;
			}
		}

		return true;
	}

	/**
	 * Draws the inherited text through ShapeTextRenderer when it is non-empty. Otherwise field
	 * values are drawn directly, but only for a shape with fields and a master whose parent shape
	 * is itself top-level.
	 */
	private void appendText(ShapeView shapeView, ShapeContent shapeContent) throws Exception
	{
		Text text = shapeView.getInheritedText();
		if (text != null && text.getValue().getText().length() > 0)
		{
			ShapeTextRenderer stRenderer = new ShapeTextRenderer(shapeView, getDpi(), this.scale, defaultFont, warningCallback);
			ShapeContent gs = stRenderer.createRuns(text);
			if (gs == null)
			{
				return;
			}
			shapeContent.addChild((Painter) gs);
			applyTextColor(shapeView, gs);
		}
		else if (shapeView.getShape().getFields() != null && shapeView.getShape().getFields().getCount() > 0 && shapeView.getShape().getMasterShape() != null && shapeView
				.getShape().getParentShape() != null && shapeView.getShape().getParentShape().getParentShape() == null)
		{
			ShapeTextRenderer stRenderer = new ShapeTextRenderer(shapeView, getDpi(), this.scale, defaultFont, warningCallback);

			for (int i = 0; i < shapeView.getShape().getFields().getCount(); i++)
			{
				Field field = shapeView.getShape().getFields().get(i);

				if (field.getValue().getVal() == null || field.getValue().getVal().length() == 0)
				{
					continue;
				}
				// ObjectKind 1 marks the value as a field for the line writer; fields with empty
				// values are skipped.
				boolean isfield = field.getObjectKind().getValue() == 1;
				stRenderer.lineWriter.addText(field.getValue().getVal(), isfield);

				ShapeContent gs = new ShapeContent();

				for (TextShape ts : stRenderer.lineWriter.collectLines())
				{
					// For one-dimensional shapes, a rectangle with the text's pen is added behind
					// each line, but only when a text background colour is set.
					if (shapeView.isOneDimensional())
					{
						GeometryList bgRecord = GeometryList.fromRect(ts.getBounds());
						bgRecord.setPen(ts.getPen());

						if (shapeView.getTextBackground() != Color.getEmpty())
						{
							bgRecord.setBrush(new PolyFillModeRecord(DrawColor.fromColor(shapeView.getTextBackground())));
							gs.addChild((Painter) bgRecord);
						}
					}

					gs.addChild(ts);

				}
				// Each field gets its own container, placed by the text transform and then
				// recoloured by applyTextColor.
				gs.setLineStyle(shapeView.getTextTransform());

				if (gs == null)
					return;

				shapeContent.addChild((Painter) gs);
				applyTextColor(shapeView, gs);

			}
		}
	}

	/**
	 * Layer colour wins; local views without one fall back to the fill style's foreground colour.
	 * Only direct TextShape children are recoloured, so other painters such as background
	 * rectangles keep their colours.
	 */
	private void applyTextColor(ShapeView shapeView, ShapeContent gs) throws Exception
	{
		DrawColor textColor = null;
		if (shapeView.getLayerColor() != null)
		{
			textColor = shapeView.getLayerColor();
		}
		if (textColor == null && shapeView.isLocal())
		{
			textColor = DrawColor.fromColor(shapeView.getFillStyle().getForegroundColor());
		}
		if (textColor != null)
		{
			for (int fig = 0; fig < gs.childCount(); fig++)
			{
				TextShape figure = TypeCast.cast(gs.getChild(fig), TextShape.class);
				if (figure == null)
					continue;
				figure.setColor(textColor);
			}
		}
	}

	/**
	 * Keeps shapes whose pin lies in the rectangle, with inclusive X bounds and exclusive Y
	 * bounds; in (0, 0, 10, 10) a pin at (10, 5) is kept but (5, 10) is not. Only shapes directly
	 * in the collection are tested, each by its own pin values.
	 */
	private ShapeCollection filterShapesInRect(RectangleF rect, ShapeCollection shapesCollection)
	{
		ShapeCollection resultCollection = new ShapeCollection(null);
		for (Object o : shapesCollection)
		{
			Shape s = (Shape) o;

			if (s.getXForm().getPinX().getValue() >= rect.getX()
					&& s.getXForm().getPinX().getValue() <= (rect.getX() + rect.getWidth())
					&& s.getXForm().getPinY().getValue() > rect.getY()
					&& s.getXForm().getPinY().getValue() < (rect.getY() + rect.getHeight()))
			{
				resultCollection.add(s);
			}
		}

		return resultCollection;

	}
}
