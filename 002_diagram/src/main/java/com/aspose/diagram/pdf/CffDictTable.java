/*
 * Wraps a map supplied by the caller and reads one list from it, stored under the Integer key
 * 1230.
 */
package com.aspose.diagram.pdf;

import java.util.ArrayList;
import java.util.HashMap;

public class CffDictTable {
    private HashMap table = new HashMap();

    public CffDictTable(HashMap table) {
        this.table = table;
    }

    public ArrayList getEntries() {
        return (ArrayList) table.get(1230); //getEntries is corresponding to 0x04CE
    }
}
