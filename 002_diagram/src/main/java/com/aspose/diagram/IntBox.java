/*
 * Mutable integer rectangle edges with a counter field that starts at zero.
 */
package com.aspose.diagram;

class IntBox
{
    int left;
    int top;
    int right;
    int bottom;

    int count =0;

}
