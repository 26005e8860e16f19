/*
 * Defines LOWER as a FunctionFormula: it passes 1, the name LOWER and code 0x40000099, which is
 * 1073741977.
 */
package com.aspose.diagram;

class LOWERFunction extends FunctionFormula
{
	public LOWERFunction()
	{
		super(1, "LOWER", 0x40000099);
	}
}
