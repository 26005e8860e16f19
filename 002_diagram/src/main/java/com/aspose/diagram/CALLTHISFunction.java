/*
 * Defines the CALLTHIS function token with code 0x4000009B, built either from bytes or by name.
 */
package com.aspose.diagram;

class CALLTHISFunction extends FunctionToken
{
    public CALLTHISFunction(byte[] b, int id) throws Exception  
    {
    	super(b, id, "CALLTHIS", 0x4000009B);
    }

  
    public CALLTHISFunction() {
		super("CALLTHIS", 0x4000009B);
	}

}
