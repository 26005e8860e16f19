/*
 * Builds a ConstantWithDataBase named BOUNDINGBOXRECT, either from data and a position or with
 * neither; both constructors pass the code 0x40EA.
 */
package com.aspose.diagram;

class BOUNDINGBOXRECTFunctionV5 extends ConstantWithDataBase
{
    public BOUNDINGBOXRECTFunctionV5(byte[] data, int pos)
    {
        super(data, pos, "BOUNDINGBOXRECT", 0x40EA);
    }

    public BOUNDINGBOXRECTFunctionV5()
    {
        super("BOUNDINGBOXRECT", 0x40EA);
    }
}
