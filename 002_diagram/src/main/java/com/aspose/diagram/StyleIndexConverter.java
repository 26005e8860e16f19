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
	protected void readAttributes()
	{
		style.setSecondIndex(getReader().getIntAttribute("fillIdx", style.getSecondIndex()));
		style.setThirdIndex(getReader().getIntAttribute("lineIdx", style.getThirdIndex()));
		style.setFourthIndex(getReader().getIntAttribute("effectIdx", style.getFourthIndex()));
		style.setFifthIndex(getReader().getIntAttribute("fontIdx", style.getFifthIndex()));
	}
}
