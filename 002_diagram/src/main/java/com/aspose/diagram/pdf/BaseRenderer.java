/*
 * Defines the abstract drawing surface that concrete renderers extend. Subclasses implement the
 * text, line, shape, arc and image primitives. The base keeps the WmfWriter passed in, and reaches
 * the document state, render options and current pen point only through that writer. Because the
 * current point lives in the writer, every renderer built on the same writer reads and moves the
 * same point. The enabled flag starts false, and only subclasses can change it.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.Color;
import com.aspose.diagram.graphics.PointF;
import com.aspose.diagram.graphics.PointF;
import com.aspose.diagram.graphics.RectangleF;

public abstract class BaseRenderer
{
	/**
	 * The single owner of shared state; the getters and setters below delegate to it rather than
	 * caching values, so changes made through the writer show up at once.
	 */
	private final WmfWriter context;
	
	/**
	 * Stays false unless a subclass sets it; isEnabled only reports it.
	 */
	protected boolean enabled = false;
	
	public BaseRenderer(WmfWriter context)
	{
		this.context = context;
	}
	
	/**
	 * The default does nothing, so subclasses that never override it silently draw no image.
	 */
	public void drawImage(PointF pos, PointF pData) throws Exception
	{
	}
	
	public abstract void drawText(PointF pos, String text) throws Exception;
	
	public abstract void drawLine(PointF pos, Color color) throws Exception;
	
	public abstract void lineTo(PointF pos) throws Exception;
	
	public abstract void drawRect(RectangleF pBox) throws Exception;
	
	public abstract void fillRect(RectangleF pBox) throws Exception;
	
	public abstract void drawPolyline(PointF[] points)  throws Exception;
	
	public abstract void drawPolygon(PointF[] pLines) throws Exception;
	
	public abstract void fillPolyPolygon(PointF[][] pCurves) throws Exception;
	
	public abstract void drawArc(RectangleF pBox, PointF pPos, PointF pImgSize) throws Exception;
	
	public abstract void drawEllipse(RectangleF pBox) throws Exception;
	
	public abstract void drawPie(RectangleF pBox, PointF pPos, PointF pImgSize) throws Exception;
	
	public abstract void fillArc(RectangleF pBox, PointF pPos, PointF pImgSize) throws Exception;
	
	public abstract void drawImageRect(RectangleF pImg, PointF pBox) throws Exception;
	
	public abstract void drawImageInRect(RectangleF pImg, RectangleF pBox, byte[] pImageData) throws Exception;
	
	public StateContext getDocument()
	{
		return context.getContext();
	}
	
	protected RenderOptions getResources()
	{
		return context.getSource();
	}
	
	protected PointF getCurrentPoint()
	{
		return context.getPosition();
	}
	
	/**
	 * Writes through to the shared writer, so a later getCurrentPoint from any renderer on it sees
	 * this value.
	 */
	protected void setCurrentPoint(PointF value)
	{
		context.setPosition(value);
	}
	
	public boolean isEnabled()
	{
		return enabled;
	}
}
