/*
 * Holds a subgraph's nodes, edges and nested subgraphs plus an integer direction. addNode and
 * addEdge append only when no node with the same name, or no edge with the same primary and
 * secondary names, is present; lookups scan the list and return the first match or null.
 */
package com.aspose.diagram;

import java.util.ArrayList;
import java.util.List;

class Subgraph extends NamedEntry {
    private int direction = 0;


    private List<NamedEntry> entries = new ArrayList<NamedEntry>();
    private List<StyleRef> styleRefs = new ArrayList<StyleRef>();
    /**
     * Nested subgraphs have no add method and no duplicate check; they are changed through
     * getSubgraphs.
     */
    private List<Subgraph> children = new ArrayList<Subgraph>();

    public int getDirection() {
        return direction;
    }
    public void setDirection(int value) {
        direction = value;
    }

    /**
     * This is the live list, so adding to it directly bypasses the duplicate check in addNode.
     */
    public List<NamedEntry> getNodes() {
        return entries;
    }

    public List<StyleRef> getEdges() {
        return styleRefs;
    }

    public List<Subgraph> getSubgraphs() {
        return children;
    }

    NamedEntry findNode(String name) {
        NamedEntry result = null;
        for (NamedEntry entry : this.entries) {
            if (entry.getName().equals(name)) {
                result = entry;
                break;
            }
        }
        return result;
    }

    void addNode(NamedEntry entry) {
        if (this.findNode(entry.getName()) == null) {
            this.entries.add(entry);
        }
    }

    /**
     * The match is ordered, so an edge from a to b does not match one from b to a.
     */
    StyleRef findStyleRef(String primary, String secondary) {
        StyleRef result = null;
        for (StyleRef ref : this.styleRefs) {
            if (ref.getPrimary().getName().equals(primary) && ref.getSecondary().getName().equals(secondary)) {
                result = ref;
                break;
            }
        }
        return result;
    }

    /**
     * Duplicates are judged by names only, so a different StyleRef object with the same two names
     * is dropped.
     */
    void addEdge(StyleRef styleRef) {
        if (this.findStyleRef(styleRef.getPrimary().getName(), styleRef.getSecondary().getName()) == null) {
            this.styleRefs.add(styleRef);
        }
    }

}
