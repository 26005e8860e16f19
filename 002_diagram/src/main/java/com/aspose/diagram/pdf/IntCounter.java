package com.aspose.diagram.pdf;

public class IntCounter implements PdfValue
{
	private int value;

	@Override
	public int getValue() 
	{
		return value;
	}
	
	@Override
	public void setValue(int value) 
	{
		this.value = value;
	}
	
	/**
	 * The limit is fixed at 10, and setValue does not check values against it.
	 */
	@Override
	public int getLimit() 
	{
		return 10;
	}
}
