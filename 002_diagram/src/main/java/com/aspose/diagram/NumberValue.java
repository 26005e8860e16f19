package com.aspose.diagram;

/**
 * <para>Represents numeric constant.</para>
 */
class NumberValue extends IntRange {

	private double value;

	/**
	 * <para>Initializes a new instance of the NumberValue class.</para>
	 * @param chunk <para>Data chunk to initialize instance.</para>
	 * @throws Exception <para>There are some reading array errors were occurred.</para>
	 */
	public NumberValue(final byte[] chunk, final int position) throws Exception {
		// Nine bytes: one token byte followed by the 8-byte double.
		super(9);

		// The double is read only when the chunk holds bytes up to position + 8. For example,
		// position 4 needs at least 13 bytes. A shorter chunk leaves the value at 0.0.
		if (chunk.length > position + 8)
			this.setValue(ByteReader.readDouble(chunk, position + 1));
	}

	public NumberValue(final double value) {
		super(9);
		this.setValue(value);
	}
	
	public NumberValue(final double value, final int length) {
		super(length);
		this.setValue(value);
	}

	/**
	 * <para>Gets value.</para>
	 * @return <para>Value.</para>
	 */
	public double getValue() {
		return this.value;
	}

	/**
	 * <para>Sets value.</para>
	 * @param value <para>Value</para>
	 */
	public void setValue(final double value) {
		this.value = value;
	}

	/**
	 * <para>Returns string formula representation.</para>
	 * @return <para>String formula representation.</para>
	 */
	@Override
	public String format(final String... options) {
		return ValueConverter.formatNumber(this.getValue());
	}

	@Override
	public byte[] toBytes() throws Exception {
		byte[] res = new byte[this.getLength()];
		// Token byte 32 comes first and the double bytes follow from offset 1. getLength() must
		// therefore be at least one plus the double's byte count.
		res[0] = (byte)32;
		byte[] v = ByteReader.getDoubleBytes(value);
		System.arraycopy(v, 0, res, 1, v.length);
		return res;
	}
	
	/**
     * <para>Computes formula value at given offset.</para>
     * @param args Formula arguments.
     * @return Formula value at given offset.
     */ 
	@Override
	public SeriesData evaluate(final SeriesData... args) {
		// The result is constant, and the arguments are ignored.
		return new SeriesData(0, this.getValue());
	}
	
	/**
     * <para>Gets formula element data to stack.</para>
     * @param stream Formula elements iterator.
     * @param stack Stack to put formula elements to.
     */
	@Override
	public void accept(final ExpressionItemCollection stream, final FormulaStack stack) {
		// Only the stream receives this element; the stack is left untouched.
		stream.addItem(this);
	}
}
