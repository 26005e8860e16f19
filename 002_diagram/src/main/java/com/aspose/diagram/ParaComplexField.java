/*
 * Complex field whose only customization is the format pattern "Para.{0}{1}"; both constructors
 * pass their arguments straight to the base class.
 */
package com.aspose.diagram;

class ParaComplexField extends ComplexFieldFormula
{
	public ParaComplexField(byte[] data, int startIndex, ComplexFieldsFactory factory)
	{
		super(data, startIndex, factory);
	}

	public ParaComplexField(int fieldPos, int resultPos, int resultId, ComplexFieldsFactory factory)
	{
		super(fieldPos, resultPos, resultId, factory);
	}

	@Override
	protected String getFormatPattern()
	{
		return "Para.{0}{1}";
	}
}
