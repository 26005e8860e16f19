/*
 * A function token named CONTAINERCOUNT with a fixed code. One constructor parses it from bytes at
 * an offset and the other builds it directly; tokenType reports 123 for both.
 */
package com.aspose.diagram;

class CONTAINERCOUNTFunction extends FunctionToken
{
    public CONTAINERCOUNTFunction(byte[] bytes, int offset) throws Exception
    {
        super(bytes, offset, "CONTAINERCOUNT", 0x400000F6);
    }

    public CONTAINERCOUNTFunction()
    {
        super("CONTAINERCOUNT", 0x400000F6);
    }

    @Override
    protected byte tokenType()
    {
        return 123;
    }
}
