package com.aspose.diagram;

/**
 * NEARESTPOINTONPATH node; all its behaviour comes from FunctionFormula.
 */
class NearestPointOnPathFormula extends FunctionFormula
{
	public NearestPointOnPathFormula()
	{
		super(3, "NEARESTPOINTONPATH", 1073742065);
	}
}
