/*
 * Lays out each connected component as a tree and then packs the components, mapping tree
 * coordinates to page offsets according to the direction.
 */
package com.aspose.diagram;

import java.util.ArrayList;

class RotatedLayout extends AbstractLayout
{

	public RotatedLayout(LayoutOptions options)
	{
		super(options);
	}

	private boolean isRotated()
	{
		// Directions 5 and 6 swap width and height in the layout measures and flip the aspect
		// ratio from 3/2 to 2/3.
		return getDirection() != 5 && 
               getDirection() != 6;
	}

	double getLayoutWidth(ShapeLayoutNode q)
	{
		return isRotated() ? q.width : q.height;
	}

	double getLayoutHeight(ShapeLayoutNode q)
	{
		return isRotated() ? q.height : q.width;
	}

	double getAspectRatio()
	{
		return isRotated() ? 3.0 / 2.0 : 2.0 / 3.0;
	}

	void placeNode(ShapeLayoutNode q, double x, double y)
	{
		// Example: tree point (2, 3) becomes (3, -2) for 5, (-3, -2) for 6, (-2, -3) for 7 and (2,
		// -3) otherwise.
		switch (getDirection())
		{
			case 5:
				q.offsetX = y;
				q.offsetY = -x;
				break;
			case 6:
				q.offsetX = -y;
				q.offsetY = -x;
				break;
			case 7:
				q.offsetX = -x;
				q.offsetY = -y;
				break;
			default:
				q.offsetX = x;
				q.offsetY = -y;
				break;
		}
	}

	@Override
	protected int getRouteStyleValue()
	{
		switch (getDirection())
		{
			case 5:
				return 4;
			case 6:
				return 11;
			default:
				return 3;
		}
	}

	@Override
	protected void arrangeNodes()
	{
		ArrayList layers = new ArrayList();
		// Reads getLayers by component index, so each component needs a matching root entry; each
		// tree is placed at the origin and packBoxes then spreads out the bounding boxes.
		for (int i = 0; i < graph.getComponents().size(); i++)
		{
			TreeLayoutNode.create((ShapeLayoutNode) graph.getLayers().get(i), this).place(0.0, 0.0);

			NodeBox layer = new NodeBox();
			layer.nodes.addAll((ArrayList) graph.getComponents().get(i));
			layer.computeBounds();
			layers.add(layer);
		}
		packBoxes(layers);
	}
}
