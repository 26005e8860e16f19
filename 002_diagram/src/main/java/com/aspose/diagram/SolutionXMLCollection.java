/*
 * Keeps the solution XML parts in add order and owns a SolutionsNode; a part created with that
 * node as its parent reaches this collection through getSolutions.
 */
package com.aspose.diagram;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * The solution XML parts of the document.
 */
public class SolutionXMLCollection implements Iterable<SolutionXML> {
    /**
     * The node of the collection in the document tree; a part finds its collection through it.
     */
    class SolutionsNode extends PathNode {
        SolutionsNode(PathNode parent) {
            super("SolutionXMLs", parent);
        }

        @Override
        boolean isValid() {
            // True only while no part has been added.
            return items.isEmpty();
        }

        SolutionXMLCollection getSolutions() {
            return SolutionXMLCollection.this;
        }
    }

    private final ArrayList<SolutionXML> items = new ArrayList<SolutionXML>();
    private PathNode context;

    public SolutionXMLCollection(PathNode parent) {
        context = new SolutionsNode(parent);
    }

    PathNode getContext() {
        return context;
    }

    public int getCount() {
        return items.size();
    }

    public SolutionXML get(int index) {
        return items.get(index);
    }

    public int add(SolutionXML solution) {
        items.add(solution);
        // The index of the new part: with two parts present, adding a third returns 2. Duplicates
        // are not checked.
        return items.size() - 1;
    }

    int indexOf(SolutionXML solution) {
        // Returns the first match, or -1 when the part is absent.
        return items.indexOf(solution);
    }

    public Iterator<SolutionXML> iterator() {
        return items.iterator();
    }
}
