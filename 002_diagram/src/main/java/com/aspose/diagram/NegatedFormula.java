/*
 * Looks up a named variable's value and returns it negated when enabled is true, or unchanged
 * otherwise.
 */
package com.aspose.diagram;

class NegatedFormula
		extends NamedFlagValue
{
	public NegatedFormula(String name, boolean enabled)
	{
		super(name, enabled);
	}

	@Override
	public double evaluate(VariableTable keys, FormulaArgs options)
	{
		double retval = keys.getValue(this.value);
		if (this.enabled)
		{
			retval = -retval;
		}

		return retval;
	}
}
