/*
 * IS1D function token, built from data at pos or bare; both constructors pass the same name and
 * code.
 */
package com.aspose.diagram;

class IS1DFunction extends FunctionToken
{
    public IS1DFunction(byte[] data, int pos) throws Exception
    {
        super(data, pos, "IS1D", 1073742077);
    }

    public IS1DFunction()
    {
        super("IS1D", 1073742077);
    }
}
