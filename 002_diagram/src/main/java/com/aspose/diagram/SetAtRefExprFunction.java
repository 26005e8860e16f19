package com.aspose.diagram;

/**
 * Formula function SETATREFEXPR; it can be built with or without tag data.
 */
class SetAtRefExprFunction extends ConstantWithDataBase
{	
	public SetAtRefExprFunction(byte[] tag,  int kind)
	{		
		super(tag, kind, "SETATREFEXPR", 0x40d9);
	}
	public SetAtRefExprFunction()
	{		
		super("SETATREFEXPR", 0x40d9);
	}

}
