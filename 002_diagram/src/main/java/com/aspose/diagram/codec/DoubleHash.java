/*
 * Hashes a double as Double.hashCode does, from its 64-bit pattern.
 */
package com.aspose.diagram.codec;

public class DoubleHash
{
    public static int hashDouble(double value)
    {
        return new Double(value).hashCode();
    }
}
