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
     * Returns the string's position: a string already present keeps its own, and a new one is
     * appended and gets the last.
     */
    int addOrIndex(String s) {

        if (strings.contains(s))
        {
            return strings.indexOf(s);
        }
        else
        {
            strings.add(s);
            return strings.size() - 1;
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
