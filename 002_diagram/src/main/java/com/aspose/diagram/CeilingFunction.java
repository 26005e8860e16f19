package com.aspose.diagram;

//--------------------------------------------------------------------------
// <summary>
//  Function CEILING.
// </summary>
//--------------------------------------------------------------------------

class CeilingFunction extends FunctionToken {

    /**
     * Both constructors pass the same name and code, so a parsed token and a newly built one
     * agree.
     */
    public CeilingFunction(byte[] data, int dataPos) throws Exception {
        super(data, dataPos, "CEILING", 0x4000005F);
    }

    public CeilingFunction() {
        super("CEILING", 0x4000005F);
    }

}
