package com.aspose.diagram;

/**
 * The shapes and connection points a connector is glued to at its begin and its end.
 */
public class ConnectorRule {
    private long beginSheet;
    private Connection beginConnection;
    private long endSheet;
    private Connection endConnection;

    /**
     * The id of the shape the begin point is glued to, or 0.
     */
    public long getBeginSheet() {
        return beginSheet;
    }

    void setBeginSheet(long value) {
        beginSheet = value;
    }

    /**
     * The connection point the begin point is glued to, or null when it is glued to the shape.
     */
    public Connection getBeginConnection() {
        return beginConnection;
    }

    void setBeginConnection(Connection value) {
        beginConnection = value;
    }

    public long getEndSheet() {
        return endSheet;
    }

    void setEndSheet(long value) {
        endSheet = value;
    }

    public Connection getEndConnection() {
        return endConnection;
    }

    void setEndConnection(Connection value) {
        endConnection = value;
    }
}
