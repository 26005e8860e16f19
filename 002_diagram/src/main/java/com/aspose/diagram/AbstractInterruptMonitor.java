package com.aspose.diagram;

/**
 * Lets a long operation, such as loading a document, be stopped from another thread: the
 * operation asks the monitor between its steps and stops once interruption is requested.
 */
public abstract class AbstractInterruptMonitor {
    /**
     * True once the operation should stop.
     */
    public abstract boolean isInterruptionRequested();

    /**
     * Stops the running operation with an exception when interruption is requested.
     */
    void checkInterrupt() {
        if (isInterruptionRequested()) {
            throw new IllegalStateException("The operation was interrupted.");
        }
    }
}
