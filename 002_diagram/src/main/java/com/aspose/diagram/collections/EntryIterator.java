/*
 * Walks key/value pairs: call moveNext before reading currentKey or currentValue.
 */
package com.aspose.diagram.collections;

public interface EntryIterator {
    boolean moveNext();

    Object currentKey();

    Object currentValue();
}
