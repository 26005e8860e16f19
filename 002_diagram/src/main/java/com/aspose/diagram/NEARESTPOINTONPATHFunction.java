/*
 * NEARESTPOINTONPATH entry: a FunctionFormula given 3, its name and code, nothing overridden.
 */
package com.aspose.diagram;

class NEARESTPOINTONPATHFunction extends FunctionFormula
{
	public NEARESTPOINTONPATHFunction()
	{
		super(3, "NEARESTPOINTONPATH", 1073742065);
	}
}
