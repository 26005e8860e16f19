package com.aspose.diagram.core.support;

import java.util.HashMap;

/**
 * Makes the hash maps the library uses.
 */
public class MapProvider
{
    @SuppressWarnings("rawtypes")
    public static HashMap create()
    {
        return new HashMap();
    }
}
