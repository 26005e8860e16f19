/*
 * Defines the operations a drawing target receives: path building, fills, strokes, clipping,
 * bitmaps, images and text. The five lifecycle hooks begin, end, beginFigure, endFigure and reset
 * have empty bodies, so a subclass overrides only the ones it needs. Every other operation is
 * abstract and must be implemented. Only begin, drawImageData and drawString may throw checked
 * exceptions.
 */
package com.aspose.diagram.pdf;

///    Base visitor for drawing operations: path construction, fills, strokes,
///    clipping, images and text.
public abstract class PathVisitor{

    /**
     * Does nothing by default. Overrides may throw checked exceptions, since the signature allows
     * it.
     */
    public void begin() throws Exception{
        
    }
    
    public void end(){
        
    }

    public void beginFigure(com.aspose.diagram.graphics.RectangleF bounds){
        
    }
    
    public void endFigure(com.aspose.diagram.graphics.RectangleF bounds){
        
    }
    
    public void reset(){
        
    }

	public abstract void closeFigure(com.aspose.diagram.graphics.RectangleF bounds) ;
    
	public abstract void curveTo(com.aspose.diagram.graphics.RectangleF bounds, com.aspose.diagram.graphics.PointF ca, com.aspose.diagram.graphics.PointF cb);

  
    public abstract  void arcTo(com.aspose.diagram.graphics.RectangleF bounds, com.aspose.diagram.graphics.PointF ca, com.aspose.diagram.graphics.PointF cb);
    
    public abstract void fillRegion(com.aspose.diagram.graphics.RectangleF bounds);
    
    public abstract void fillWithBrush(ClipRegion clip, Pen pen, Handle brush);
    
    public abstract void moveTo(com.aspose.diagram.graphics.PointF point);


    public abstract void cubicTo(com.aspose.diagram.graphics.RectangleF bounds, com.aspose.diagram.graphics.PointF ca, com.aspose.diagram.graphics.PointF cb);


    public abstract void polyline(com.aspose.diagram.graphics.PointF[] points);


    public abstract void polygon(com.aspose.diagram.graphics.PointF[] points);


    /**
     * Takes one point array per shape, so the outer length is the number of shapes.
     */
    public abstract void polyPolygon(com.aspose.diagram.graphics.PointF[][] points);


    public abstract void strokeRegion(com.aspose.diagram.graphics.RectangleF bounds);


    public abstract void drawBitmap(com.aspose.diagram.graphics.RectangleF matrix, com.aspose.diagram.graphics.PointF source);
    
    
    
    public abstract void drawText(com.aspose.diagram.graphics.PointF pos, DrawColor color);

    public abstract void drawImageData(com.aspose.diagram.graphics.RectangleF bound, com.aspose.diagram.graphics.RectangleF sourceSize, byte[] data) throws Exception;
    
    public abstract void drawString(com.aspose.diagram.graphics.PointF pos, String text) throws Exception;
    
    public abstract void clipRegion(com.aspose.diagram.graphics.RectangleF matrix);
    
    public abstract void setAntialias(boolean enabled);
}
