/*
 * Holds an integer index paired with a name, both fixed at construction.
 */
package com.aspose.diagram.pdf;

public class IndexedName {
    private final int index;
    private final String name;

    public IndexedName(int index, String name) {
        this.index = index;
        this.name = name;
    }
}
