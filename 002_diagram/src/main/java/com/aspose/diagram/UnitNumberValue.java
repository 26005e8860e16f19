package com.aspose.diagram;

import com.aspose.diagram.StringHelper;

class UnitNumberValue extends NumberValue {
    public UnitNumberValue(final byte[] chunk, final int position) throws Exception {
        super(chunk, position);
    }
    public UnitNumberValue(final double v) {
    	// The base value is overwritten on the next line; this call only fixes the length at 9.
    	super(0.0);
    	// The value is stored after conversion from unit code 4. format converts it
    	// back with the same code and appends "NM".
    	this.setValue(ValueConverter.scaledUnitsToInches(v, 4));
    }
    
    /**
     * <para>Returns string formula representation.</para>
     * @param options Formatting options.
     * @return <para>String formula representation.</para>
     */
    @Override
    public String format(final String... options) {
    	double v = ValueConverter.inchesToScaledUnits(this.getValue(), 4);
    	return StringHelper.format("{0}{1}", new Object[]{ValueConverter.formatNumber(v), "NM"});
    }

    @Override
	public byte[] toBytes() throws Exception {
		byte[] res = new byte[this.getLength()];
		// Token byte 76, not NumberValue's 32, so this value serializes differently from a plain
		// number.
		res[0] = (byte)76;
		byte[] r = ByteReader.getDoubleBytes(this.getValue());
    	System.arraycopy(r, 0, res, 1, r.length);
    	return res;
	}
        
}
