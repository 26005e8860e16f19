/*
 * Empty abstract base type; ShapeReader receives one and passes it to its superclass constructor.
 */
package com.aspose.diagram;

abstract class ReaderContext
{
}
