package com.aspose.diagram.pdf;

import com.aspose.diagram.collections.SortedList;

public class CmapEncoding extends SortedList
{
	public CmapEncoding()
	{
		this(true);
	}

	/**
	 * The flag picks the comparator that both orders and matches keys in the sorted list.
	 */
	public CmapEncoding(boolean caseSensitive)
	{
		super(caseSensitive ? com.aspose.diagram.pdf.StringComparer.INSTANCE : CaseInsensitiveComparator.INSTANCE);
	}
}
