/*
 * Parses a flat JSON object, whose values are strings or null, into a new instance of a given
 * class and sets its String fields by key. parse creates the instance through the no-argument
 * constructor, then loops over key/value pairs, using parseString for quoted text and
 * skipWhitespace between tokens. All three methods share the json and pos fields, so parse resets
 * them at the start and one instance handles one parse at a time. parseObject applies this to
 * NodeMetadata.
 */
package com.aspose.diagram;
import com.aspose.diagram.codec.DiagramException;

import java.lang.reflect.Field;

class JsonReader
{
    private String json;
    private int pos;

    public <T> T parse(String jsonInput, Class<T> type) throws DiagramException
    {
        // Null or blank input returns null before any state is touched, whereas "{}" returns a
        // fresh instance with default field values.
        if (jsonInput == null || jsonInput.trim().isEmpty())
        {
            return null;
        }
        json = jsonInput;
        pos = 0;
        skipWhitespace();
        // Only an object is accepted. A leading '[' or a bare string fails here with
        // IllegalArgumentException, unlike later syntax errors, which raise DiagramException.
        if (json.charAt(pos) != '{')
        {
            throw new IllegalArgumentException("Expected '{' at start of object.");
        }
        pos++;

        T instance;
        try
        {
            instance = type.getDeclaredConstructor().newInstance();
        }
        catch (Exception e)
        {
            throw new IllegalArgumentException("Cannot create instance of " + type.getName(), e);
        }

        // Only fields declared on the type itself are searched, not inherited ones.
        Field[] fields = type.getDeclaredFields();

        skipWhitespace();
        while (pos < json.length() && json.charAt(pos) != '}')
        {
            String key = parseString();
            skipWhitespace();
            if (pos >= json.length() || json.charAt(pos) != ':')
            {
                throw new IllegalArgumentException("Expected ':' after key.");
            }
            pos++;
            skipWhitespace();
            String value;            
            // A value must be a quoted string or the literal null, so numbers, booleans, arrays
            // and nested objects are rejected. The indexOf(...) == pos test checks that "null"
            // starts exactly at the cursor.
            if(json.charAt(pos) == '\"')
            {
                value = parseString();
            }
            else if(json.indexOf("null", pos) == pos)
            {
                value = null;
                pos += 4;
            }
            else
            {
            	throw new DiagramException("Unexpected token for string property value at index " + pos + ".");
            }
            // Keys match String fields case-insensitively, and only the first match is set. A key
            // that matches no field is parsed and discarded, and a repeated key overwrites the
            // earlier value.
            for (Field field : fields)
            {
                if (field.getType().equals(String.class) && field.getName().equalsIgnoreCase(key))
                {
                    try
                    {
                        field.setAccessible(true);
                        field.set(instance, value);
                    }
                    catch (IllegalAccessException e)
                    {
                        throw new RuntimeException("Cannot set field " + field.getName(), e);
                    }
                    break;
                }
            }
            skipWhitespace();
            if (pos < json.length() && json.charAt(pos) == ',')
            {
                pos++;
                skipWhitespace();
            }
            else if (pos < json.length() && json.charAt(pos) == '}')
            {
                break;
            }
            else
            {
                throw new DiagramException("Expected ',' or '}' after property value.");
            }
        }
        // The closing brace ends parsing; pos is not advanced past it, and any text after it is
        // not read.
        if (pos < json.length() && json.charAt(pos) == '}')
        {
            return instance;
        }
        else
        {
            throw new DiagramException("Expected '}' at end of object.");
        }
    }

    private String parseString() throws DiagramException
    {
        // Precondition: pos is at the opening quote. On return, pos sits just past the closing
        // quote.
        if (json.charAt(pos) != '"')
        {
            throw new DiagramException("Expected '\"' at start of string.");
        }
        pos++;
        StringBuilder sb = new StringBuilder();
        while (pos < json.length() && json.charAt(pos) != '"')
        {
            char c = json.charAt(pos);
            if (c == '\\')
            {
                pos++;
                if (pos >= json.length())
                {
                    throw new DiagramException("Incomplete escape sequence.");
                }
                char escaped = json.charAt(pos);
                switch (escaped)
                {
                case '"':
                    sb.append('"');
                    break;
                case '\\':
                    sb.append('\\');
                    break;
                case 'b':
                    sb.append('\b');
                    break;
                case 'f':
                    sb.append('\f');
                    break;
                case 'n':
                    sb.append('\n');
                    break;
                case 'r':
                    sb.append('\r');
                    break;
                case 't':
                    sb.append('\t');
                    break;
                case 'u':
                    if (pos + 5 > json.length())
                    {
                        throw new DiagramException("Incomplete Unicode escape.");
                    }
                    String hex = json.substring(pos + 1, pos + 5);
                    try
                    {
                        int code = Integer.parseInt(hex, 16);
                        sb.append((char) code);
                    }
                    catch (NumberFormatException e)
                    {
                        throw new DiagramException("Invalid Unicode escape: \\u" + hex);
                    }
                    pos += 4;
                    break;
                case '/':
                    sb.append('/');
                    break;
                default:
                    throw new DiagramException("Invalid escape sequence: \\" + escaped);
                }
            }
            else
            {
                sb.append(c);
            }
            pos++;
        }
        if (pos < json.length() && json.charAt(pos) == '"')
        {
            pos++;
        }
        else
        {
            throw new DiagramException("Unterminated string.");
        }
        return sb.toString();
    }

    private void skipWhitespace()
    {
        while (pos < json.length() && Character.isWhitespace(json.charAt(pos)))
        {
            pos++;
        }
    }
    
    /**
     * Parses a JSON string into a {@link NodeMetadata} object.
     * <p>
     * This method delegates to the generic parse method, using {@link NodeMetadata} as the target type.
     * If the provided JSON string is null or blank, {@code null} is returned.
     *
     * @param responceDiagram The JSON string representing a {@link NodeMetadata} object.
     * @return The parsed {@link NodeMetadata} object, or {@code null} if the input is null or blank.
     * @throws DiagramException If there is an error during parsing.
     */
    public NodeMetadata parseObject(String responceDiagram) throws DiagramException {
        return parse(responceDiagram, NodeMetadata.class);
    }
}
