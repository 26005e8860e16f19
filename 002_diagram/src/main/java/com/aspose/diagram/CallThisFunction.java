package com.aspose.diagram;

/**
 * The CALLTHIS token. Both constructors use the code 0x4000009B.
 */
class CallThisFunction extends FunctionToken
{
    public CallThisFunction(byte[] b, int id) throws Exception  
    {
    	super(b, id, "CALLTHIS", 0x4000009B);
    }

  
    public CallThisFunction() {
		super("CALLTHIS", 0x4000009B);
	}

}
