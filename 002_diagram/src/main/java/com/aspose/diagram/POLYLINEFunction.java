package com.aspose.diagram;

/**
 * POLYLINE function call of the default table; NURBS shares its layout.
 */
class POLYLINEFunction extends FunctionToken
{
    public POLYLINEFunction(byte[] data, int index) throws Exception
    {
        super(data, index, "POLYLINE", 1073741983);
    }

    public POLYLINEFunction(byte[] data, int index, String name, int entry) throws Exception
    {
        super(data, index, name, entry);
    }

    public POLYLINEFunction(int identifier, String name, int entry)
    {
        super(identifier, name, entry);
    }

    public POLYLINEFunction()
    {
        this(9, "POLYLINE", 1073741983);
    }

    /**
     * Takes the scale of each segment until one of them has a precision, which marks the result
     * with precision 2.
     */
    @Override
    public SeriesData evaluate(SeriesData... segments)
    {
        SeriesData data = new SeriesData(1);
        data.setValues(new double[segments.length]);

        for (int i = 0; i < segments.length; i++)
        {
            SeriesData item = segments[i];
            if (item.getPrecision() != 0)
            {
                data.setPrecision(2);
                break;
            }

            data.getValues()[i] = item.getScale();
        }

        return data;
    }

    @Override
    public void accept(ExpressionItemCollection items, FormulaStack stack)
    {
        stack.push(this);
    }
}
