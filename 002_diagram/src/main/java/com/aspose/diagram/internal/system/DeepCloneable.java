package com.aspose.diagram.internal.system;

/**
 * An object that can make a deep copy of itself.
 */
public interface DeepCloneable
{
    Object deepClone() throws Exception;
}
