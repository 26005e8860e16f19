/*
 * Defines the POINTALONGPATH formula token, built either by parsing a buffer at an offset or
 * without one, with the same name and code in both cases.
 */
package com.aspose.diagram;

class POINTALONGPATHFunction extends FunctionToken
{
    public POINTALONGPATHFunction(byte[] buffer, int offset) throws Exception
    {
        super(buffer, offset, "POINTALONGPATH", 1073742063);
    }

    public POINTALONGPATHFunction()
    {
        super("POINTALONGPATH", 1073742063);
    }
}
