package com.aspose.diagram;

import java.util.Map;

/**
 * Formats a value either into a builder using named arguments or straight from raw bytes.
 */
interface ValueFormatter2 {
    void appendTo(StringBuilder builder, Map<String, String> args);

    String format(byte[] value);
}
