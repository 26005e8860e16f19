/*
 * A plain holder of a text value and two boolean flags, with public fields and no behavior.
 */
package com.aspose.diagram;

class ParsedValue
{
    public String text;
    public boolean flagOne;
    public boolean flagTwo;
}
