/*
 * A formula token for the SETATREFEXPR function with a fixed ID, built empty or parsed from bytes
 * at startIndex.
 */
package com.aspose.diagram;

class SETATREFEXPRFunction extends FunctionToken
{
    public SETATREFEXPRFunction(byte[] bytes, int startIndex)
        throws Exception
    {
        super(bytes, startIndex, "SETATREFEXPR", 1073742041);
    }

    public SETATREFEXPRFunction()
    {
        super("SETATREFEXPR", 1073742041);
    }
}
