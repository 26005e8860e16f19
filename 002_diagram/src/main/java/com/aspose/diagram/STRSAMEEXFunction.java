/*
 * Defines the STRSAMEEX formula function with code 0x400000C4, passing 4 first.
 */
package com.aspose.diagram;

class STRSAMEEXFunction  extends FunctionFormula
{


	public STRSAMEEXFunction()
{
	super(4, "STRSAMEEX", 0x400000C4);
}

}
