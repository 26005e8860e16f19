package com.aspose.diagram;

/**
 * Fixed MANAGER name and code 16562; no behaviour of its own.
 */
class ManagerFunction extends FormulaFunction
{
	public ManagerFunction()
	{
		super(0, "MANAGER", 16562);
	}
}
