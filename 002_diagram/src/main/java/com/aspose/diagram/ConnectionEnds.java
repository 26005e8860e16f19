package com.aspose.diagram;

/**
 * The two ends of one connector, gathered from the Connect entries whose FromSheet is the
 * connector: the shape glued at BeginX is its source, the shape glued at EndX its target. An end
 * that no entry names is NaN.
 */
class ConnectionEnds {
    private final double startId;
    private double midId = Double.NaN;
    private double endId = Double.NaN;

    public ConnectionEnds(Connect connect) {
        this.startId = connect.getFromSheet();
        addConnect(connect);
    }

    public void addConnect(Connect connect) {
        String cell = connect.getFromCell();
        if (DrawIoConstants.beginX.equals(cell)) {
            midId = connect.getToSheet();
        } else if (DrawIoConstants.endX.equals(cell)) {
            endId = connect.getToSheet();
        }
    }

    /**
     * Id of the connector shape itself.
     */
    public double getStartId() {
        return startId;
    }

    /**
     * Id of the shape at the connector's begin, or NaN.
     */
    public double getMidId() {
        return midId;
    }

    /**
     * Id of the shape at the connector's end, or NaN.
     */
    public double getEndId() {
        return endId;
    }
}
