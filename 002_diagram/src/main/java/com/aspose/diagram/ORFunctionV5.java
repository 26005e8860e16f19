/*
 * OR constant with code 16414, either read from data at pos or built directly.
 */
package com.aspose.diagram;

class ORFunctionV5 extends ConstantWithDataBase
{
    public ORFunctionV5(byte[] data, int pos)
    {
        super(data, pos, "OR", 16414);
    }

    public ORFunctionV5()
    {
        super("OR", 16414);
    }
}
