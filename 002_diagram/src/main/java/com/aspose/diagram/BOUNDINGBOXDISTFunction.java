/*
 * Function token BOUNDINGBOXDIST, either read from data at pos or built empty; both forms share
 * one name and code.
 */
package com.aspose.diagram;

class BOUNDINGBOXDISTFunction extends FunctionToken
{
    public BOUNDINGBOXDISTFunction(byte[] data, int pos) throws Exception
    {
        super(data, pos, "BOUNDINGBOXDIST", 1073742059);
    }

    public BOUNDINGBOXDISTFunction()
    {
        super("BOUNDINGBOXDIST", 1073742059);
    }
}
