/*
 * Tracks the PDF graphics state of a content stream so that each setter writes its operator only
 * when the value differs from the tracked one. resetState must run first: state starts null, and
 * most methods dereference it. saveState and restoreState keep a stack of copies in step with the
 * q and Q operators. The color setters also emit ExtGState references for alpha. drawImageTile
 * folds each written matrix into the tracked matrix, so transformBounds and transformPoint map
 * points the same way the stream does.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.graphics.PointF;
import com.aspose.diagram.graphics.RectangleF;
import com.aspose.diagram.codec.IntFormatter;

import java.util.Stack;

public class GraphicsStateWriter
{
    private final RenderContext context;
    private GraphicsState state;
    /**
     * Set when a color with alpha below 255 is applied; resetState does not clear it.
     */
    private boolean alphaUsed;
    private final Stack savedStates = new Stack();
    
    public GraphicsStateWriter(RenderContext context)
    {
        this.context = context;
    }
    
    public void resetState()
    {
        this.state = new GraphicsState();
    }
    
    public void saveState(ContentStream stream) throws Exception
    {
        stream.writeOperator("q");
        // A copy is pushed because the setters change state in place, and they must not alter the
        // saved entry.
        this.savedStates.push(this.state.copy());
    }
    
    public void restoreState(ContentStream stream) throws Exception
    {
        stream.writeOperator("Q");
        // Each restore must pair with an earlier save, because popping an empty java.util.Stack
        // throws EmptyStackException. The popped copy replaces state, so values set since the save
        // are dropped, just as Q drops them in the stream.
        this.state = (GraphicsState)this.savedStates.pop();
    }

    public void drawImage(AffineMatrix matrix, ContentStream stream) throws Exception
    {
        // A null matrix gives 0 tiles, and nothing is drawn. A count above 30 falls back to 1,
        // which takes the single-matrix branch below.
        int tilesPerSide = matrix != null ? ContentStreamWriter.tileCount(matrix.getM11(), matrix.getM22()) : 0;
        if (tilesPerSide > 30)
        {
            tilesPerSide = 1;
        }

        if (tilesPerSide > 1)
        {
            // Only the diagonal scale is divided, and translation is dropped. For example, with a
            // count of 4 and M11 of 100, each of the four tile writes uses 25, followed by one
            // write of the full linear part with zero translation.
            AffineMatrix tile = new AffineMatrix(matrix.getM11() / tilesPerSide, 0, 0, matrix.getM22() / tilesPerSide, 0, 0);
            for (int i = 0; i < tilesPerSide; i++)
            {
                drawImageTile(tile, stream);
            }

            AffineMatrix box = new AffineMatrix(matrix.getM11(), matrix.getM12(), matrix.getM21(), matrix.getM22(), 0, 0);
            drawImageTile(box, stream);
        }
        else if (matrix != null)
        {
            drawImageTile(matrix, stream);
        }
    }

    private void drawImageTile(AffineMatrix matrix, ContentStream stream) throws Exception
    {
        stream.writeResource(matrix, "cm");
        // Multiplying the same matrix into the tracked matrix keeps it in step with the stream
        // after each cm, which transformBounds and transformPoint rely on.
        this.state.getMatrix().multiply(matrix, 0);
    }

    public void setColorSpace(ColorSpace colorSpace, boolean stroke, ContentStream stream) throws Exception
    {
        if (stroke)
        {
            // Color spaces are compared by reference, so only the same instance counts as
            // unchanged.
            if (colorSpace == this.state.getStrokeColorSpace())
            {
                return;
            }

            this.state.setStrokeColorSpace(colorSpace);
        }
        else
        {
            if (colorSpace == this.state.getFillColorSpace())
            {
                return;
            }

            this.state.setFillColorSpace(colorSpace);
        }

        stream.writeOperatorLine("/{0} {1}", colorSpace.getName(), stroke ? "CS" : "cs");
    }

    public void setColor(DrawColor color, boolean stroke, ContentStream stream) throws Exception
    {
        if (stroke)
        {
            // The call is skipped only when the tracked space is already RGB and the color
            // matches. Otherwise RG or rg is written, which also selects the RGB space, so the
            // tracked space is updated to match.
            if (this.state.getStrokeColorSpace() == ColorSpace.rgb() && DrawColor.isSameColor(color, this.state.getStrokeColor()))
            {
                return;
            }

            this.state.setStrokeColorSpace(ColorSpace.rgb());
            this.state.setStrokeColor(color);
        }
        else
        {
            if (this.state.getFillColorSpace() == ColorSpace.rgb() && DrawColor.isSameColor(color, this.state.getFillColor()))
            {
                return;
            }

            this.state.setFillColorSpace(ColorSpace.rgb());
            this.state.setFillColor(color);
        }

        if (color.getAlpha() < 255)
        {
            // The new ExtGState carries both alphas, so the channel not being set keeps its
            // current value. For example, alpha 128 gives 128/255, about 0.502, for this channel.
            ExtGState extGState = context.getPalette().createExtGState();
            float alpha = ((float)color.getAlpha()) / 255F;

            if (stroke)
            {
                this.state.setStrokeAlpha(alpha);
            }
            else
            {
                this.state.setFillAlpha(alpha);
            }

            extGState.setAlphaStroke(this.state.getStrokeAlpha());
            extGState.setAlphaFill(this.state.getFillAlpha());
                
            applyExtGState(extGState, stream);

            alphaUsed = true;
        }
        else if (isTransparent())
        {
            // An opaque color after earlier transparency resets only this channel's alpha to 1;
            // the other channel keeps its value through the new ExtGState.
            ExtGState extGState = context.getPalette().createExtGState();

            if (stroke)
            {
                this.state.setStrokeAlpha(1);
            }
            else
            {
                this.state.setFillAlpha(1);
            }

            extGState.setAlphaStroke(this.state.getStrokeAlpha());
            extGState.setAlphaFill(this.state.getFillAlpha());

            applyExtGState(extGState, stream);
        }

        stream.writeOperatorLine("{0} {1}", ContentStreamWriter.formatColor(color), stroke ? "RG" : "rg");
    }

    public void setTextLeading(float value, ContentStream stream) throws Exception
    {
        // The comparison is exact, so any float difference at all writes a new TL.
        if (value == this.state.getTextLeading())
        {
            return;
        }

        this.state.setTextLeading(value);
        stream.writeOperatorLine("{0} TL", ContentStreamWriter.formatFloat(value));
    }

    public void setFont(FontFace font, float size, ContentStream stream) throws Exception
    {
        // The font is compared by reference and the size exactly; a change in either one rewrites
        // both in a single Tf.
        if (font == this.state.getFont() && size == this.state.getFontSize())
        {
            return;
        }

        this.state.setFont(font);
        this.state.setFontSize(size);
        stream.writeOperatorLine("/{0} {1} Tf", font.getName(), ContentStreamWriter.formatFloat(size));
    }

    public void setTextRenderMode(int value, ContentStream stream) throws Exception
    {
        if (value == this.state.getTextRenderMode())
        {
            return;
        }

        this.state.setTextRenderMode(value);
        stream.writeOperatorLine("{0} Tr", IntFormatter.formatInt(value));
    }

    public void setCharSpacing(float value, ContentStream stream) throws Exception
    {
        if (value == this.state.getCharSpacing())
        {
            return;
        }

        this.state.setCharSpacing(value);
        stream.writeOperatorLine("{0} Tc", ContentStreamWriter.formatFloat(value));
    }

    public void setLineWidth(float value, ContentStream stream) throws Exception
    {
        if (value == this.state.getLineWidth())
        {
            return;
        }

        this.state.setLineWidth(value);
        stream.writeOperatorLine("{0} w", ContentStreamWriter.formatFloat(value));
    }

    public void setLineCap(int value, ContentStream stream) throws Exception
    {
        if (value == this.state.getLineCap())
        {
            return;
        }

        this.state.setLineCap(value);
        stream.writeOperatorLine("{0} J", IntFormatter.formatInt(value));
    }

    public void setLineJoin(int value, ContentStream stream) throws Exception
    {
        if (value == this.state.getLineJoin())
        {
            return;
        }

        this.state.setLineJoin(value);
        stream.writeOperatorLine("{0} j", IntFormatter.formatInt(value));
    }

    public void setMiterLimit(float value, ContentStream stream) throws Exception
    {
        if (value == this.state.getMiterLimit())
        {
            return;
        }

        this.state.setMiterLimit(value);
        stream.writeOperatorLine("{0} M", ContentStreamWriter.formatFloat(value));
    }

    private static void applyExtGState(ExtGState extGState, ContentStream stream) throws Exception
    {
        stream.writeOperatorLine("/{0} gs", extGState.getName());
    }

    public RectangleF transformBounds(RectangleF rect)
    {
        // The top-left and bottom-right corners are transformed, and the result is the
        // axis-aligned box between them. For example, a y-flip that takes (0,0) and (10,5) to
        // (0,0) and (10,-5) gives left 0, top -5, width 10 and height 5.
        PointF[] pointArray = new PointF[2];
        pointArray[0] = new PointF(rect.getLeft(), rect.getTop());
        pointArray[1] = new PointF(rect.getRight(), rect.getBottom());

        state.getMatrix().transform(pointArray);

        return new RectangleF(Math.min(pointArray[0].getX(), pointArray[1].getX()), 
            Math.min(pointArray[0].getY(), pointArray[1].getY()), 
            Math.abs(pointArray[0].getX() - pointArray[1].getX()), 
            Math.abs(pointArray[0].getY() - pointArray[1].getY()));
    }

    public PointF transformPoint(PointF pt)
    {
        return state.getMatrix().transform(pt);
    }

    public GraphicsState getState()
    {
        return this.state;
    }

    public boolean isTransparent()
    {
        // True when either alpha is below 1; setColor uses this to decide whether an opaque color
        // must reset alpha.
        return this.state.getFillAlpha() < 1 || this.state.getStrokeAlpha() < 1;
    }
}
