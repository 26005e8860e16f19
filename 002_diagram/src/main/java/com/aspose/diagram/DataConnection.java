/*
 * Holds one data connection's attributes as plain fields, each with a getter and an unchecked
 * setter. Strings start empty and ints at 0. The DataConnection node is created under the given
 * parent in the constructor and is never replaced.
 */
package com.aspose.diagram;

/**
 * An external data connection of the document: its ID, the connection file, the connection
 * string and command, the timeout, and whether the connection file always wins.
 */
class DataConnection {
    private PathNode elementInfo;
    private int id;
    private String fileName = "";
    private String connectionString = "";
    private String command = "";
    /**
     * The timeout is kept as text rather than a number, so any string passes through unchanged.
     */
    private String timeout = "";
    /**
     * Starts at 0, which the getter's comment calls unset.
     */
    private int alwaysUseConnectionFile;

    public DataConnection(PathNode parent) {
        this.elementInfo = new PathNode("DataConnection", parent);
    }

    public PathNode getElementInfo() {
        return elementInfo;
    }

    public int getID() {
        return id;
    }

    public void setID(int value) {
        id = value;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String value) {
        fileName = value;
    }

    public String getConnectionString() {
        return connectionString;
    }

    public void setConnectionString(String value) {
        connectionString = value;
    }

    public String getCommand() {
        return command;
    }

    public void setCommand(String value) {
        command = value;
    }

    public String getTimeout() {
        return timeout;
    }

    public void setTimeout(String value) {
        timeout = value;
    }

    /**
     * 0 unset, 1 false, 2 true.
     */
    public int getAlwaysUseConnectionFile() {
        return alwaysUseConnectionFile;
    }

    public void setAlwaysUseConnectionFile(int value) {
        alwaysUseConnectionFile = value;
    }
}
