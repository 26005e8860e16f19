/*
 * Raw Comparator that casts both arguments to String and orders them with
 * CharRepeater.compareOrdinal; the private constructor makes INSTANCE the only instance.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.CharRepeater;

import java.util.Comparator;

public class StringComparer
        implements Comparator
{
    private StringComparer() {}

    @Override
    public int compare(Object left, Object right)
    {
        return CharRepeater.compareOrdinal((String)left, (String)right);
    }

    public static final Comparator INSTANCE = new StringComparer();
}
