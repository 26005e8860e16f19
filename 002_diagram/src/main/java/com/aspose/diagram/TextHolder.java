/*
 * Mutable holder for one String value, read and written directly through the field.
 */
package com.aspose.diagram;

class TextHolder
{
    String value;
}
