/*
 * Single-method interface that maps an XmlNode to a PairFlags result.
 */
package com.aspose.diagram;

public interface ShapeResolver
{
	PairFlags resolve(XmlNode ptr);
}
