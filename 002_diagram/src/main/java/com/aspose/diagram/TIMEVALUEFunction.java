/*
 * Defines the TIMEVALUE token with one fixed code, read from bytes at a position or built without
 * data.
 */
package com.aspose.diagram;

class TIMEVALUEFunction extends FunctionToken
{
    public TIMEVALUEFunction(byte[] data, int pos) throws Exception
    {
        super(data, pos, "TIMEVALUE", 1073741965);
    }

    public TIMEVALUEFunction()
    {
        super("TIMEVALUE", 1073741965);
    }
}
