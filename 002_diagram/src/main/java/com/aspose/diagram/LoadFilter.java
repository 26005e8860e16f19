package com.aspose.diagram;

/**
 * Which parts of a document to read, as bits: 0x7FFFFFFF reads all.
 */
public class LoadFilter {
    private int loadDataFilterOptions = 0x7FFFFFFF;

    /**
     * The bits of the parts to read: 1 reads the document properties only, 2 admits the VBA project,
     * 4 the solution XML, 16 background pages in a second pass.
     */
    public int getLoadDataFilterOptions() {
        return loadDataFilterOptions;
    }

    public void setLoadDataFilterOptions(int value) {
        loadDataFilterOptions = value;
    }
}
