/*
 * Turns metafile-style drawing calls into a tree of ShapeContent groups that hold GeometryList,
 * ImageShape and TextShape nodes. Most drawing methods divide incoming coordinates by 72 and build
 * a geometry. emitShape then gives that geometry a pen and/or brush from the document's handles,
 * plus the document's fill mode and transform, and appends it to currentGroup. Between beginPath
 * and endPath, segment calls collect into pathBuilder instead. finishPath moves that figure into
 * currentPath, and the apply* methods style and commit it. pushGroup, saveGroup and the pop
 * methods use stateStack to switch currentGroup. applyImageScale, embedded images and non-nested
 * layers attach to overlayGroup, the root returned by getBackgroundGroup.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.Color;
import com.aspose.diagram.codec.ColorConverter;
import com.aspose.diagram.codec.ImageFactory;
import com.aspose.diagram.codec.PenFactory;
import com.aspose.diagram.codec.MatrixConverter;
import com.aspose.diagram.CharRepeater;
import com.aspose.diagram.graphics.ImageBase;
import com.aspose.diagram.graphics.PointF;
import com.aspose.diagram.graphics.PointF;
import com.aspose.diagram.graphics.RectangleF;
import com.aspose.diagram.paint.Transform2D;
import com.aspose.diagram.runtime.system.io.ByteArrayStream;

import java.util.Stack;

public class GdiShapeRenderer extends BaseRenderer
{
	/**
	 * Geometry the apply* and endLayer methods act on: either the path being assembled or the last
	 * shape some draw methods emitted. It is nulled by commitPath, pushGroup, popGroupReset and
	 * endLayer, and finishPath recreates it with the current transform when needed.
	 */
	private GeometryList currentPath;

	/**
	 * Figure under construction in path mode, created lazily at the current point and cleared by
	 * beginPath, finishPath, pushGroup and popGroupReset.
	 */
	private PathContent pathBuilder;

	/**
	 * True between beginPath and endPath, where lineTo, drawPolyline, drawPolylinePath,
	 * drawPolyPolylines and drawPolygon feed pathBuilder instead of emitting shapes.
	 */
	private boolean inPath = false;

	/**
	 * Outer groups saved by pushGroup and saveGroup; popping an empty java.util.Stack throws
	 * EmptyStackException, so every pop needs an earlier push.
	 */
	public final Stack stateStack = new Stack();

	private ShapeContent currentGroup = new ShapeContent();

	/**
	 * Root group: it receives currentGroup in applyImageScale, embedded images, and the groups
	 * endLayer creates for tags other than 1 and 5.
	 */
	private final ShapeContent overlayGroup = new ShapeContent();

	private RectangleF bounds = new RectangleF();

	public GdiShapeRenderer(WmfWriter writer)
	{
		super(writer);
		enabled = true;
		// The first group starts with the identity transform, which EMF+ transform records and
		// drawEmbeddedImage build on.
		currentGroup.setLineStyle(new AffineMatrix());
	}

	@Override
	public void drawImage(PointF p, PointF size) throws Exception
	{
		applyImageScale(p, size);
	}

	@Override
	public void drawText(PointF p, String text) {

		drawTextInternal(p, text);

	}

	public void showText(PointF p, String text) {

		drawTextInternal(p, text);
	}

	private void drawTextInternal(PointF p, String text)
	{
		PointF pos = new PointF(p.getX(), p.getY());

		drawTextRuns(pos, text);
		// Bit 0x1 of the text alignment (update current position) leaves the current point at the text.
		if ((getDocument().getTextAlign() & 0x1) == 1)
			setCurrentPoint(pos);
	}

	@Override
	public void drawLine(PointF p, Color color) throws Exception
	{
		// Both emitShape flags are false, so the pen set from the color is kept rather than
		// replaced by the document's line handle.
		GeometryList path = GeometryList.fromLine(p, p);
		path.setPen(new Pen(ColorConverter.fromColor(color)));
		emitShape(path, false, false);
	}

	@Override
	public void lineTo(PointF p) throws Exception
	{
		PointF[] pt = new PointF[2];
		// The segment runs from the current point to p, both divided by 72; for example, (144, 72)
		// becomes (2, 1).
		pt[0] = new PointF(getCurrentPoint().getX() / 72.0F, getCurrentPoint().getY() / 72.0F);
		pt[1] = new PointF(p.getX() / 72.0F, p.getY() / 72.0F);

		if (inPath)
		{
			ensurePathBuilder();
			pathBuilder.addPolygon(pt);
		}
		else
		{
			emitShape(GeometryList.fromLine(pt[0], pt[1]), true, false);
		}
	}

	@Override
	public void drawRect(RectangleF r) throws Exception
	{
		// drawRect strokes and fills, strokeRect below only strokes, and fillRect only fills; the
		// three differ only in emitShape's two flags.
		emitShape(GeometryList.fromRect(new RectangleF(r.getX() / 72.0F, r.getY() / 72.0F, r.getWidth() / 72.0F, r.getHeight() / 72.0F)), true, true);
	}

	public void strokeRect(RectangleF r) throws Exception
	{
		emitShape(GeometryList.fromRect(new RectangleF(r.getX() / 72.0F, r.getY() / 72.0F, r.getWidth() / 72.0F, r.getHeight() / 72.0F)), true, false);
	}

	@Override
	public void fillRect(RectangleF r) throws Exception
	{
		emitShape(GeometryList.fromRect(new RectangleF(r.getX() / 72.0F, r.getY() / 72.0F, r.getWidth() / 72.0F, r.getHeight() / 72.0F)), false, true);
	}

	public void drawRectStyled(RectangleF r, Handle lineSty) throws Exception
	{
		GeometryList path = GeometryList.fromRect(new RectangleF(r.getX() / 72.0F, r.getY() / 72.0F, r.getWidth() / 72.0F, r.getHeight() / 72.0F));
		// The brush comes from the given handle; when the brush read back is null the rectangle is
		// dropped. Unlike emitShape, no pen is applied and the raster operation is not checked.
		path.setBrush(lineSty);
		if (path.getBrush() == null)
			return;
		path.setFillMode(toGdiFillMode(getDocument().getFillMode()));
		path.setTransform(MatrixConverter.fromTransform(getDocument().getTransform()));
		currentGroup.addChild(path);
	}

	@Override
	public void drawPolyline(PointF[] points) throws Exception
	{
		PointF[] pt = new PointF[points.length];
		for (int i = 0; i < points.length; i++)
		{
			pt[i] = new PointF(points[i].getX() / 72.0F, points[i].getY() / 72.0F);
		}
		if (inPath)
		{
			ensurePathBuilder();
			pathBuilder.addPolygon(pt);
		}
		else
		{
			// Outside a path the result is stroked only; fromPointsSmooth gets false here, where
			// drawPolygon passes true.
			emitShape(GeometryFactory.fromPointsSmooth(pt, false), true, false);
		}
	}

	public void drawPolylinePath(PointF[] points) throws Exception
	{
		// An empty array does nothing and leaves currentPath as it was.
		if (points.length > 0)
		{
			PointF[] pt = new PointF[points.length];
			for (int i = 0; i < pt.length; i++)
			{
				pt[i] = new PointF(points[i].getX() / 72.0F, points[i].getY() / 72.0F);
			}
			if (inPath)
			{
				ensurePathBuilder();
				pathBuilder.addBezier(pt);
			}
			else
			{
				GeometryList path = PointPathFactory.fromPoints(pt);

				emitShape(path, true, false);
				// Keeping the emitted geometry as currentPath lets a following apply* or endLayer
				// call act on it.
				currentPath = path;

			}
		}
	}

	public void drawPolyPolylines(PointF[][] points) throws Exception
	{
		// In path mode each sub-array becomes its own polygon in the same builder. Outside a path,
		// fromPointSetsScaled receives the raw points.
		if (inPath)
		{
			ensurePathBuilder();
			for (int i = 0; i < points.length; i++)
			{
				PointF[] pt = new PointF[points[i].length];
				for (int i1 = 0; i1 < pt.length; i1++)
				{
					pt[i1] = new PointF(points[i][i1].getX() / 72.0F, points[i][i1].getY() / 72.0F);
				}
				pathBuilder.addPolygon(pt);
			}
		}
		else
		{
			GeometryList path = GeometryFactory.fromPointSetsScaled(points, false);
			emitShape(path, true, false);
			currentPath = path;
		}
	}

	@Override
	public void drawPolygon(PointF[] points) throws Exception
	{
		PointF[] pt = new PointF[points.length];
		for (int i = 0; i < points.length; i++)
		{
			pt[i] = new PointF(points[i].getX() / 72.0F, points[i].getY() / 72.0F);
		}
		if (inPath)
		{
			ensurePathBuilder();
			pathBuilder.addPolygon(pt);
		}
		else
		{
			// Outside a path the polygon is built with the true flag, then stroked and filled.
			GeometryList path = GeometryFactory.fromPointsSmooth(pt, true);

			emitShape(path, true, true);
			currentPath = path;
		}
	}

	public void fillPolygon(PointF[] points) throws Exception
	{
		// Unlike drawPolygon, inPath is not consulted; the polygon is always emitted, filled only.
		PointF[] pt = new PointF[points.length];
		for (int i = 0; i < points.length; i++)
		{
			pt[i] = new PointF(points[i].getX() / 72.0F, points[i].getY() / 72.0F);
		}
		GeometryList path = GeometryFactory.fromPointsSmooth(pt, true);

		emitShape(path, false, true);
		currentPath = path;
	}

	@Override
	public void fillPolyPolygon(PointF[][] points) throws Exception
	{
		GeometryList path = GeometryFactory.fromPointSetsScaled(points, true);

		emitShape(path, false, true);
		currentPath = path;
	}

	@Override
	public void drawArc(RectangleF r, PointF start, PointF end) throws Exception
	{
		GeometryList path = GeometryFactory.arcBetweenPoints(r, start, end);

		emitShape(path, true, false);
		currentPath = path;
	}

	public void drawRoundedRect(RectangleF bounds0, float xPos, float yPos) throws Exception
	{
		GeometryList path = GeometryFactory.arcByAngles(new RectangleF(bounds0.getX() / 72.0F, bounds0.getY() / 72.0F, bounds0.getWidth() / 72.0F, bounds0.getHeight() / 72.0F), xPos, yPos);
		emitShape(path, true, false);
	}

	@Override
	public void drawEllipse(RectangleF r) throws Exception
	{
		GeometryList path = GeometryFactory.ellipse(new RectangleF(r.getX() / 72.0F, r.getY() / 72.0F, r.getWidth() / 72.0F, r.getHeight() / 72.0F));
		emitShape(path, true, true);
		currentPath = path;
	}

	public void strokeEllipse(RectangleF r) throws Exception
	{
		GeometryList path = GeometryFactory.ellipse(new RectangleF(r.getX() / 72.0F, r.getY() / 72.0F, r.getWidth() / 72.0F, r.getHeight() / 72.0F));
		emitShape(path, true, false);
	}

	public void fillEllipse(RectangleF r) throws Exception
	{
		GeometryList path = GeometryFactory.ellipse(new RectangleF(r.getX() / 72.0F, r.getY() / 72.0F, r.getWidth() / 72.0F, r.getHeight() / 72.0F));
		emitShape(path, false, true);
		currentPath = path;
	}

	@Override
	public void drawPie(RectangleF r, PointF startAngle, PointF sweepAngle) throws Exception
	{
		GeometryList path = GeometryFactory.pieBetweenPoints(new RectangleF(r.getX() / 72.0F, r.getY() / 72.0F, r.getWidth() / 72.0F, r.getHeight() / 72.0F), new PointF(startAngle.getX() / 72.0F, startAngle.getY() / 72.0F), new PointF(sweepAngle.getX() / 72.0F, sweepAngle.getY() / 72.0F));
		emitShape(path, true, true);
		currentPath = path;
	}

	public void drawRoundedRectFill(RectangleF bounds0, float xPos, float yPos) throws Exception
	{
		// The pieByAngles geometry is stroked only here; fillRoundedRect below builds the same
		// geometry and fills it only.
		GeometryList path = GeometryFactory.pieByAngles(new RectangleF(bounds0.getX() / 72.0F, bounds0.getY() / 72.0F, bounds0.getWidth() / 72.0F, bounds0.getHeight() / 72.0F), xPos, yPos);
		emitShape(path, true, false);
		currentPath = path;
	}

	public void fillRoundedRect(RectangleF bounds0, float xPos, float yPos) throws Exception
	{
		GeometryList path = GeometryFactory.pieByAngles(new RectangleF(bounds0.getX() / 72.0F, bounds0.getY() / 72.0F, bounds0.getWidth() / 72.0F, bounds0.getHeight() / 72.0F), xPos, yPos);
		emitShape(path, false, true);
	}

	public void drawPolylineScaled(PointF[] points, float move) throws Exception
	{
		PointF[] pt = new PointF[points.length];
		for (int i = 0; i < points.length; i++)
		{
			// The points stay unscaled because strokePolyline divides by 72 after
			// catmullRomToBezier; scaling here too would divide twice.
			pt[i] = new PointF(points[i].getX(), points[i].getY());
		}
		strokePolyline(GeometryFactory.catmullRomToBezier(pt, false, move));
	}

	public void strokePolyline(PointF[] points) throws Exception
	{
		PointF[] pt = new PointF[points.length];
		for (int i = 0; i < points.length; i++)
		{
			pt[i] = new PointF(points[i].getX() / 72.0F, points[i].getY() / 72.0F);
		}
		GeometryList path = GeometryFactory.fromPoints(pt);
		emitShape(path, true, false);
	}

	public void drawPolylineWithFlags(PointF[] pointArray, int[] flagArray, boolean closed0) throws Exception
	{
		PointF[] pt = new PointF[pointArray.length];
		for (int i = 0; i < pointArray.length; i++)
		{
			pt[i] = new PointF(pointArray[i].getX() / 72.0F, pointArray[i].getY() / 72.0F);
		}
		// The points are scaled, and the flag array and closed flag pass unchanged to
		// fromSegmentTypes; the result is stroked only.
		emitShape(GeometryFactory.fromSegmentTypes(pt, flagArray, closed0), true, false);
	}

	@Override
	public void fillArc(RectangleF r, PointF startAngle, PointF sweepAngle) throws Exception
	{
		emitShape(GeometryFactory.chordBetweenPoints(new RectangleF(r.getX() / 72.0F, r.getY() / 72.0F, r.getWidth() / 72.0F, r.getHeight() / 72.0F), new PointF(startAngle.getX() / 72.0F, startAngle.getY() / 72.0F), new PointF(sweepAngle.getX() / 72.0F, sweepAngle.getY() / 72.0F)),
				true, true);
	}

	@Override
	public void drawImageRect(RectangleF r, PointF size) throws Exception
	{
		// Both the rectangle and the corner size are divided by 72; a corner size of (36, 36)
		// becomes (0.5, 0.5).
		r = new RectangleF(r.getX() / 72.0F, r.getY() / 72.0F, r.getWidth() / 72.0F, r.getHeight() / 72.0F);
		size = new PointF(size.getX() / 72.0F, size.getY() / 72.0F);
		emitShape(GeometryFactory.roundedRectangle(r, size), true, true);
	}

	public void drawEmbeddedImage(byte[] emf, RectangleF rect, RectangleF imageBounds) throws Exception
	{
		// The clip rectangle comes from imageBounds divided by 72 and then converted with
		// pixelsToPoints, while rect below is converted without the division.
		RectangleF rect0 = new RectangleF((float) Units.pixelsToPoints(imageBounds.getX() / 72.0F), (float) Units.pixelsToPoints(imageBounds.getY() / 72.0F),
				(float) Units.pixelsToPoints(imageBounds.getWidth() / 72.0F), (float) Units.pixelsToPoints(imageBounds.getHeight() / 72.0F));
		RectangleF bounds0 = new RectangleF((float) Units.pixelsToPoints(rect.getX()), (float) Units.pixelsToPoints(rect.getY()),
				(float) Units.pixelsToPoints(rect.getWidth()), (float) Units.pixelsToPoints(rect.getHeight()));

		ImageBase image = ImageBase.create(new ByteArrayStream(emf));
		try
		{

			PointF size0 = new PointF((float) Units.pixelsToPoints(image.getWidth()), (float) Units.pixelsToPoints(image.getHeight()));
			ImageShape data = new ImageShape(new PointF(0, 0), size0, emf);

			// The nesting is outer group (copy of the current transform), then child (translation
			// to bounds0's origin), then scaledGroup (clip plus scale), then the image.
			ShapeContent group = new ShapeContent();

			// The outer group copies the current group's transform, or starts as the identity
			// when currentGroup has no line style.
			group.setLineStyle(currentGroup.getLineStyle() != null ? currentGroup.getLineStyle().copy() : new AffineMatrix());

			ShapeContent child = new ShapeContent();
			child.setLineStyle(MatrixConverter.fromTransform(new Transform2D(1, 0, 0, 1, bounds0.getX(), bounds0.getY())));

			ShapeContent scaledGroup = new ShapeContent();

			GeometryList cutting = GeometryList.fromRect(rect0);
			scaledGroup.setFillStyle(cutting);

			Transform2D scale = new Transform2D();
			// Each scale factor maps the clip width onto bounds0; for example, bounds0 width 144
			// and rect0 width 1 give 144 / (72 * 1) = 2.
			scale.scale(bounds0.getWidth() / (72.0F * rect0.getWidth()), bounds0.getHeight() / (72.0F * rect0.getHeight()));
			// Multiplying by 72 undoes the earlier division, so the offset is the clip origin in
			// the image's own units.
			scale.translate(-rect0.getX() * 72.0F, -rect0.getY() * 72.0F);
			scaledGroup.setLineStyle(MatrixConverter.fromTransform(scale));

			scaledGroup.addChild(data);
			child.addChild(scaledGroup);
			group.addChild(child);
			// The nest goes to overlayGroup rather than currentGroup, so its placement depends on
			// the copied transform, not on later group changes.
			overlayGroup.addChild(group);
		}
		finally
		{
			if (image != null)
				image.initialize();
		}
	}

	@Override
	public void drawImageInRect(RectangleF bounds, RectangleF destRect, byte[] arguments) throws Exception
	{
		ShapeContent content = new ShapeContent();

		// The destination rectangle is used as given, without division by 72; the document
		// transform is attached to the wrapping group.
		PointF destPt = new PointF(destRect.getLeft(), destRect.getTop());
		PointF destSize = new PointF(destRect.getWidth(), destRect.getHeight());
		ImageShape data = new ImageShape(destPt, destSize, arguments);
		content.addChild(data);
		content.setLineStyle(MatrixConverter.fromTransform(getDocument().getTransform()));
		currentGroup.addChild(content);
	}

	public void drawImageWithEffects(RectangleF sourceRect, RectangleF destRect, Transform2D dpimToEmfInch, Color color, long magic, byte[] arguments) throws Exception
	{
		ShapeContent child = new ShapeContent();

		PointF destPt = new PointF(destRect.getLeft(), destRect.getTop());
		PointF destSize = new PointF(destRect.getWidth(), destRect.getHeight());
		ImageShape data = new ImageShape(destPt, destSize, arguments);
		// The ImageShape carries the magic value. The group's transform is the document transform
		// with dpimToEmfInch appended after it.
		data.setMagic(magic);
		child.addChild(data);
		child.setLineStyle(MatrixConverter.fromTransform(getDocument().getTransform()));
		child.getLineStyle().append(MatrixConverter.fromTransform(dpimToEmfInch));
		currentGroup.addChild(child);
	}

	public void beginShapeGroup(RectangleF bounds)
	{
		GeometryList cutting = new GeometryList();
		// The clip form depends on the overlay's horizontal scale; for example, M11 = 0.1 gives
		// 7.2 > 5, so the GeometryList(bounds) form is used. When there is no line style, or the
		// scale is smaller, the rectangle is wrapped as a PathContent.
		if (getBackgroundGroup().getLineStyle() != null && getBackgroundGroup().getLineStyle().getM11() * 72.0F > 5.0F)
		{
			cutting = new GeometryList(bounds);
		}
		else
		{
			cutting = new GeometryList();
			cutting.addChild(PathContent.fromRect(bounds));
		}

		ShapeContent group = new ShapeContent();

		group.setFillStyle(cutting);

		currentGroup.addChild(group);

		// The new group becomes current without being pushed, so returning to the outer group
		// needs an earlier saveGroup or a setCurrentGroup call.
		currentGroup = group;
	}

	private void emitShape(GeometryList shape, boolean drawLine, boolean drawFill) throws Exception
	{
		// The pen comes from the line handle only when stroking is requested and a handle exists;
		// its width is divided by 72, so a width of 144 becomes 2.
		if (drawLine && getDocument().getLineHandle() != null)
		{
			shape.setPen(PenFactory.fromLibraryFont(getDocument().getLineHandle()));
			shape.getPen().setWidth(shape.getPen().getWidth() / 72.0F);
		}

		if (drawFill)
		{
			// The brush is assigned whenever filling is requested, even if the fill handle yields
			// none; the null check below then drops shapes with neither pen nor brush.
			shape.setBrush(ImageFactory.fromLibraryFill(getDocument().getFillHandle()));

		}

		if (shape.getPen() == null && shape.getBrush() == null)
		{
			return;
		}
		switch (getDocument().getRasterOperation())
		{
			case 11:
				return; // raster operation 11 (no operation) draws nothing
			default:
				shape.setFillMode(toGdiFillMode(getDocument().getFillMode()));

				float[] tm = getDocument().getTransform().getMatrix();

				// The six matrix elements are copied into a new Transform2D, so the shape keeps
				// the transform in force at this call.
				shape.setTransform(MatrixConverter.fromTransform(new Transform2D(tm[0], tm[1], tm[2], tm[3], tm[4], tm[5])));
				currentGroup.addChild(shape);
		}

	}

	/**
	 * Maps document fill modes 1 and 2 to 0 and 1. Any other value throws, which makes every
	 * caller that sets a fill mode fail with it.
	 */
	public static int toGdiFillMode(int mode) throws Exception
	{
		switch (mode)
		{
			case 1:
				return 0; // ALTERNATE;
			case 2:
				return 1; // WINDING;
			default:
				throw new Exception(CharRepeater.format("Unknown GDI fill mode[{0}].", new Object[] { Integer.valueOf(mode) }));
		}
	}

	private void applyImageScale(PointF p, PointF size) throws Exception
	{
		PointF org = getDocument().getViewport().getExtent();

		// The scale is the target size over the viewport extent; for example, size (200, 100) over
		// extent (100, 100) gives 2 and 1. Float division by a zero extent yields infinity or NaN
		// without throwing, and the check below then overwrites both factors.
		float scaleX = (size.getX() / org.getX());
		float scaleY = (size.getY() / org.getY());

		if ((org.getX() * org.getY()) <= 0 || (size.getX() * size.getY()) <= 0)
		{
			// Invalid MetaImage
			scaleX = .0001f;
			scaleY = .0001f;
		}

		// This replaces any earlier overlay transform. A second call also adds currentGroup under
		// overlayGroup again.
		overlayGroup.setLineStyle(MatrixConverter.fromTransform(new Transform2D(scaleX, 0.0F, 0.0F, scaleY, p.getX(), p.getY())));
		overlayGroup.getLineStyle().translate(-getDocument().getViewport().getOrigin().getX(), -getDocument().getViewport().getOrigin().getY());
		overlayGroup.addChild(currentGroup);
	}

	private void drawTextRuns(PointF startPoint, String text)
	{
		final TextFont font = getDocument().getFont();

		// The font is measured at size / 72, and the text bounds are multiplied by 72 again to get
		// the size in drawing units.
		float size = font.getSize() / 72.0F;

		TextFont metrics = FontFactory.getInstance().createMetrics(font.getFamilyName(), size, font.getStyleFlags());

		final PointF textSize = metrics.getTextBounds(text);

		PointF emfSize = new PointF(textSize.getX() * 72.0F, textSize.getY() * 72.0F);

		TextShape tx = new TextShape(metrics, ColorConverter.fromColor(getDocument().getTextColor()), ColorConverter.fromColor(getDocument().getTextColor()), startPoint, text, emfSize, 0F);

		if (metrics.isUnderlined())
		{

		}

		ShapeContent child = new ShapeContent();

		float m[] = getDocument().getTransform().getMatrix();

		Transform2D trd = new Transform2D(m[0], m[1], m[2], m[3], m[4], m[5]);

		float signX = Math.signum(getDocument().getScaleX());
		float signY = Math.signum(getDocument().getScaleY());

		child.setLineStyle(MatrixConverter.fromTransform(trd));
		PointF[] np = { startPoint };
		// The start point goes in a one-element array so buildTextTransform can replace it; np[0]
		// is read back below.
		Transform2D trt = getDocument().buildTextTransform(np, tx.getSize(), font);

		child.getLineStyle().append(MatrixConverter.fromTransform(trt));
		{
			PointF p = np[0];
			// Scaling by the signs of the document scale while dividing the position by the same
			// signs keeps the text where it was; for example, signX -1 and x -144 give a position
			// of 2.
			child.getLineStyle().scale(signX, signY);

			tx.setPosition(new PointF((p.getX() / signX) / 72.0F, (p.getY() / signY) / 72.0F));

			if (getDocument().getCharSpacing() != null)
			{
				float shiftX = p.getX();
				// With character spacing, each character becomes its own TextShape, and shiftX
				// advances by spacing[i] read as unsigned, so -1 counts as 4294967295. The spacing
				// array must be at least as long as the text.
				for (int i = 0; i < text.length(); i++)
				{
					PointF pos = new PointF((shiftX / signX) / 72.0F, (p.getY() / signY) / 72.0F);
					TextShape charShape = new TextShape(metrics, ColorConverter.fromColor(getDocument().getTextColor()), ColorConverter.fromColor(getDocument().getTextColor()), pos, Character.toString(text.charAt(i)), metrics.getTextBounds(Character.toString(text.charAt(i))),
							0F);
					if (metrics.isUnderlined())
					{

					}
					child.addChild(charShape);
					shiftX += (float) (getDocument().getCharSpacing()[i] & 0xffffffffL);
				}
			}
			else
			{
				child.addChild(tx);
			}
		}

		// The background rectangle is added to currentGroup before the text group, so it comes
		// first among the children.
		addTextShape(tx, child);

		currentGroup.addChild(child);
	}

	private void addTextShape(TextShape tx, ShapeContent child)
	{
		// The background covers the text shape's position and size, filled with the background
		// color.
		GeometryList fill = GeometryList.fromRect(new RectangleF(tx.getPosition(), tx.getSize()));

		fill.setBrush(new PolyFillModeRecord(ColorConverter.fromColor(getDocument().getBackgroundColor())));

		// In background mode 1 (transparent) a white text background is not drawn
		if (getDocument().getBackgroundMode() == 1 && (getDocument().getBackgroundColor().getR() & 0xFF) == 255 && (getDocument().getBackgroundColor().getG() & 0xFF) == 255 && (getDocument().getBackgroundColor().getB() & 0xFF) == 255)

			return;

		// A copy is used so the ascent shift below does not move the text itself; the shift raises
		// the rectangle by the font ascent.
		fill.setTransform(child.getLineStyle().copy());
		fill.getTransform().translate(0, -tx.getFont().getAscent());

		currentGroup.addChild(fill);
	}

	public ShapeContent getBackgroundGroup()
	{
		return overlayGroup;
	}

	private void ensurePathBuilder()
	{
		if (pathBuilder == null)
		{
			// A lazily created figure starts at the current point, so segments added before any
			// explicit move begin there.
			pathBuilder = new PathContent(getCurrentPoint());
		}
	}

	public void finishStroke() throws Exception
	{
		// finishStroke marks the pending figure closed, while finishFill leaves it open.
		finishPath(true);
	}

	public void finishFill() throws Exception
	{
		finishPath(false);
	}

	public void beginPath()
	{
		inPath = true;
		// The fresh currentPath has no transform; ensureStartPoint assigns the document transform
		// at endPath if it is still missing.
		currentPath = new GeometryList();
		pathBuilder = null;
	}

	public void endPath() throws Exception
	{
		// ensureStartPoint must run before inPath is cleared, because it does nothing outside path
		// mode.
		finishPath(false);
		ensureStartPoint();
		inPath = false;
	}

	public void ensureStartPoint()
	{
		if (inPath)
		{
			// a path without a transform takes the current one
			if (currentPath.getTransform() == null)
			{
				currentPath.setTransform(MatrixConverter.fromTransform(getDocument().getTransform()));
			}
		}
	}

	private void finishPath(boolean setClose) throws Exception
	{
		// Without a pending figure nothing changes, so repeated calls are harmless.
		if (pathBuilder == null)
			return;

		pathBuilder.setClosed(setClose);
		if (currentPath == null)
		{
			currentPath = new GeometryList();
			float[] st_tr = getDocument().getTransform().getMatrix();
			currentPath.setTransform(MatrixConverter.fromTransform(new Transform2D(st_tr[0], st_tr[1], st_tr[2], st_tr[3], st_tr[4], st_tr[5])));
		}

		currentPath.setFillMode(toGdiFillMode(getDocument().getFillMode()));
		currentPath.addChild(pathBuilder);
		// Clearing the builder makes the next segment start a new figure inside the same
		// currentPath.
		pathBuilder = null;
	}

	public void applyFillStyle() throws Exception
	{
		if (currentPath != null && getDocument().getFillHandle() != null)
		{
			// The figure is closed before filling, and commitPath then moves the styled path into
			// currentGroup.
			finishPath(true);
			currentPath.setBrush(ImageFactory.fromLibraryFill(getDocument().getFillHandle()));
			commitPath();
		}
	}

	public void applyLineStyle() throws Exception
	{
		if (currentPath != null && getDocument().getLineHandle() != null)
		{
			// For stroking, the figure stays open; the pen width is divided by 72 as in emitShape.
			finishPath(false);
			currentPath.setPen(PenFactory.fromLibraryFont(getDocument().getLineHandle()));
			currentPath.getPen().setWidth(currentPath.getPen().getWidth() / 72.0F);
			commitPath();
		}
	}

	public void applyFillAndLine() throws Exception
	{
		// The brush is set whenever either handle exists, and the pen only when a line handle
		// exists.
		if (currentPath != null && (getDocument().getFillHandle() != null || getDocument().getLineHandle() != null))
		{
			finishPath(false);
			currentPath.setBrush(ImageFactory.fromLibraryFill(getDocument().getFillHandle()));
			if (getDocument().getLineHandle() != null)
			{
				currentPath.setPen(PenFactory.fromLibraryFont(getDocument().getLineHandle()));
				currentPath.getPen().setWidth(currentPath.getPen().getWidth() / 72.0F);
			}
			commitPath();
		}
	}

	public void pushGroup()
	{
		// The outer group is pushed and the new child becomes current. Path state is cleared so a
		// pending figure does not carry into the new group.
		ShapeContent group = new ShapeContent();
		// the entered group's transform starts as the identity and applies within the outer one
		group.setLineStyle(new AffineMatrix());
		currentGroup.addChild(group);
		stateStack.push(currentGroup);
		currentGroup = group;

		currentPath = null;
		pathBuilder = null;
	}

	public void saveGroup()
	{
		// This pushes the current group without creating one; pair it with popGroup or
		// popGroupReset.
		stateStack.push(currentGroup);
	}

	public void popGroup()
	{
		// Unlike popGroupReset, pending path state survives the switch back.
		currentGroup = (ShapeContent) stateStack.pop();
	}

	public void popGroupReset()
	{
		currentGroup = (ShapeContent) stateStack.pop();
		currentPath = null;
		pathBuilder = null;
	}

	private void commitPath() throws Exception
	{
		// Callers check that currentPath is non-null first. After the commit, apply* calls do
		// nothing until a new path exists.
		currentPath.setFillMode(toGdiFillMode(getDocument().getFillMode()));
		currentGroup.addChild(currentPath);
		currentPath = null;
	}

	public void endLayer(int tag) throws Exception
	{
		// Closing the pending figure first ensures currentPath holds it before it becomes a clip.
		finishPath(true);

		ShapeContent group = new ShapeContent();

		switch (tag)
		{
			case 1:
				// Tag 1 turns the path into the clip of a new nested group and removes the path
				// from the current group's children if it was added there.
				group.setFillStyle(currentPath);
				currentGroup.addChild(group);
				currentGroup.getChildren().remove(currentPath);
				currentGroup = group;
				currentPath = null;
				break;
			case 5:
				// Tag 5 attaches the clipped group to the current group's context. When there is
				// none, the group is not used, currentGroup stays, and the path is discarded.
				if (currentGroup.getContext() != null)
				{
					currentGroup.getContext().addChild(group);
					currentGroup = group;
					currentGroup.setFillStyle(currentPath);
				}
				currentPath = null;
				break;
			default:
				// Other tags hang the clipped group directly on overlayGroup; no tag pushes onto
				// stateStack.
				group.setFillStyle(currentPath);
				overlayGroup.addChild(group);
				currentGroup = group;
				currentPath = null;
				break;
		}
	}

	public ShapeContent getCurrentGroup()
	{
		return currentGroup;
	}

	public void setCurrentGroup(ShapeContent currentGroup)
	{
		this.currentGroup = currentGroup;
	}

	public void setBounds(RectangleF bounds)
	{
		this.bounds = bounds;
	}
}
