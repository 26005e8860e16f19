/*
 * Converts between the pdf AffineMatrix and the paint Transform2D. toLibraryMatrix passes m11,
 * m12, m21, m22, dx and dy in that order; fromLibraryMatrix takes the first six entries of
 * getMatrix() in the same order. The other methods only forward to these two.
 */
package com.aspose.diagram.codec;

import com.aspose.diagram.pdf.AffineMatrix;
import com.aspose.diagram.paint.Transform2D;

public class MatrixConverter
{

    //Convert to drawing matrix
	public static Transform2D toLibraryMatrix(AffineMatrix matrix)
	{
		return new Transform2D(matrix.getM11(), matrix.getM12(), matrix.getM21(), matrix.getM22(), matrix.getDx(), matrix.getDy());
	}

	public static Transform2D toTransform(AffineMatrix matrix)
	{
		return toLibraryMatrix(matrix);
	}

	public static Transform2D create(AffineMatrix matrix)
	{
		return toLibraryMatrix(matrix);
	}

	public static AffineMatrix fromTransform(Transform2D matrix)
	{
		return fromLibraryMatrix(matrix);
	}

	public static AffineMatrix toAffineMatrix(Transform2D matrix)
	{
		return fromLibraryMatrix(matrix);
	}

    //Convert from drawing matrix
	public static AffineMatrix fromLibraryMatrix(Transform2D matrix)
	{
		float[] elements = matrix.getMatrix();
		return new AffineMatrix(elements[0], elements[1], elements[2], elements[3], elements[4], elements[5]);
	}

 
}
