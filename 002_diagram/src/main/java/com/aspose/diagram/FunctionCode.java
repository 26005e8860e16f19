/*
 * An HtmlElement span given by a start position, length and text value.
 */
package com.aspose.diagram;

class FunctionCode extends HtmlElement
{
    FunctionCode(int start, int length, String value)
    {
        super(start, length, value);
    }
}
