/*
 * Both constructors give ConstantWithDataBase CONTAINERMEMBERCOUNT and code 0x40F7; one also
 * passes a byte stream and offset.
 */
package com.aspose.diagram;

class CONTAINERMEMBERCOUNTFunctionV5 extends ConstantWithDataBase
{
    public CONTAINERMEMBERCOUNTFunctionV5(byte[] stream, int offset)
    {
        super(stream, offset, "CONTAINERMEMBERCOUNT", 0x40F7);
    }

    public CONTAINERMEMBERCOUNTFunctionV5()
    {
        super("CONTAINERMEMBERCOUNT", 0x40F7);
    }
}
