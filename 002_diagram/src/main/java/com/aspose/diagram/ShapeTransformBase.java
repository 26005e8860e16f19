/*
 * Base for shape writers: begin and write are empty hooks, and two helpers build an XForm's
 * transform and a point list's bounding box.
 */
package com.aspose.diagram;

import com.aspose.diagram.graphics.PointF;
import com.aspose.diagram.graphics.RectangleF;
import com.aspose.diagram.pdf.AffineMatrix;

class ShapeTransformBase {

	public void begin() {
	}

	public void write() throws Exception {
	}

	protected AffineMatrix buildTransform(XForm xform) {
		AffineMatrix result = new AffineMatrix();
        // A default XForm yields the identity matrix; otherwise the matrix rotates about the pin
        // by the angle in degrees, moves to the pin, negates each axis whose flip value is 2, and
        // moves back by the local pin.
        if (!xform.isDefault())
        {
        	result.rotateAt((float)ValueConverter.radiansToDegrees(xform.getAngle().getValue()), new PointF((float)xform.getPinX().getValue(), (float)xform.getPinY().getValue()));
            result.translate((float)xform.getPinX().getValue(), (float)xform.getPinY().getValue());
            result.multiply(new AffineMatrix(xform.getFlipX().getValue() == 2 ? -1 : 1, 0, 0, 
            		                  xform.getFlipY().getValue() == 2 ? -1 : 1, 0, 0));
            result.translate(-(float)xform.getLocPinX().getValue(), -(float)xform.getLocPinY().getValue());
        }
        return result;
	}

	/**
	 * Points (1,5) and (4,2) give x 1, y 2, width 3, height 3. With no points, x and y stay
	 * Float.MAX_VALUE and width and height come out as negative infinity, since the float
	 * subtraction overflows.
	 */
	protected RectangleF computeBounds(ItemArrayCollection polySegment) {
		float minX = Float.MAX_VALUE;
		float maxX = -Float.MAX_VALUE;
		float minY = Float.MAX_VALUE;
		float maxY = -Float.MAX_VALUE;
		for (PointF pt : polySegment) {
			minX = Math.min(minX, pt.getX());
			maxX = Math.max(maxX, pt.getX());
			minY = Math.min(minY, pt.getY());
			maxY = Math.max(maxY, pt.getY());
		}
		return new RectangleF(minX, minY, maxX - minX, maxY - minY);		
	}
	
	

}
