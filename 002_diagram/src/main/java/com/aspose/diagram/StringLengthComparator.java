/*
 * Orders string keys first by length. Strings of equal length are ordered by comparing their
 * upper-cased forms, so two names that differ only in case compare as equal.
 */
package com.aspose.diagram;

import java.util.Comparator;

class StringLengthComparator implements Comparator
{

	@Override
	public int compare(Object x, Object y) {
		String name1 = com.aspose.diagram.runtime.system.TypeCast.tryCast(x, String.class);
	    String name2 = com.aspose.diagram.runtime.system.TypeCast.tryCast(y, String.class);
	    
	    int orderComparison = com.aspose.diagram.internal.system.Comparers.compare(name1.length(), name2.length());
	    if (orderComparison == 0)
	        return com.aspose.diagram.CharRepeater.compare(name1.toUpperCase(), name2.toUpperCase());
	    else
	        return orderComparison;
	}

}
