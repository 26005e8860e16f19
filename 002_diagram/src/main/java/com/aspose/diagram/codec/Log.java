/*
 * Logging helpers: log forwards every message to ErrorHandler.log, isLoggingEnabled reports the
 * constant false, and logException ignores its argument.
 */
package com.aspose.diagram.codec;

import com.aspose.diagram.core.support.ErrorHandler;

public class Log
{
    private static final boolean loggingEnabled = false;

    public static boolean isLoggingEnabled(){
        return loggingEnabled;
    }

    public static void log(String message){
        ErrorHandler.log(message);
    }

    public static void logException(Exception exception){
    }
}
