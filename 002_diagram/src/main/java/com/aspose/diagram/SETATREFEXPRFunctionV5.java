/*
 * Builds SETATREFEXPR on ConstantWithDataBase, either from a byte array and int with name and
 * code, or from name and code alone.
 */
package com.aspose.diagram;

class SETATREFEXPRFunctionV5 extends ConstantWithDataBase
{	
	public SETATREFEXPRFunctionV5(byte[] tag,  int kind)
	{		
		super(tag, kind, "SETATREFEXPR", 0x40d9);
	}
	public SETATREFEXPRFunctionV5()
	{		
		super("SETATREFEXPR", 0x40d9);
	}

}
