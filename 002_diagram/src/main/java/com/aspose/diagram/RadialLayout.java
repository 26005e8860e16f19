/*
 * Places each connected component of the shape graph as a radial tree: the root sits at the centre
 * and each depth gets its own ring. The entry of graph.getLayers() at the component's index
 * supplies its root. For each component, subtree sizes are computed, nodes are grouped by depth,
 * and a radius is derived for each depth. Angles are then handed out from the root down, and the
 * component boxes are packed side by side with packBoxes.
 */
package com.aspose.diagram;

import java.util.ArrayList;

class RadialLayout extends AbstractLayout
{
	public RadialLayout(LayoutOptions options)
	{
		super(options);
	}

	@Override
	protected int getRouteStyleValue()
	{
		return 1;
	}

	@Override
	protected void arrangeNodes()
	{
		ArrayList boxes = new ArrayList();

		for (int i = 0; i < graph.getComponents().size(); i++)
		{
			ArrayList comp = (ArrayList)graph.getComponents().get(i);
			layoutComponent(comp, (ShapeLayoutNode)graph.getLayers().get(i));
			NodeBox box = new NodeBox();
			box.nodes.addAll(comp);
			box.computeBounds();
			boxes.add(box);
		}

		packBoxes(boxes);
	}

	private void layoutComponent(ArrayList comp, ShapeLayoutNode root)
	{
		ShapeGraph.computeSubtreeSizes(comp);
		ArrayList levels = groupByDepth(comp);
		double[] radii = computeOffsets(levels, root.leafCount);
		// The root sits at the component origin, and every other offset is measured from it rather
		// than from the node's parent.
		root.offsetX = 0;
		root.offsetY = 0;
		assignAngles(root, radii);
	}

	private static ArrayList groupByDepth(ArrayList allNodes)
	{
		int maxDepth = 0;

		for (int i = 0; i < allNodes.size(); i++)
		{
			maxDepth = Math.max(maxDepth, ((ShapeLayoutNode)allNodes.get(i)).depth);
		}

		ArrayList levels = new ArrayList();
		for (int i = 0; i <= maxDepth; i++)
		{
			levels.add(new ArrayList());
		}
		for (int i = 0; i < allNodes.size(); i++)
		{
			((ArrayList)levels.get(((ShapeLayoutNode)allNodes.get(i)).depth)).add(allNodes.get(i));
		}

		return levels;
	}

	/**
	 * The ring radius for depth i is at least the previous radius, plus half the widest node on
	 * each of the two levels, plus spacing. It is also at least computeRadius for that level. For
	 * example, previous radius 0, widths 2 and 1 and spacing 0.5 give 0 + 1 + 0.5 + 0.5 = 2.
	 */
	private double[] computeOffsets(ArrayList levels, int rootLeaves)
	{
		double spacing = getSpacing();
		double[] offsets = new double[levels.size()];
		offsets[0] = 0;

		for (int i = 1; i < levels.size(); i++)
		{
			offsets[i] = Math.max(offsets[i - 1] + (maxWidth((ArrayList)levels.get(i - 1)) / 2) + spacing + maxWidth((ArrayList)levels.get(i)) / 2, computeRadius((ArrayList)levels.get(i), rootLeaves, spacing));
		}

		return offsets;
	}

	private static double maxWidth(ArrayList levelNodes)
	{
		double width = 0;

		for (int i = 0; i < levelNodes.size(); i++)
		{
			width = Math.max(width, ((ShapeLayoutNode)levelNodes.get(i)).getLength());
		}

		return width;
	}

	/**
	 * Finds the smallest radius at which each node's chord, its length plus spacing, fits its leaf
	 * share of the circle: r = (length + spacing) / (2 sin(half-wedge)), with the half-wedge
	 * capped at a quarter turn. For example, 1 of 4 leaves gives a 90° wedge; with length 1.5 and
	 * spacing 0.5, r = 2 / (2 sin 45°) ≈ 1.41. Returns 0 when the root has no leaves.
	 */
	private static double computeRadius(ArrayList levelNodes, int rootLeaves, double spacing)
	{
		if (rootLeaves <= 0)
		{
			return 0;
		}

		double radius = 0;
		for (int i = 0; i < levelNodes.size(); i++)
		{
			ShapeLayoutNode node = (ShapeLayoutNode)levelNodes.get(i);
			double sectorAngle = 6.283185307179586477 * node.leafCount / rootLeaves;
			if (sectorAngle <= 0)
			{
				continue;
			}

			double safeAngle = Math.min(sectorAngle / 2.0, 6.283185307179586477 / 4);
			radius = Math.max(radius, (node.getLength() + spacing) / (2 * Math.sin(safeAngle)));
		}

		return radius;
	}

	/**
	 * Breadth-first walk over parallel lists of nodes, wedge starts and wedge sizes; the root owns
	 * the full circle, starting at a quarter turn.
	 */
	private void assignAngles(ShapeLayoutNode root, double[] radii)
	{
		double spacing = getSpacing();
		ArrayList nodes = new ArrayList();
		ArrayList startAngles = new ArrayList();
		ArrayList sectorAngles = new ArrayList();
		nodes.add(root);
		startAngles.add(6.283185307179586477 / 4);
		sectorAngles.add(6.283185307179586477);

		for (int i = 0; i < nodes.size(); i++)
		{
			ShapeLayoutNode parent = (ShapeLayoutNode)nodes.get(i);
			double startAngle = (Double)startAngles.get(i);
			double sectorAngle = (Double)sectorAngles.get(i);
			int count = parent.children.size();
			if (count == 0)
			{
				continue;
			}

			int level = parent.depth + 1;
			// Children at a depth with no ring radius are skipped and keep whatever offsets they
			// already had.
			if (level >= radii.length)
			{
				continue;
			}
			double radius = radii[level];
			double totalLeaves = 0;
			for (int j = 0; j < count; j++)
			{
				totalLeaves+=((ShapeLayoutNode)parent.children.get(j)).leafCount;
			}
			// When no child reports any leaves, each child counts as one leaf.
			if (totalLeaves <= 0)
			{
				totalLeaves = count;
			}

			double[] angles = new double[count];
			double total = 0;
			for (int j = 0; j < count; j++)
			{
				ShapeLayoutNode child = (ShapeLayoutNode)parent.children.get(j);
				double idealAngle = sectorAngle * child.leafCount / totalLeaves;
				// Each child gets at least the angle that its length plus spacing spans on the
				// ring; all angles are then scaled so they exactly fill the parent's wedge.
				angles[j] = Math.max(idealAngle, radius > 0 ? (child.getLength() + spacing) / radius : idealAngle);
				total+=angles[j];
			}

			double scale = total > 0 ? sectorAngle / total : 0;
			double angle = startAngle;

			for (int j = 0; j < count; j++)
			{
				ShapeLayoutNode child = (ShapeLayoutNode)parent.children.get(j);
				double childAngle = angles[j] * scale;
				double mid = angle + childAngle / 2;
				// The child sits at the middle of its wedge, on its depth's ring around the
				// component origin.
				child.offsetX = radius * Math.cos(mid);
				child.offsetY = radius * Math.sin(mid);
				nodes.add(child);
				startAngles.add(angle);
				sectorAngles.add(childAngle);
				angle+=childAngle;
			}
		}
	}
}
