package com.aspose.diagram;

import java.util.ArrayList;
import java.util.List;

class Subgraph extends NamedEntry {
    private int order = 0;


    private List<NamedEntry> entries = new ArrayList<NamedEntry>();
    private List<StyleRef> styleRefs = new ArrayList<StyleRef>();
    private List<Subgraph> children = new ArrayList<Subgraph>();

    public int getOrder() {
        return order;
    }
    public void setOrder(int value) {
        order = value;
    }

    /**
     * This is the live list, so adding to it directly bypasses the duplicate check in addEntry.
     */
    public List<NamedEntry> getEntries() {
        return entries;
    }

    public List<StyleRef> getStyleRefs() {
        return styleRefs;
    }

    public List<Subgraph> getChildren() {
        return children;
    }

    /**
     * Returns the first entry whose name equals name exactly, case-sensitive, or null when none
     * does.
     */
    NamedEntry findEntry(String name) {
        NamedEntry result = null;
        for (NamedEntry entry : this.entries) {
            if (entry.getName().equals(name)) {
                result = entry;
                break;
            }
        }
        return result;
    }

    /**
     * An entry whose name is already present is ignored, so the first one added wins.
     */
    void addEntry(NamedEntry entry) {
        if (this.findEntry(entry.getName()) == null) {
            this.entries.add(entry);
        }
    }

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
     * A duplicate is a repeat of both the primary and the secondary name. Such a repeat is
     * dropped.
     */
    void addStyleRef(StyleRef styleRef) {
        if (this.findStyleRef(styleRef.getPrimary().getName(), styleRef.getSecondary().getName()) == null) {
            this.styleRefs.add(styleRef);
        }
    }

}
