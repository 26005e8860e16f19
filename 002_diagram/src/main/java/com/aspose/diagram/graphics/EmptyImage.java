/*
 * Declares a public class with no fields or methods.
 */
package com.aspose.diagram.graphics;

public class EmptyImage {
}
