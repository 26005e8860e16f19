/*
 * Holds line styling (weight, colour, pattern, rounded and dashed flags, and scale) and builds it
 * from a list of indexed values. fromRecords starts from the defaults and lets each recognised
 * index overwrite one or two fields, in list order. deepClone copies all six fields into a new
 * instance.
 */
package com.aspose.diagram;

import com.aspose.diagram.internal.system.DeepCloneable;
import com.aspose.diagram.runtime.system.DoubleConverter;

import java.util.ArrayList;

class LineFormat implements DeepCloneable
{
    private double weight;
    private int color;
    private int pattern;
    private boolean rounded;
    private boolean dashed;
    private double scale;

    public LineFormat()
    {
        weight = 1.0;
        // -16777216 is 0xFF000000, a value with only the top byte set.
        color = -16777216;
        pattern = 0;
        rounded = false;
        dashed = false;
        scale = 1.0;
    }

    public double getWeight()
    {
        return weight;
    }

    public void setWeight(double value)
    {
        weight = value;
    }

    public int getColor()
    {
        return color;
    }

    public void setColor(int value)
    {
        color = value;
    }

    public int getPattern()
    {
        return pattern;
    }

    public void setPattern(int value)
    {
        pattern = value;
    }

    public boolean isRounded()
    {
        return rounded;
    }

    public void setRounded(boolean value)
    {
        rounded = value;
    }

    public boolean isDashed()
    {
        return dashed;
    }

    public void setDashed(boolean value)
    {
        dashed = value;
    }

    public double getScale()
    {
        return scale;
    }

    public void setScale(double value)
    {
        scale = value;
    }

    @Override
    public Object deepClone()
    {
        // Every field is a primitive, so the copy shares no state with the source.
        LineFormat target = new LineFormat();
        target.setWeight(this.getWeight());
        target.setColor(this.getColor());
        target.setPattern(this.getPattern());
        target.setRounded(this.isRounded());
        target.setDashed(this.isDashed());
        target.setScale(this.getScale());
        return target;
    }

    public static LineFormat fromRecords(ArrayList records)
    {
        LineFormat lineFormat = new LineFormat();
        // Items are applied in list order, so a later item for a field overwrites an earlier one,
        // and indexes with no case are ignored. Each Integer cast throws ClassCastException if the
        // value has another type.
        for (IndexedValue item : (ArrayList<IndexedValue>) records)
        {
            switch (item.getIndex())
            {
                // Indexes 72 and 18 both set the colour, just as 144 and 21 both set the pattern.
                case 72:
                    lineFormat.setColor((Integer)item.getValue());
                    break;
                case 18:
                    lineFormat.setColor((Integer)item.getValue());
                    break;
                case 69:
                    // hundredths of a millimetre to pixels
                    lineFormat.setWeight(((Integer)item.getValue()) * 96.0 / 2540.0);
                    // Scale follows the new weight, so a scale from index 20 or 70 survives only
                    // if it comes later in the list. For example, 254 gives a weight and scale of
                    // 9.6.
                    lineFormat.setScale(lineFormat.getWeight());
                    break;
                case 20:
                    lineFormat.setScale(DoubleConverter.toDouble(item.getValue()));
                    break;
                case 70:
                    // The same conversion as index 69, but it sets the scale alone and leaves the
                    // weight unchanged.
                    lineFormat.setScale(((Integer)item.getValue()) * 96.0 / 2540.0);
                    break;
                case 144:
                    lineFormat.setPattern((Integer)item.getValue());
                    break;
                case 21:
                    lineFormat.setPattern((Integer)item.getValue());
                    break;
                case 19:
                    lineFormat.setWeight(DoubleConverter.toDouble(item.getValue()));
                    lineFormat.setScale(lineFormat.getWeight());
                    break;
                case 22:
                    applyFlags((Integer)item.getValue(), lineFormat);
                    break;
            }
        }
        return lineFormat;
    }

    private static void applyFlags(int i, LineFormat lineFormat)
    {
        // Bit 0 sets rounded and bit 1 sets dashed: 3 sets both, 2 sets only dashed, and all other
        // bits are ignored.
        lineFormat.setRounded((i & 1) != 0);
        lineFormat.setDashed((i & 2) != 0);
    }
}
