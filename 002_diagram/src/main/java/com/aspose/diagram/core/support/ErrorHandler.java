package com.aspose.diagram.core.support;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Where failures that the library recovers from are reported: they go to the library's logger
 * at a fine level and are not rethrown.
 */
public class ErrorHandler
{
    private static final Logger LOGGER = Logger.getLogger("com.aspose.diagram");

    public static void report(Throwable error)
    {
        LOGGER.log(Level.FINE, error.getMessage(), error);
    }

    public static void handle(Throwable error)
    {
        report(error);
    }

    public static void log(String message)
    {
        LOGGER.fine(message);
    }
}
