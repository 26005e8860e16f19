/*
 * A complex-field formula formatted with the pattern "Layers.{0}{1}"; both constructors pass their
 * arguments straight to ComplexFieldFormula.
 */
package com.aspose.diagram;

class LayersComplexField extends ComplexFieldFormula
{
	public LayersComplexField(byte[] formula, int startOffset, ComplexFieldsFactory factory)
	{
		super(formula, startOffset, factory);
	}
	
	public LayersComplexField(int pageIndex, int row, int startOffset, ComplexFieldsFactory factory)
	{
	    super(pageIndex, row, startOffset, factory);
	}
	
	@Override
	protected String getFormatPattern()
	{
		return "Layers.{0}{1}";
	}
}
