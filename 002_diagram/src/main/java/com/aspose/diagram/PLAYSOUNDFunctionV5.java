/*
 * Defines the PLAYSOUND entry as a ConstantWithDataBase, read from data at an offset or built
 * empty.
 */
package com.aspose.diagram;

class PLAYSOUNDFunctionV5 extends ConstantWithDataBase
{
    public PLAYSOUNDFunctionV5(byte data[], int cont)
    {
        super(data, cont, "PLAYSOUND", 16513);
    }

    public PLAYSOUNDFunctionV5()
    {
        super("PLAYSOUND", 16513);
    }
}
