/*
 * SECOND formula token, built either from a buffer at an offset or directly, with one fixed code.
 */
package com.aspose.diagram;

class SECONDFunction extends FunctionToken
{
    public SECONDFunction(byte[] buffer, int offset) throws Exception
    {
        super(buffer, offset, "SECOND", 1073741969);
    }

    public SECONDFunction()
    {
        super("SECOND", 1073741969);
    }
}
