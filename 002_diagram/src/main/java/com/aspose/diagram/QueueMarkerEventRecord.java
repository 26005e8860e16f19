package com.aspose.diagram;

class QueueMarkerEventRecord extends ConstantBase {
    /**
     * Constant "QUEUEMARKEREVENT" with code 1073742034; the 1 goes to the base unchanged.
     */
    public QueueMarkerEventRecord() {
        super(1, "QUEUEMARKEREVENT", 1073742034);
    }
}
