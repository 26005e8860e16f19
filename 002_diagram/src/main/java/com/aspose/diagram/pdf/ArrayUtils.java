package com.aspose.diagram.pdf;

import java.util.ArrayList;

public class ArrayUtils
{
	/**
	 * The range must be sorted ascending.
	 */
	public static int binarySearch(int[] array, int fromIndex, int length, int key)
	{
		int low = fromIndex;
		int high = fromIndex + length - 1;
		while (low <= high)
		{
			int mid = (low + high) >> 1;
			int midVal = array[ mid];
			if (midVal == key)
			{
				return mid;
			}

			if (midVal < key)
			{
				low = mid + 1;
			}
			else
			{
				high = mid - 1;
			}
		}

		// Not found returns the complement of the insertion point, always negative. E.g. key 5 in
		// [1,3,7] gives ~2 = -3.
		return ~low;
	}

	public static long[] toLongArray(ArrayList list)
	{
		long[] longs = new long[list.size()];
		for (int i = 0; i < longs.length; i++)
		{
			// Each element must be a non-null number: shape ids come as Long (Shape.getID) or as
			// Integer (Connect.getToSheet).
			longs[i] = ((Number)list.get(i)).longValue();
		}

		return longs;
	}
}
