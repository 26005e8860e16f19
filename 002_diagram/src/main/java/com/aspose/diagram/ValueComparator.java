/*
 * Orders HyperlinkInfo objects in ascending order of the int that UriEncoder.toInt derives from
 * each label; equal values return 0.
 */
package com.aspose.diagram;

import java.util.Comparator;

class ValueComparator implements Comparator
{
	@Override
	public int compare(Object obj0, Object obj1)
	{
		HyperlinkInfo h0 = (HyperlinkInfo)obj0;
		HyperlinkInfo h1 = (HyperlinkInfo)obj1;
		int ui0 = UriEncoder.toInt(h0.label);
		int ui1 = UriEncoder.toInt(h1.label);
		if (ui0 > ui1)
		{
			return 1;
		}
		if (ui1 > ui0)
		{
			return -1;
		}
		return 0;
	}
}
