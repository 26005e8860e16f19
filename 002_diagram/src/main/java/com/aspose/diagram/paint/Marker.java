/*
 * Declares an empty public class with no declared members.
 */
package com.aspose.diagram.paint;

public class Marker {
}
