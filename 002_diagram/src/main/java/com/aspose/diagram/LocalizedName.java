/*
 * Bare pair of name and nameU fields, set and read directly.
 */
package com.aspose.diagram;

class LocalizedName
{
    String name;
    String nameU;
}
