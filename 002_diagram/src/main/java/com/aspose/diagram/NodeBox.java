package com.aspose.diagram;

import java.util.ArrayList;

/**
 * The bounding box of a group of layout nodes, which the layouts pack and move as one. A node's
 * offset is its centre, so its box reaches half its width and height around the offset.
 */
final class NodeBox
{
	public final ArrayList<ShapeLayoutNode> nodes = new ArrayList<ShapeLayoutNode>();
	public double minX;
	public double minY;
	public double maxX;
	public double maxY;

	/**
	 * Sets the box around the nodes' current offsets. With no nodes it is empty at the origin.
	 */
	public void computeBounds()
	{
		if (nodes.size() == 0)
		{
			minX = minY = maxX = maxY = 0;
			return;
		}

		minX = Double.MAX_VALUE;
		minY = Double.MAX_VALUE;
		maxX = -Double.MAX_VALUE;
		maxY = -Double.MAX_VALUE;
		for (int i = 0; i < nodes.size(); i++)
		{
			ShapeLayoutNode node = nodes.get(i);
			minX = Math.min(minX, node.offsetX - node.width / 2);
			maxX = Math.max(maxX, node.offsetX + node.width / 2);
			minY = Math.min(minY, node.offsetY - node.height / 2);
			maxY = Math.max(maxY, node.offsetY + node.height / 2);
		}
	}

	public double getWidth()
	{
		return maxX - minX;
	}

	public double getHeight()
	{
		return maxY - minY;
	}

	/**
	 * Moves the nodes and the box by (dx, dy).
	 */
	public void translate(double dx, double dy)
	{
		for (int i = 0; i < nodes.size(); i++)
		{
			nodes.get(i).translate(dx, dy);
		}
		minX += dx;
		maxX += dx;
		minY += dy;
		maxY += dy;
	}

	/**
	 * Moves the box so that its lower left corner is at (x, y).
	 */
	public void moveTo(double x, double y)
	{
		translate(x - minX, y - minY);
	}
}
