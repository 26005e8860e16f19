package com.aspose.diagram;

import com.aspose.diagram.graphics.PointF;
import com.aspose.diagram.graphics.RectangleF;

import java.util.ArrayList;

/**
 * Draws a parsed SVG document (a ViewTransform) on the first page of a diagram. The page takes the
 * SVG size; each rect, circle, ellipse, line, polyline, polygon and path becomes a shape with its
 * geometry, fill and line, each text a shape with its text; group items are drawn one by one.
 * SVG lengths are CSS pixels, 96 to the inch, with y growing downward.
 */
class ViewTransformApplier
{
	private static final float PX_PER_INCH = 96f;

	private Diagram diagram;
	private Page page;
	private ViewTransform view;

	public void apply(ViewTransform transform, Diagram diagram) throws Exception
	{
		this.diagram = diagram;
		this.view = transform;
		this.page = diagram.getPages().get(0);
		page.getPageSheet().getPageProps().getPageWidth().setValue(view.getWidth() / PX_PER_INCH);
		page.getPageSheet().getPageProps().getPageHeight().setValue(view.getHeight() / PX_PER_INCH);
		addNodes(view.getItems());
	}

	private void addNodes(ArrayList items) throws Exception
	{
		for (Object item : items)
		{
			addNode((SheetNode) item);
		}
	}

	private void addNode(SheetNode node) throws Exception
	{
		if (node instanceof PathList)
		{
			addNodes(((PathList) node).getItems());
		}
		else if (node instanceof TransformMatrix)
		{
			TransformMatrix rect = (TransformMatrix) node;
			ArrayList points = corners(rect.toTransform());
			Shape shape = addPolygon(points, true, rect);
			if (shape != null && rect.getTranslateX() > 0)
			{
				shape.getLine().getRounding().setValue(view.scalePoint(new PointF(rect.getTranslateX(), 0)).getX() / PX_PER_INCH);
			}
		}
		else if (node instanceof CircleShape)
		{
			addEllipse(((CircleShape) node).getBounds(), (BoundsBase) node);
		}
		else if (node instanceof RectangleBounds)
		{
			addEllipse(((RectangleBounds) node).getBounds(), (BoundsBase) node);
		}
		else if (node instanceof RectangleRecord)
		{
			RectangleRecord line = (RectangleRecord) node;
			ArrayList points = new ArrayList();
			points.add(line.getTopLeft());
			points.add(line.getBottomRight());
			addPolygon(points, false, line);
		}
		else if (node instanceof ShapeList)
		{
			addPolygon(((ShapeList) node).getShapes(), false, (BoundsBase) node);
		}
		else if (node instanceof PointListData)
		{
			addPolygon(((PointListData) node).getPointsCopy(), true, (BoundsBase) node);
		}
		else if (node instanceof SvgPath)
		{
			addPath((SvgPath) node);
		}
		else if (node instanceof SvgTextBlock)
		{
			addText((SvgTextBlock) node);
		}
	}

	private static ArrayList corners(RectangleF rect)
	{
		ArrayList points = new ArrayList();
		points.add(new PointF(rect.getX(), rect.getY()));
		points.add(new PointF(rect.getX() + rect.getWidth(), rect.getY()));
		points.add(new PointF(rect.getX() + rect.getWidth(), rect.getY() + rect.getHeight()));
		points.add(new PointF(rect.getX(), rect.getY() + rect.getHeight()));
		return points;
	}

	/**
	 * One geometry through the points, closed back to the first one when closed is set. Fewer than
	 * two points draw nothing.
	 */
	private Shape addPolygon(ArrayList points, boolean closed, BoundsBase node) throws Exception
	{
		if (points.size() < 2)
		{
			return null;
		}
		ArrayList scaled = view.scalePoints(points);
		Shape shape = newShape(bounds(scaled));
		Geom geom = addGeom(shape, closed, node.getStyle());
		for (int i = 0; i < scaled.size(); i++)
		{
			addRow(geom, shape, (PointF) scaled.get(i), i == 0);
		}
		if (closed)
		{
			addRow(geom, shape, (PointF) scaled.get(0), false);
		}
		return shape;
	}

	/**
	 * A path's points, with a new MoveTo at each subpath start; a closed path ends on its first
	 * point.
	 */
	private void addPath(SvgPath path) throws Exception
	{
		if (path.getPoints().size() < 2)
		{
			return;
		}
		ArrayList points = new ArrayList();
		for (Object point : path.getPoints())
		{
			PointF p = (PointF) point;
			points.add(path.applyEffectsToPoint(new PointF(p.getX(), p.getY())));
		}
		ArrayList scaled = view.scalePoints(points);
		Shape shape = newShape(bounds(scaled));
		Geom geom = addGeom(shape, path.isClosed(), path.getStyle());
		for (int i = 0; i < scaled.size(); i++)
		{
			addRow(geom, shape, (PointF) scaled.get(i), i == 0 || path.getSubpathStarts().contains(i));
		}
		if (path.isClosed())
		{
			addRow(geom, shape, (PointF) scaled.get(0), false);
		}
	}

	private void addEllipse(RectangleF box, BoundsBase node) throws Exception
	{
		Shape shape = newShape(view.scaleRect(box));
		Geom geom = addGeom(shape, true, node.getStyle());
		double w = shape.getXForm().getWidth().getValue();
		double h = shape.getXForm().getHeight().getValue();
		Ellipse ellipse = new Ellipse();
		ellipse.setIX(geom.getCoordinateCol().getCount() + 1);
		ellipse.getX().setValue(w / 2);
		ellipse.getY().setValue(h / 2);
		ellipse.getA().setValue(w);
		ellipse.getB().setValue(h / 2);
		ellipse.getC().setValue(w / 2);
		ellipse.getD().setValue(h);
		geom.getCoordinateCol().add(ellipse);
	}

	/**
	 * A text shape over the text's bounds: the text and its spans, in the text's font, size and
	 * fill color.
	 */
	private void addText(SvgTextBlock block) throws Exception
	{
		StringBuilder text = new StringBuilder(block.getText() == null ? "" : block.getText());
		for (Object item : block.getItems())
		{
			String span = ((LabelPosition) item).getText();
			if (span != null && span.length() > 0)
			{
				if (text.length() > 0)
				{
					text.append(' ');
				}
				text.append(span);
			}
		}
		if (text.length() == 0)
		{
			return;
		}
		Shape shape = newShape(view.scaleRect(block.getTextBounds()));
		StyleProperties style = block.getStyle();
		Char chars = new Char(shape.getContext());
		chars.setIX(shape.getChars().add(chars));
		chars.getFontName().setValue(style.getFontFamily());
		chars.getSize().setValue(view.scalePoint(new PointF(0, style.getFontSize())).getY() / PX_PER_INCH);
		if (isVisible(style.getFillColor()))
		{
			chars.getColor().setValue(toHex(style.getFillColor()));
		}
		shape.getText().getValue().add(new Txt(text.toString()));
	}

	/**
	 * A shape on the page over box (CSS pixels, y down), pinned at its centre, with the document's
	 * style sheet with ID 0 (No Style) as its line, fill and text style.
	 */
	private Shape newShape(RectangleF box) throws Exception
	{
		double pageHeight = page.getPageSheet().getPageProps().getPageHeight().getValue();
		double w = box.getWidth() / PX_PER_INCH;
		double h = box.getHeight() / PX_PER_INCH;
		Shape shape = new Shape(page.getShapes().getContext());
		shape.setDiagram(diagram);
		shape.setType(1);
		shape.setID(page.getShapes().getMaxShapeID() + 1L);
		shape.getXForm().getPinX().setValue((box.getX() + box.getWidth() / 2) / PX_PER_INCH);
		shape.getXForm().getPinY().setValue(pageHeight - (box.getY() + box.getHeight() / 2) / PX_PER_INCH);
		shape.getXForm().getWidth().setValue(w);
		shape.getXForm().getHeight().setValue(h);
		shape.getXForm().getLocPinX().setValue(w / 2);
		shape.getXForm().getLocPinY().setValue(h / 2);
		shape.setLineStyle(diagram.getStyleSheets().getByID(0));
		shape.setFillStyle(diagram.getStyleSheets().getByID(0));
		shape.setTextStyle(diagram.getStyleSheets().getByID(0));
		page.getShapes().add(shape);
		return shape;
	}

	/**
	 * The shape's geometry with the style's fill and line: no fill for an open outline or an unset
	 * fill, no line for an unset stroke, a dashed line for a dash array.
	 */
	private Geom addGeom(Shape shape, boolean closed, StyleProperties style)
	{
		Geom geom = new Geom();
		geom.setIX(shape.getGeoms().getCount());
		shape.getGeoms().add(geom);
		if (closed && isVisible(style.getFillColor()))
		{
			shape.getFill().getFillForegnd().setValue(toHex(style.getFillColor()));
			shape.getFill().getFillForegndTrans().setValue(1 - style.getFillColor().getA() / 255.0);
			shape.getFill().getFillPattern().setValue(1);
		}
		else
		{
			geom.getNoFill().setValue(2);
		}
		if (isVisible(style.getStrokeColor()))
		{
			shape.getLine().getLineColor().setValue(toHex(style.getStrokeColor()));
			shape.getLine().getLineWeight().setValue(view.scalePoint(new PointF(style.getStrokeWidth(), 0)).getX() / PX_PER_INCH);
			float[] dashes = style.getStrokeDashArray();
			shape.getLine().getLinePattern().setValue(dashes != null && dashes.length > 0 ? 2 : 1);
		}
		else
		{
			geom.getNoLine().setValue(2);
		}
		return geom;
	}

	/**
	 * A MoveTo or LineTo to point, in inches from the shape's lower left corner.
	 */
	private void addRow(Geom geom, Shape shape, PointF point, boolean move) throws Exception
	{
		double pageHeight = page.getPageSheet().getPageProps().getPageHeight().getValue();
		double left = shape.getXForm().getPinX().getValue() - shape.getXForm().getLocPinX().getValue();
		double bottom = shape.getXForm().getPinY().getValue() - shape.getXForm().getLocPinY().getValue();
		double x = point.getX() / PX_PER_INCH - left;
		double y = pageHeight - point.getY() / PX_PER_INCH - bottom;
		Coordinate row;
		if (move)
		{
			MoveTo moveTo = new MoveTo();
			moveTo.getX().setValue(x);
			moveTo.getY().setValue(y);
			row = moveTo;
		}
		else
		{
			LineTo lineTo = new LineTo();
			lineTo.getX().setValue(x);
			lineTo.getY().setValue(y);
			row = lineTo;
		}
		row.setIX(geom.getCoordinateCol().getCount() + 1);
		geom.getCoordinateCol().add(row);
	}

	private static RectangleF bounds(ArrayList points)
	{
		float minX = Float.MAX_VALUE;
		float minY = Float.MAX_VALUE;
		float maxX = -Float.MAX_VALUE;
		float maxY = -Float.MAX_VALUE;
		for (Object point : points)
		{
			PointF p = (PointF) point;
			minX = Math.min(minX, p.getX());
			minY = Math.min(minY, p.getY());
			maxX = Math.max(maxX, p.getX());
			maxY = Math.max(maxY, p.getY());
		}
		return new RectangleF(minX, minY, maxX - minX, maxY - minY);
	}

	private static boolean isVisible(Color color)
	{
		return color != null && !color.isEmpty() && color.getA() > 0;
	}

	private static String toHex(Color color)
	{
		return String.format("#%02x%02x%02x", color.getR(), color.getG(), color.getB());
	}
}
