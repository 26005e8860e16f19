package com.aspose.diagram;

/**
 * Record for polyline function call.
 *
 */
class POLYLINEFunctionV5 extends ConstantWithDataBase {
	
		/**
	     * Initializes new instance of POLYLINEFunctionV5 class.
	     * @param data The data.
	     * @param index The index.
	     */
	    public POLYLINEFunctionV5(byte[] data, int index)
	    {
	    	super(data, index, "POLYLINE", 0x409F);
	    }

	    public POLYLINEFunctionV5(byte[] data, int index, String name, int entry)
	    {
	    	super(data, index, name, entry);
	    }

	    public POLYLINEFunctionV5(int identifier, String index, int entry)
	    {
	    	super(identifier, index, entry);
	    }
	    
	    public POLYLINEFunctionV5() {
	    	// The default record uses identifier 8 and the name POLYLINE.
	    	this(8, "POLYLINE", 0x409F);
		}

		/**
	     * Combines scalar segments in one series.
	     * @param segments Source data segments.
	     * @return Line series.
	     */
		@Override
	    public SeriesData evaluate(SeriesData ... segments)
	    {
	        // Each segment's scale becomes one value. At the first segment with non-zero
	        // precision, precision is set to 2 and the loop stops, leaving later values 0. For
	        // example, three segments with the second flagged give [s0, 0, 0].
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

	    /**
	     * Visits the specified items.
	     * @param items Stack collection.
	     * @param stack The stack.
	     */
	    @Override
	    public void accept(ExpressionItemCollection items, FormulaStack stack)
	    {
	        stack.push(this);
	    }

		
}
