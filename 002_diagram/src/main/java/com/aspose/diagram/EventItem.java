/*
 * Holds one event of the document as plain fields: an id, an event code, an action, an enabled
 * flag and a target with its arguments. EventItemsBinaryReader fills one from its 8-byte header
 * and trailing strings, then adds it to an EventItemCollection.
 */
package com.aspose.diagram;

/**
 * An event of the document: the code of the event and the add-on it runs.
 */
public class EventItem {
    private PathNode node;
    /**
     * Id, event code and action keep Integer.MIN_VALUE until a setter runs.
     */
    private int id = Integer.MIN_VALUE;
    private int eventCode = Integer.MIN_VALUE;
    private int action = Integer.MIN_VALUE;
    /**
     * The binary reader sets 2 for a clear top bit of the flag byte and 1 for a set bit.
     */
    private int enabled = 0;
    private String target = "";
    private String targetArgs = "";

    public EventItem(PathNode parent) {
        node = new PathNode("EventItem", parent) {
            @Override
            boolean isValid() {
                return false;
            }
        };
    }

    PathNode getNode() {
        return node;
    }

    public int getID() {
        return id;
    }

    public void setID(int value) {
        id = value;
    }

    public int getEventCode() {
        return eventCode;
    }

    public void setEventCode(int value) {
        eventCode = value;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int value) {
        action = value;
    }

    public int getEnabled() {
        return enabled;
    }

    public void setEnabled(int value) {
        enabled = value;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String value) {
        target = value;
    }

    public String getTargetArgs() {
        return targetArgs;
    }

    public void setTargetArgs(String value) {
        targetArgs = value;
    }
}
