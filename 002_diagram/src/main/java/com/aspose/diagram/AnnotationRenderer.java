/*
 * Draws the date and comment of each page annotation as text shapes on a page canvas. The
 * constructor stores the annotations, the page and a text point supplied by the caller, then
 * builds a font whose size comes from the scale. draw walks the annotations and moves that shared
 * point before each string. It hands each string to drawText, which appends a y-flipped TextShape
 * to the canvas's first child when that child is a ShapeContent. The caller's point is changed in
 * place, so its Y position keeps growing across annotations and across calls.
 */
package com.aspose.diagram;

import com.aspose.diagram.runtime.system.TypeCast;
import com.aspose.diagram.graphics.PointF;
import com.aspose.diagram.pdf.AffineMatrix;
import com.aspose.diagram.pdf.DrawColor;
import com.aspose.diagram.pdf.FontFactory;
import com.aspose.diagram.pdf.PageCanvas;
import com.aspose.diagram.pdf.ShapeContent;
import com.aspose.diagram.pdf.TextFont;
import com.aspose.diagram.pdf.TextShape;

class AnnotationRenderer extends ScaledUnitConverter
{
    private AnnotationCollection annotations;

///
/// <summary> Font size derived from the page scale.</summary>
///
    private float scale2;

///
/// <summary> Font.</summary>
///
    private TextFont font;

///
/// <summary> Owner page.</summary>
///
    private Page page;
    
    /**
     * The caller's own PointF object; draw calls setX and setY on it directly instead of working
     * on a copy.
     */
    private PointF textPaint;
///
/// <summary> Creates new instance.</summary>
/// <param name="page">Owner page.</param>
/// <param name="annotations">Page annotations.</param>
/// <param name="scale">Page scale factor.</param>
/// <param name="dpi">Image resolution.</param>
///
    public AnnotationRenderer(Page page, AnnotationCollection annotations, float scale, double dpi, String fontName, PointF textPaint)
    {    	
        super((float)scale, dpi);

        this.annotations = annotations;
        this.page = page;
        this.textPaint = textPaint;
    	// this.scale is not declared in this class, so it comes from the base class that super has
    	// already set up; initFont reads it to size the font.
    	initFont(fontName);
    }

///
/// <summary> Draws annotations text.</summary>
/// <param name="pt">Target drawing surface.</param>
///
    public void draw(PageCanvas pt)
    {
    	// With no annotations nothing is added to the canvas.
    	if(this.annotations.getCount() == 0)
        {
            return;
        }

        this.toPoints(pt.getWidth());
        this.toPoints(pt.getHeight());
        float timeX = 0;
        String value = "";

        // Each annotation takes three Y steps of 0.1: the date at X 0.5, a newline, and the
        // comment at X 0. For example, starting at Y 1.0 the date lands at 1.1 and the comment at
        // 1.3, and the next annotation starts from 1.3.
        for(Annotation annotation : annotations)
        {
            this.font.measureString(annotation.getComment().getValue());
            this.textPaint.setX(timeX + (0.5f));            
            this.textPaint.setY(this.textPaint.getY() + (0.1f));
            // The date is turned to text through ValueConverter.toSortableString before drawing.
            this.drawText(pt, textPaint, ValueConverter.toSortableString(annotation.getDate().getValue()));            
            this.textPaint.setY(this.textPaint.getY() + (0.1f));
            this.drawText(pt, textPaint, "\n");
            this.textPaint.setX(0);            
            this.textPaint.setY(this.textPaint.getY() + (0.1f));            
            this.drawText(pt, this.textPaint, annotation.getComment().getValue());
        }
    }

    private void drawText(PageCanvas pt, PointF point, String text)
    {
    	// When tryCast yields null because child 0 is not a ShapeContent, the text is skipped and
    	// nothing is drawn.
    	ShapeContent shapeContent = TypeCast.tryCast(pt.getChild(0), ShapeContent.class);
    	
    	if(shapeContent == null)
    	{
    		return;
    	}
    	TextShape ts = new TextShape(this.font,
				  DrawColor.ARGB_FF000000,
				  DrawColor.ARGB_00000000,
				  point,
				  text,
				  new PointF(),
				  0f);

    	float y_offset = pt.getHeight();

    	// flip the y axis
    	AffineMatrix transform = new AffineMatrix(1f, 0f, 0f, -1f, 0f, y_offset);
    	// With this matrix a point keeps its x and its y becomes height minus y; on a canvas 800
    	// high, y 100 maps to 700.
    	ts.setLineStyle(transform);

    	shapeContent.addChild(ts);    	
    }
///
/// <summary> Initializes page font.</summary>
///
    private void initFont(String fontName)
    {
        // The font size is 0.1111111111111111 divided by the page scale, so a scale of 1 gives
        // about 0.111 and a scale of 0.5 gives about 0.222.
        this.scale2 = (float)(0.1111111111111111 / this.scale);

        if(this.font == null)
        {
        	// A non-empty font name is tried first.
        	if (fontName != null && fontName.length() > 0)
        	{
        		this.font = FontFactory.getInstance().createMetrics(fontName, this.scale2, 0);
        	}
        }        
        // Falls back to Arial when no name was given or createMetrics returned null for the given
        // name.
        if (this.font == null)
        {
            this.font = FontFactory.getInstance().createMetrics("Arial", this.scale2, 0);
        }        
    }
}
