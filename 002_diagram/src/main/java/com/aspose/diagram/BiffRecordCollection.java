package com.aspose.diagram;

/**
 A collection of items associated with a list stored in a binary record.
*/
class BiffRecordCollection extends Collection
{
	/**
	 * Returns the zero-based position of the appended record, i.e. the size minus one after
	 * adding.
	 */
	public int addEntry(BiffRecord data)
	{
		getInnerList().add(data);
		return getInnerList().size() - 1;
	}

	@Override
	public int add(Object data)
	{
		// Any non-null object that is not a BiffRecord fails here with ClassCastException.
		return addEntry((BiffRecord) data);
	}
}
