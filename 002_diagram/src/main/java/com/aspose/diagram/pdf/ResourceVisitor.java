/*
 * A callback interface with one method that receives an AffineMatrix.
 */
package com.aspose.diagram.pdf;

public interface ResourceVisitor
{
	void visit(AffineMatrix matrix);
}
