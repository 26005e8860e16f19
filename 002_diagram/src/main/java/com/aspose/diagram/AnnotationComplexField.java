/*
 * A complex-field formula whose text comes from the pattern "Annotation.{0}{1}"; both constructors
 * pass their arguments unchanged to ComplexFieldFormula.
 */
package com.aspose.diagram;

class AnnotationComplexField extends ComplexFieldFormula
{
	public AnnotationComplexField(byte[] formula, int startOffset, ComplexFieldsFactory factory)
	{
		super(formula, startOffset, factory);
	}
	
	public AnnotationComplexField(int pageIndex, int row, int startOffset, ComplexFieldsFactory factory)
	{
	    super(pageIndex, row, startOffset, factory);
	}
	
	@Override
	protected String getFormatPattern()
	{
		return "Annotation.{0}{1}";
	}

}
