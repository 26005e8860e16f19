/*
 * STRSAME function token, read from data at pos or built bare; both pass one name and code.
 */
package com.aspose.diagram;

class STRSAMEFunction extends FunctionToken
{
    public STRSAMEFunction(byte[] data, int pos) throws Exception
    {
        super(data, pos, "STRSAME", 1073742019);
    }

    public STRSAMEFunction()
    {
        super("STRSAME", 1073742019);
    }
}
