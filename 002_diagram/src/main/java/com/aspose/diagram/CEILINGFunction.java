/*
 * Defines the formula function token for CEILING. It is built either by parsing a byte buffer at a
 * position or as an empty token, and both ways pass the same name and fixed code to FunctionToken.
 */
package com.aspose.diagram;

//--------------------------------------------------------------------------
// <summary>
//  Function CEILING.
// </summary>
//--------------------------------------------------------------------------

class CEILINGFunction extends FunctionToken {

    public CEILINGFunction(byte[] data, int dataPos) throws Exception {
        super(data, dataPos, "CEILING", 0x4000005F);
    }

    public CEILINGFunction() {
        super("CEILING", 0x4000005F);
    }

}
