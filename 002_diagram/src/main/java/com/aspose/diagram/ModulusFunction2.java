package com.aspose.diagram;

class ModulusFunction2 extends FormulaFunction
{
	public ModulusFunction2()
	{
		// Registered under the name MODULUS with two arguments.
		super(2, "MODULUS", 16482);
	}
}
