/*
 * Describes how a line is drawn: a private copy of a brush, a width, and integer dash, cap and
 * join codes, turned into a java.awt BasicStroke by createStroke. dashType and dashPattern move
 * together: setDashType picks one of the preset arrays, and setDashPattern stores a custom array
 * and switches the type to 5. createStroke picks presets by dashType and reads dashPattern only
 * for type 5. Presets are used as given, while a custom pattern is scaled by the width when the
 * stroke is built. Width and joinStyle must therefore be set before createStroke to take effect.
 */
package com.aspose.diagram.graphics;

import com.aspose.diagram.Color;
import com.aspose.diagram.codec.DiagramException;
import com.aspose.diagram.paint.FillBrush;
import com.aspose.diagram.paint.PatternFill;
import com.aspose.diagram.paint.Transform2D;

import java.awt.BasicStroke;
import java.awt.Stroke;

public class Pen
{
    private PaintSource brush;
    private float width;
    private int dashType;
    private int capRaw;
    private int arrowType;
    private int joinStyle;
    private int lineEnd;
    private int capStyle;
    private float miterLimit;
    private Transform2D image;
    private float dashLength;
    /**
     * The preset arrays are static and shared by every pen, and getDashPattern hands them out
     * directly.
     */
    private static float[] NO_DASH = new float[] {};
    private static float[] DASH_3_1 = new float[] { 3.0f, 1.0f };
    private static float[] DASH_1_1 = new float[] { 1.0f, 1.0f };
    private static float[] DASH_3_1_1_1 = new float[] { 3.0f, 1.0f, 1.0f, 1.0f };
    private static float[] DASH_3_1_1_1_1_1 = new float[] { 3.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f };
    private float[] dashPattern;
    private float[] compoundArray;

    

    public Pen(PaintSource brush)
    {
        this(brush, 1.0f);
    }

    public Pen(Color color)
    {
        this(color, 1.0f);
    }
    
    public Pen(Color color, float width)
    {
        this(new SolidBrush(color), width);
    }

    

    /**
     * The pen keeps what copy() returns, not the caller's brush; for a SolidBrush that is a new
     * brush with the same ARGB. A null paintSource throws NullPointerException here.
     */
    public Pen(PaintSource paintSource, float width)
    {
        this.brush = (PaintSource) paintSource.copy();
        this.width = width;
        this.dashType = 0;
        this.capRaw = 0;
        this.arrowType = 0;
        this.joinStyle = 0;
        this.lineEnd = 0;
        this.capStyle = 0;
        // BasicStroke rejects a miter limit below 1, so the default of 10 lets a fresh pen build a
        // stroke.
        this.miterLimit = 10f;
        this.image = new Transform2D();
        this.dashPattern = NO_DASH;
    }

    
    public int getLineEnd()
    {
        return this.lineEnd;
    }

    
    public void setLineEnd(int value)
    {
        this.lineEnd = value;
    }

    
    public PaintSource getBrush()
    {
        return this.brush;
    }

    /**
     * A FillBrush reports its start color, and any other brush kind yields Color.getEmpty().
     */
    public Color getColor()
    {
        if (this.brush instanceof SolidBrush)
        {
            return ((SolidBrush) this.brush).getColor();
        }
        else if (this.brush instanceof FillBrush)
        {
            return ((FillBrush) this.brush).getStartColor();
        }
        return Color.getEmpty();
    }

    
    public int getArrowType()
    {
        return this.arrowType;
    }

    
    public void setArrowType(int value)
    {
        this.arrowType = value;
    }

    
    public float getDashLength()
    {
        return this.dashLength;
    }

    
    public void setDashLength(float value)
    {
        this.dashLength = value;
    }

    
    public float[] getDashPattern()
    {
        return this.dashPattern;
    }

    
    public void setDashPattern(float[] value)
    {
        this.dashPattern = value;
        // A null pattern means solid (type 0); any array, even an empty one, means type 5. The
        // array is kept, not copied.
        dashType = this.dashPattern == null ? 0 : 5;
    }

    
    /**
     * The compound line of the pen: pairs of offsets (0 to 1 across the width) where each of its
     * parallel lines starts and ends. The array is kept as given, not copied.
     */
    public void setCompoundArray(float[] value)
    {
        this.compoundArray = value;
    }

    public float[] getCompoundArray()
    {
        return this.compoundArray;
    }

    public int getDashType()
    {
        return this.dashType;
    }

    
    public void setDashType(int value)
    {
        this.dashType = value;
        // Any value outside 1 to 4 resets the pattern to NO_DASH but keeps the value. So
        // setDashType(5) leaves an empty custom pattern, and createStroke then draws solid.
        switch (value)
        {
            case 1:
                this.dashPattern = DASH_3_1;
                break;
            case 2:
                this.dashPattern = DASH_1_1;
                break;
            case 3:
                this.dashPattern = DASH_3_1_1_1;
                break;
            case 4:
                this.dashPattern = DASH_3_1_1_1_1_1;
                break;
            case 0:
            default:
                this.dashPattern = NO_DASH;
                break;
        }
    }

    
    public void setCapRaw(int value)
    {
        this.capRaw = value;
    }

    
    public int getCapRaw()
    {
        return this.capRaw;
    }

    
    public void setJoinStyle(int value)
    {
        this.joinStyle = value;
    }

    
    public int getJoinStyle()
    {
        return this.joinStyle;
    }

    
    public void setCapStyle(int value)
    {
        this.capStyle = value;
    }

    
    public int getCapStyle()
    {
        return this.capStyle;
    }


    public void setMiterLimit(float value)
    {
        this.miterLimit = value;
    }

    
    public float getMiterLimit()
    {
        return this.miterLimit;
    }

    


    public void setWidth(float value)
    {
        this.width = value;
    }

    
    public float getWidth()
    {
        return this.width;
    }

    


    public void setBrushType(float[] value)
    {
    }

    public float[] getDashes()
    {
        throw new DiagramException("");
    }


    
    
    
  
    /**
     * Checks run in this order: SolidBrush 0, FillBrush 4, TexturePaintSpec 2, PatternFill 1. Any
     * other brush throws.
     */
    public int getBrushType()
    {
        if (this.brush instanceof SolidBrush)
        {
            return 0;
        }
        if (this.brush instanceof FillBrush)
        {
            return 4;
        }
        if (this.brush instanceof TexturePaintSpec)
        {
            return 2;
        }
        if (this.brush instanceof PatternFill)
        {
            return 1;
        }
        throw new IllegalArgumentException("invalid brush");
    }

    public Stroke createStroke()
    {
        float[] dashArray = null;
        switch (dashType)
        {
            case 0:
                dashArray = NO_DASH;
                break;
            // Presets for types 1 to 4 are not multiplied by the width, so their lengths stay in
            // user-space units whatever the width.
            case 1:
                dashArray = DASH_3_1;
                break;
            case 2:
                dashArray = DASH_1_1;
                break;
            case 3:
                dashArray = DASH_3_1_1_1;
                break;
            case 4:
                dashArray = DASH_3_1_1_1_1_1;
                break;
            case 5:
                // Example with pattern {3, 1} and width 2: with joinStyle 0 it becomes {6, 2}.
                // Otherwise the dash shrinks by one width and the gap grows by one, giving {4, 4}.
                // Square or round caps add half a width at each dash end, so the drawn dash is
                // back to 6 and the gap to 2.
                if (this.dashPattern != null)
                {
                    dashArray = new float[this.dashPattern.length];
                    for (int i = 0; i < this.dashPattern.length; i++)
                    {
                        if (this.joinStyle == 0)
                        {
                            dashArray[i] = this.dashPattern[i] * this.width;
                        }
                        else if ((i & 1) == 0)
                        {
                            // With width 0 the caps add nothing to offset, and entries are divided
                            // by 100 instead, so {3, 1} becomes {0.03, 0.01}.
                            if (this.width == 0f)
                            {
                                dashArray[i] = this.dashPattern[i] / 100f;
                            }
                            else
                            {
                                dashArray[i] = this.dashPattern[i] * this.width - this.width;
                            }
                            // A dash that comes out negative is forced to 0.
                            if (dashArray[i] < 0f)
                            {
                                dashArray[i] = 0f;
                            }
                        }
                        else if (this.width == 0f)
                        {
                            dashArray[i] = this.dashPattern[i] / 100f;
                        }
                        else
                        {
                            dashArray[i] = this.dashPattern[i] * this.width + this.width;
                        }
                    }
                }
                break;
            default:
                dashArray = NO_DASH;
                break;
        }
           

        // capStyle feeds the stroke's join, joinStyle feeds the stroke's cap
        int join = BasicStroke.JOIN_MITER;
        switch (this.capStyle)
        {
            case 0:
            case 3:
                join = BasicStroke.JOIN_MITER;
                break;
            case 1:
                join = BasicStroke.JOIN_BEVEL;
                break;
            case 2:
                join = BasicStroke.JOIN_ROUND;
                break;
            default:
                break;
        }
        // Unknown joinStyle values keep round caps, and unknown capStyle values keep the miter
        // join set above.
        int cap = BasicStroke.CAP_ROUND;
        switch (this.joinStyle)
        {
            case 0:
                cap = BasicStroke.CAP_BUTT;
                break;
            case 1:
            case 20:
                cap = BasicStroke.CAP_SQUARE;
                break;
            case 2:
            case 18:
                cap = BasicStroke.CAP_ROUND;
                break;
            default:
                break;
        }
        // Dash type 0 or an empty pattern builds a solid stroke with no dash array.
        if (dashType != 0 && dashArray.length > 0)
            return new BasicStroke(width, cap, join, miterLimit, dashArray, 0.0f);
        else
            return new BasicStroke(width, cap, join, miterLimit);
    }
}
