package com.aspose.diagram;

import com.aspose.diagram.graphics.PointF;
import com.aspose.diagram.paint.PathBuilder;
import com.aspose.diagram.paint.PathData;
import com.aspose.diagram.pdf.GeometryFactory;
import com.aspose.diagram.pdf.GeometryList;
import com.aspose.diagram.pdf.Painter;

/**
 * Turns a recorded path (points with their segment types: 0 start, 1 line, 3 cubic, 0x80 on the
 * last point of a closed figure) into drawing geometry, one path per figure.
 */
public class GraphicsPathConverter
{
	public static GeometryList toApsPath(PathBuilder path)
	{
		GeometryList result = new GeometryList();
		if (path == null)
			return result;
		PathData data = path.getPathData();
		PointF[] points = data.getPoints();
		byte[] types = data.getTypes();
		int start = 0;
		for (int i = 1; i <= points.length; i++)
		{
			if (i < points.length && (types[i] & 7) != 0)
				continue;
			int count = i - start;
			if (count > 1)
			{
				PointF[] figure = new PointF[count];
				int[] segTypes = new int[count];
				for (int k = 0; k < count; k++)
				{
					figure[k] = points[start + k];
					segTypes[k] = types[start + k] & 7;
				}
				GeometryList part = GeometryFactory.fromSegmentTypes(figure, segTypes, (types[i - 1] & 0x80) != 0);
				for (Object child : part.getChildren().toArray())
					result.addChild((Painter)child);
			}
			start = i;
		}
		return result;
	}
}
