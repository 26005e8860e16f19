/*
 * Both constructors give the base the same name and code 16614.
 */
package com.aspose.diagram;

class EVALCELLFunctionV5 extends ConstantWithDataBase
{
    public EVALCELLFunctionV5(byte[] data, int pos)
    {
        super(data, pos, "EVALCELL", 16614);
    }

    public EVALCELLFunctionV5()
    {
        super("EVALCELL", 16614);
    }
}
