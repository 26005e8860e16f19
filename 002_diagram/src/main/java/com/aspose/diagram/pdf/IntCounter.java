/*
 * Holds one int that serves as this record's index through the IndexedRecord getter and setter.
 */
package com.aspose.diagram.pdf;

public class IntCounter implements IndexedRecord
{
	private int value;

	@Override
	public int getIndex() 
	{
		return value;
	}
	
	@Override
	public void setIndex(int value) 
	{
		this.value = value;
	}
	
	/**
	 * The record type is fixed at 10.
	 */
	@Override
	public int getRecordType() 
	{
		return 10;
	}
}
