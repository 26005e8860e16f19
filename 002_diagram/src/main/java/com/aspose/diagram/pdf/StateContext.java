package com.aspose.diagram.pdf;

import com.aspose.diagram.Color;
import com.aspose.diagram.graphics.PaintSource;
import com.aspose.diagram.graphics.Pen;
import com.aspose.diagram.graphics.PointF;
import com.aspose.diagram.graphics.RectangleF;
import com.aspose.diagram.graphics.SolidBrush;
import com.aspose.diagram.paint.Transform2D;

/**
 * The state of an EMF device context while its records are played: the selected pen, brush and
 * font, the text and background settings, and the mapping from logical to device units (world
 * transform, then window to viewport). WmfWriter keeps a copy per saved level.
 */
public class StateContext
{
	private final WmfWriter writer;

	private Pen lineHandle = new Pen(Color.getBlack());

	private PaintSource fillHandle = new SolidBrush(Color.getWhite());

	private TextFont font;

	private Color textColor = Color.getBlack();

	private Color backgroundColor = Color.getWhite();

	// 1 transparent, 2 opaque
	private int backgroundMode = 2;

	private int textAlign = 0;

	// bit 1: the text is drawn at its point, as EMF+ driver strings are
	private int flags = 0;

	private long[] charSpacing;

	// 1 alternate, 2 winding
	private int fillMode = 1;

	// 13 copies the pen; 11 draws nothing
	private int rasterOperation = 13;

	private int stretchMode;

	private int icmMode;

	private float scaleX = 1;

	private float scaleY = 1;

	// 1 text (one unit a device pixel), 2..6 metric/english units, 7 isotropic, 8 anisotropic
	private int mapMode = 1;

	private float dpiX = 96;

	private float dpiY = 96;

	private Extent window = new Extent();

	private Extent viewport = new Extent();

	private Transform2D worldTransform = new Transform2D();

	private Transform2D windowTransform = new Transform2D();

	public StateContext(WmfWriter writer)
	{
		this.writer = writer;
	}

	/**
	 * A copy for WmfWriter.saveState: the transforms and extents are copied, the selected objects
	 * shared (they are not changed once created).
	 */
	public StateContext copy()
	{
		StateContext result = new StateContext(writer);
		result.lineHandle = lineHandle;
		result.fillHandle = fillHandle;
		result.font = font;
		result.textColor = textColor;
		result.backgroundColor = backgroundColor;
		result.backgroundMode = backgroundMode;
		result.textAlign = textAlign;
		result.flags = flags;
		result.charSpacing = charSpacing;
		result.fillMode = fillMode;
		result.rasterOperation = rasterOperation;
		result.stretchMode = stretchMode;
		result.icmMode = icmMode;
		result.scaleX = scaleX;
		result.scaleY = scaleY;
		result.mapMode = mapMode;
		result.dpiX = dpiX;
		result.dpiY = dpiY;
		result.window = window.copy();
		result.viewport = viewport.copy();
		result.worldTransform = worldTransform.copy();
		result.windowTransform = windowTransform.copy();
		return result;
	}

	/**
	 * Window and viewport start as the picture bounds in device pixels, so logical and device
	 * units agree until the records change the mapping. A Windows metafile has no such header
	 * (null) and keeps the defaults.
	 */
	public void applyHeader(EmfHeader header)
	{
		if (header == null)
			return;
		RectangleF bounds = header.getBounds();
		window = new Extent(new PointF(bounds.getX(), bounds.getY()), new PointF(bounds.getWidth(), bounds.getHeight()));
		viewport = window.copy();
		if (header.getScaleX() > 0)
			dpiX = header.getScaleX();
		if (header.getScaleY() > 0)
			dpiY = header.getScaleY();
		updateMapping();
	}

	/**
	 * Selects a pen (TextColorRecord), brush (PaintSource) or font (FontInfo) from the writer's
	 * object table; other handles leave the state as it is.
	 */
	public void selectObject(long handle) throws Exception
	{
		HandledObject item = writer.getObjectTable().getObject(handle);
		if (item instanceof com.aspose.diagram.pdf.PaintSource)
		{
			fillHandle = ((com.aspose.diagram.pdf.PaintSource)item).createPaint(worldTransform);
		}
		else if (item instanceof TextColorRecord)
		{
			lineHandle = ((TextColorRecord)item).createPen();
		}
		else if (item instanceof FontInfo)
		{
			font = ((FontInfo)item).toFont();
		}
	}

	/**
	 * Moves the reference point by the text alignment (horizontal: 0 left, 2 right, 6 centre;
	 * vertical: 0 top, 8 bottom, 24 baseline) so that np[0] becomes the baseline start of the
	 * text; the result is the scale of the text (the x and y scale of the record).
	 */
	public Transform2D buildTextTransform(PointF[] np, PointF size, TextFont font)
	{
		float x = np[0].getX();
		float y = np[0].getY();
		switch (textAlign & 6)
		{
			case 2:
				x -= size.getX();
				break;
			case 6:
				x -= size.getX() / 2;
				break;
		}
		switch (textAlign & 24)
		{
			case 0:
				y += font.getAscent();
				break;
			case 8:
				y -= font.getDescent();
				break;
		}
		np[0] = new PointF(x, y);
		Transform2D result = new Transform2D();
		if (scaleX != 1 || scaleY != 1)
		{
			result.translate(x, y);
			result.scale(Math.abs(scaleX), Math.abs(scaleY));
			result.translate(-x, -y);
		}
		return result;
	}

	/**
	 * Logical to device: the world transform first, then the window to viewport mapping.
	 */
	public Transform2D getTransform()
	{
		Transform2D result = windowTransform.copy();
		result.combine(worldTransform, 0);
		return result;
	}

	/**
	 * Rebuilds the window to viewport mapping from the map mode and the extents: the fixed modes
	 * scale their unit (0.1 mm, 0.01 mm, 0.01 in, 0.001 in, 1/1440 in) to device pixels, y upwards.
	 */
	public void updateMapping()
	{
		float sx;
		float sy;
		switch (mapMode)
		{
			case 2:
				sx = dpiX / 254f;
				sy = -dpiY / 254f;
				break;
			case 3:
				sx = dpiX / 2540f;
				sy = -dpiY / 2540f;
				break;
			case 4:
				sx = dpiX / 100f;
				sy = -dpiY / 100f;
				break;
			case 5:
				sx = dpiX / 1000f;
				sy = -dpiY / 1000f;
				break;
			case 6:
				sx = dpiX / 1440f;
				sy = -dpiY / 1440f;
				break;
			case 7:
			case 8:
				sx = window.getExtent().getX() == 0 ? 1 : viewport.getExtent().getX() / window.getExtent().getX();
				sy = window.getExtent().getY() == 0 ? 1 : viewport.getExtent().getY() / window.getExtent().getY();
				if (mapMode == 7)
				{
					// isotropic: the smaller scale in both directions, signs kept
					float s = Math.min(Math.abs(sx), Math.abs(sy));
					sx = Math.signum(sx) * s;
					sy = Math.signum(sy) * s;
				}
				break;
			default:
				sx = 1;
				sy = 1;
				break;
		}
		windowTransform = new Transform2D();
		windowTransform.translate(viewport.getOrigin().getX(), viewport.getOrigin().getY());
		windowTransform.scale(sx, sy);
		windowTransform.translate(-window.getOrigin().getX(), -window.getOrigin().getY());
	}

	/**
	 * Mode 1 resets to identity, 2 applies the matrix before the world transform, 3 after it, 4
	 * replaces it.
	 */
	public void modifyWorldTransform(Transform2D matrix, int mode)
	{
		switch (mode)
		{
			case 1:
				worldTransform = new Transform2D();
				break;
			case 2:
				worldTransform.combine(matrix, 0);
				break;
			case 3:
				worldTransform.combine(matrix, 1);
				break;
			case 4:
				worldTransform = matrix.copy();
				break;
		}
	}

	public Transform2D getWorldTransform()
	{
		return worldTransform;
	}

	public void setWorldTransform(Transform2D value)
	{
		worldTransform = value.copy();
	}

	public Transform2D getWindowTransform()
	{
		return windowTransform;
	}

	public Extent getWindow()
	{
		return window;
	}

	public Extent getViewport()
	{
		return viewport;
	}

	public void setWindowOrigin(PointF value)
	{
		window.setOrigin(value);
	}

	public void setWindowExtent(PointF value)
	{
		window.setExtent(value);
	}

	public void setViewportOrigin(PointF value)
	{
		viewport.setOrigin(value);
	}

	public void setViewportExtent(PointF value)
	{
		viewport.setExtent(value);
	}

	public void setMapMode(int value)
	{
		mapMode = value;
	}

	public Pen getLineHandle()
	{
		return lineHandle;
	}

	public PaintSource getFillHandle()
	{
		return fillHandle;
	}

	/**
	 * The selected font, the stock font until a font is selected.
	 */
	public TextFont getFont()
	{
		if (font == null)
			font = new FontInfo().toFont();
		return font;
	}

	public void setFont(TextFont value)
	{
		font = value;
	}

	public Color getTextColor()
	{
		return textColor;
	}

	public void setTextColor(Color value)
	{
		textColor = value;
	}

	public Color getBackgroundColor()
	{
		return backgroundColor;
	}

	public void setBackgroundColor(Color value)
	{
		backgroundColor = value;
	}

	public int getBackgroundMode()
	{
		return backgroundMode;
	}

	public void setBackgroundMode(int value)
	{
		backgroundMode = value;
	}

	public int getTextAlign()
	{
		return textAlign;
	}

	public void setTextAlign(int value)
	{
		textAlign = value;
	}

	public int getFlags()
	{
		return flags;
	}

	public void setFormatFlags(int value)
	{
		flags = value;
	}

	public long[] getCharSpacing()
	{
		return charSpacing;
	}

	public void setCharSpacing(long[] value)
	{
		charSpacing = value;
	}

	public int getFillMode()
	{
		return fillMode;
	}

	public void setPolyFillMode(int value)
	{
		fillMode = value;
	}

	public int getRasterOperation()
	{
		return rasterOperation;
	}

	public void setRasterOperation(int value)
	{
		rasterOperation = value;
	}

	public void setStretchMode(int value)
	{
		stretchMode = value;
	}

	public void setIcmMode(int value)
	{
		icmMode = value;
	}

	public float getScaleX()
	{
		return scaleX;
	}

	public void setScaleX(float value)
	{
		scaleX = value;
	}

	public float getScaleY()
	{
		return scaleY;
	}

	public void setScaleY(float value)
	{
		scaleY = value;
	}

	/**
	 * An origin and an extent in logical (window) or device (viewport) units.
	 */
	public static class Extent
	{
		private PointF origin;

		private PointF extent;

		public Extent()
		{
			this(new PointF(0, 0), new PointF(1, 1));
		}

		public Extent(PointF origin, PointF extent)
		{
			this.origin = origin;
			this.extent = extent;
		}

		public Extent copy()
		{
			return new Extent(new PointF(origin.getX(), origin.getY()), new PointF(extent.getX(), extent.getY()));
		}

		public PointF getOrigin()
		{
			return origin;
		}

		public void setOrigin(PointF value)
		{
			origin = value;
		}

		public PointF getExtent()
		{
			return extent;
		}

		public void setExtent(PointF value)
		{
			extent = value;
		}
	}
}
