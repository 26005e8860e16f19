package com.aspose.diagram;

import java.util.ArrayList;

/**
 * Keeps each distinct string once, in first-added order.
 */
class StringTable {

    private Diagram diagram;

    ArrayList<String > strings = new ArrayList<String>();

    public StringTable(Diagram diag) {

        diagram = diag;
    }

    /**
     * A string already present returns its position from indexOf; a new one is appended and the
     * new list size is returned.
     */
    int addOrIndex(String s) {

        if (strings.contains(s))
        {
            return strings.indexOf(s);
        }
        else
        {
            strings.add(s);
            return strings.size();
        }
    }

    boolean contains(String s) {

        return strings.contains(s);
    }

    int indexOf(String s) {

        int value = -1;
        if (strings.contains(s))
        {
            value = strings.indexOf(s);
        }

        return value;
    }

}
