/*
 * Names CONTAINERCOUNT with code 16630, built from bytes at an index or with none.
 */
package com.aspose.diagram;

class CONTAINERCOUNTFunctionV5 extends ConstantWithDataBase
{
	public CONTAINERCOUNTFunctionV5(byte[] data, int idx)
	{
		super(data, idx, "CONTAINERCOUNT", 16630);
	}

	public CONTAINERCOUNTFunctionV5()
	{
		super("CONTAINERCOUNT", 16630);
	}
}
