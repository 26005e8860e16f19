/*
 * Holds a group's label, index, size, child list and member list, with a size of 40 unless set
 * otherwise.
 */
package com.aspose.diagram;

import java.util.ArrayList;

class GroupItem {
    private ArrayList children;
    private String label;
    private ArrayList members;
    private int index;
    private int size;

    public ArrayList getChildren() {
        return this.children;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String value) {
        this.label = value;
    }

    public ArrayList getMembers() {
        return this.members;
    }

    public int getIndex() {
        return this.index;
    }

    public void setIndex(int value) {
        this.index = value;
    }

    public int getSize() {
        return this.size;
    }

    public void setSize(int value) {
        this.size = value;
    }

    /**
     * Both lists are created here, so a new item never returns null from getChildren or
     * getMembers.
     */
    public GroupItem() {
        this.children = new ArrayList();
        this.members = new ArrayList();
        this.size = 40;
    }
}
