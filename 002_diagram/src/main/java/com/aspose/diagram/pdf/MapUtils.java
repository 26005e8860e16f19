/*
 * putAllPairs reads a flat key, value, key, value array into a forward map and, when given, the
 * inverse map; lookup returns null for a null key.
 */
package com.aspose.diagram.pdf;

import java.util.Map;

public class MapUtils
{
	public static void putAllPairs(Object[] pairs, Map forward, Map reverse)
	{
		// A trailing odd element is ignored, so 5 elements store 2 pairs.
		int count = pairs.length / 2;
		for (int index = 0; index < count; index++)
		{
			forward.put(pairs[ index * 2], pairs[ index * 2 + 1]);
			if (reverse != null)
			{
				reverse.put(pairs[ index * 2 + 1], pairs[ index * 2]);
			}
		}
	}

	public static Object lookup(Map map, Object key)
	{
		if (key == null)
		{
			return null;
		}

		return map.get(key);
	}
}
