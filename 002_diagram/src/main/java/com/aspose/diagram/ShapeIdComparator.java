/*
 * Orders objects by their Shape IDs through Comparers.compare. If either cast to Shape gives null,
 * the result is 0 and the pair counts as equal.
 */
package com.aspose.diagram;

import java.util.Comparator;

import com.aspose.diagram.runtime.system.TypeCast;
import com.aspose.diagram.internal.system.Comparers;

class ShapeIdComparator implements Comparator {
	@Override
	public int compare(Object x, Object y) {
		int rc = 0;
		Shape shapeX = TypeCast.tryCast(x, Shape.class);
		Shape shapeY = TypeCast.tryCast(y, Shape.class);
		if (shapeX != null && shapeY != null) {
			rc = Comparers.compare(shapeX.getID(), shapeY.getID());
		}

		return rc;
	}
}
