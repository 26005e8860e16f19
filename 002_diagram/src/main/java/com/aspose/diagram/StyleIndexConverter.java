package com.aspose.diagram;

class StyleIndexConverter extends BaseReader
{
	private VarStyleIndexes style;

	/// <summary>
	/// Creates new instance of StyleIndexConverter.
	/// </summary>
	/// <param name="style">Reference to style parameters</param>
	/// <param name="reader">Reference to the reader.</param>
	public StyleIndexConverter(VarStyleIndexes style, ReaderContext reader)
	{
		super(style.getStyle(), reader);
		this.style = style;
		
	}

	@Override
	protected void loadAttributes()
	{
		style.setSecondIndex(getAttributeReader().readInt("fillIdx", style.getSecondIndex()));
		style.setThirdIndex(getAttributeReader().readInt("lineIdx", style.getThirdIndex()));
		style.setFourthIndex(getAttributeReader().readInt("effectIdx", style.getFourthIndex()));
		style.setFifthIndex(getAttributeReader().readInt("fontIdx", style.getFifthIndex()));
	}
}
