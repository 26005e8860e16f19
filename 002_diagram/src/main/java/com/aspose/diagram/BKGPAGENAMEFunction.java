/*
 * Builds a FunctionToken named BKGPAGENAME, either from a buffer and offset or with neither.
 * Unlike the AND, ARG and BOUND tokens, it also overrides tokenType to return 123.
 */
package com.aspose.diagram;

class BKGPAGENAMEFunction extends FunctionToken
{
    public BKGPAGENAMEFunction(byte[] buffer, int offset) throws Exception
    {
        super(buffer, offset, "BKGPAGENAME", 1073742006);
    }

    public BKGPAGENAMEFunction()
    {
        super("BKGPAGENAME", 1073742006);
    }

    @Override
    protected byte tokenType()
    {
        return 123;
    }
}
