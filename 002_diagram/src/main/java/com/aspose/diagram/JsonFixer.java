/*
 * Rewrites relaxed JSON-like text into strict JSON in one left-to-right pass. Single-quoted
 * strings become double-quoted and bare identifier keys get quoted. Each value after a colon is
 * scanned up to its ending comma or closing brace. It is then re-emitted as null, a quoted string,
 * a bare literal, or a recursively fixed object. Other characters are copied one by one.
 */
package com.aspose.diagram;

/**
 * Converts loosely formatted JSON text to strict JSON.
 */
class JsonFixer {
    
    /**
     * Converts malformed JSON to strict JSON format
     */
    public static String toStrictJson(String malformedJson) {
        // Null, empty or whitespace-only input is returned unchanged.
        if (malformedJson == null || malformedJson.trim().length() == 0) {
            return malformedJson;
        }
        
        StringBuilder result = new StringBuilder();
        int i = 0;
        int length = malformedJson.length();
        boolean inString = false;
        char quoteChar = '"';
        boolean escaped = false;
        
        // Skip leading whitespace
        while (i < length && com.aspose.diagram.internal.system.CharUtil.isWhiteSpace(malformedJson.charAt(i))) {
            i++;
        }
        
        // Handle opening brace
        if (i < length && malformedJson.charAt(i) == '{') {
            result.append('{');
            i++;
        }
        
        // Process the rest
        while (i < length) {
            char ch = malformedJson.charAt(i);
            
            // Inside a string, only a quote of the same kind that opened it closes it, and that
            // quote is written as a double quote. A quote of the other kind is copied unchanged. A
            // backslash marks the next character as escaped, so an escaped quote does not end the
            // string.
            if (inString) {
                result.append(!escaped && ch == quoteChar ? '"' : ch);
                if (escaped) {
                    escaped = false;
                } else if (ch == '\\') {
                    escaped = true;
                } else if (ch == quoteChar) {
                    inString = false;
                }
                i++;
                continue;
            }
            
            // Handle string start
            if (ch == '"' || ch == '\'') {
                inString = true;
                quoteChar = ch;
                result.append('"'); // Convert to double quotes
                i++;
                continue;
            }
            
            // Handle the value after a colon
            if (ch == ':') {
                result.append(':');
                i++;
                
                // Skip whitespace after colon
                while (i < length && com.aspose.diagram.internal.system.CharUtil.isWhiteSpace(malformedJson.charAt(i))) {
                    i++;
                }
                
                // If the text ends right after the colon, nothing is appended for the value.
                if (i < length) {
                    int valueStart = i;
                    // depth counts the braces and brackets opened inside the value, so commas
                    // inside a nested object or array do not end it. A '}' that drops depth below
                    // zero closes the enclosing object.
                    int depth = 0;
                    
                    // Find the end of the value
                    while (i < length) {
                        char valueChar = malformedJson.charAt(i);
                        
                        if (valueChar == '"' || valueChar == '\'') {
                            // Skip string literals
                            char stringQuote = valueChar;
                            i++;
                            // Advances to the matching quote, skipping any quote preceded by a
                            // backslash. i then rests on the closing quote, which the i++ at the
                            // loop's end steps past.
                            while (i < length && (malformedJson.charAt(i) != stringQuote || 
                                   malformedJson.charAt(i-1) == '\\')) {
                                i++;
                            }
                        } else if (valueChar == '{') {
                            depth++;
                        } else if (valueChar == '}') {
                            depth--;
                        } else if (valueChar == '[') {
                            depth++;
                        } else if (valueChar == ']') {
                            depth--;
                        }
                        
                        // The ending comma or brace is not consumed, so the main loop copies it
                        // next. Example: in {a: 1, b: 2} the value of a is "1" and the scan stops
                        // at the comma. The value of b stops at the '}' that takes depth to -1.
                        if ((depth <= 0 && valueChar == ',') || (depth < 0 && valueChar == '}')) {
                            break;
                        }
                        i++;
                    }
                    
                    // This equals malformedJson.substring(valueStart, i), trimmed.
                    String value = malformedJson.substring(valueStart, valueStart + (i - valueStart)).trim();
                    
                    // Convert value if needed
                    if (com.aspose.diagram.StringHelper.isNullOrEmpty(value)) {
                        // A colon followed only by whitespace before a comma or brace gives an
                        // empty value, which is written as null.
                        result.append("null");
                    } else if (value.startsWith("\"") || value.startsWith("'")) {
                        // Already quoted, convert to double quotes
                        result.append('"').append(value.substring(1, 1 + (value.length() - 2))).append('"');
                    } else if (value.startsWith("{")) {
                        // A nested object is fixed by a recursive call on its own text. For
                        // example, {x:'y'} becomes {"x":"y"}: the key x is quoted, the value 'y'
                        // is re-quoted, and the final '}' is copied.
                        result.append(toStrictJson(value));
                    } else if (isJsonLiteral(value)) {
                        // true, false and null pass through unquoted.
                        result.append(value);
                    } else if (com.aspose.diagram.pdf.ByteUtil.isNumber(value)) {
                        // Values accepted by ByteUtil.isNumber are quoted like plain text, so the
                        // output holds them as strings.
                        result.append('"').append(value).append('"');
                    } else {
                        // Quote the value
                        result.append('"').append(value).append('"');
                    }
                }
                continue;
            }
            
            // Handle unquoted property names (keys)
            if (!inString && (Character.isLetter(ch) || ch == '_')) {
                int keyStart = i;
                while (i < length && (Character.isLetterOrDigit(malformedJson.charAt(i)) || 
                       malformedJson.charAt(i) == '_' || malformedJson.charAt(i) == '-')) {
                    i++;
                }
                String key = malformedJson.substring(keyStart, keyStart + (i - keyStart));
                result.append('"').append(key).append('"');
                continue;
            }
            
            // Default: copy character as is
            result.append(ch);
            i++;
        }
        
        return com.aspose.diagram.internal.system.StringBuilderHelper.toString(result);
    }
    
    /**
     * Case-sensitive exact match; True or NULL fall through to quoting.
     */
    private static boolean isJsonLiteral(String value) {
        return "true".equals(value) || "false".equals(value) || "null".equals(value);
    }
}
