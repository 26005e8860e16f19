/*
 * PATHLENGTH constant with code 16622; one constructor reads it from data at pos, the other builds
 * it without data.
 */
package com.aspose.diagram;

class PATHLENGTHFunctionV5 extends ConstantWithDataBase
{
    public PATHLENGTHFunctionV5(byte[] data, int pos)
    {
        super(data, pos, "PATHLENGTH", 16622);
    }

    public PATHLENGTHFunctionV5()
    {
        super("PATHLENGTH", 16622);
    }
}
