/*
 * Creates an empty HashMap on construction and keeps it in cache.
 */
package com.aspose.diagram.pdf;

import java.util.HashMap;

public class ObjectCache {
		
public ObjectCache()
{
	this.cache = new HashMap();
}

private final HashMap cache;

}
