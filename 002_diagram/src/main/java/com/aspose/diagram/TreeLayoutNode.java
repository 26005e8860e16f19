/*
 * Builds a tree of layout nodes that mirrors the ShapeLayoutNode children, sizes each subtree from
 * the bottom up, and positions nodes from the top down. create walks the shapes with an explicit
 * stack and records the visit order. Measuring in reverse of that order means every child is sized
 * before its parent. measure sorts a node's children and tries splitting them into 1 to 12 rows,
 * keeping the split whose bounding box comes closest to the context's aspect ratio. place centres
 * each node over its subtree and each row under its parent, again with an explicit stack.
 */
package com.aspose.diagram;

import java.util.ArrayList;

final class TreeLayoutNode {
	private final ShapeLayoutNode shape;
	private final RotatedLayout context;
	private final ArrayList children = new ArrayList();
	private ArrayList rows;
	private double nodeWidth;
	private double nodeHeight;
	private double subtreeWidth;
	private double subtreeHeight;

	private TreeLayoutNode(ShapeLayoutNode shape, RotatedLayout context) {
		this.shape = shape;
		this.context = context;
	}

	static TreeLayoutNode create(ShapeLayoutNode layoutShape, RotatedLayout context) {
		TreeLayoutNode root = new TreeLayoutNode(layoutShape, context);
		ArrayList order = new ArrayList();
		ArrayList stack = new ArrayList();
		stack.add(root);
		while (stack.size() > 0) {
			TreeLayoutNode node = (TreeLayoutNode) stack.get(stack.size() - 1);
			stack.remove(stack.size() - 1);
			order.add(node);

			// Children keep the shape's order in node.children; the stack only decides the visit
			// order.
			for (int i = 0; i < node.shape.children.size(); ++i) {
				TreeLayoutNode child = new TreeLayoutNode((ShapeLayoutNode) node.shape.children.get(i), context);
				node.children.add(child);
				stack.add(child);
			}
		}

		// A child is always added to order after its parent, so walking backwards sizes every
		// child before the parent that reads its subtreeWidth and subtreeHeight.
		for (int i = order.size() - 1; i >= 0; --i) {
			((TreeLayoutNode) order.get(i)).measure();
		}

		return root;
	}

	/**
	 * x and y give the top-left corner of the subtree's box. Each node is placed at its centre, x
	 * + subtreeWidth/2 and y + nodeHeight/2.
	 */
	void place(double x, double y) {
		double spacing = context.getSpacing();
		ArrayList nodes = new ArrayList();
		ArrayList xs = new ArrayList();
		ArrayList ys = new ArrayList();
		nodes.add(this);
		xs.add(Double.valueOf(x));
		ys.add(Double.valueOf(y));

		while (nodes.size() > 0) {
			int index = nodes.size() - 1;
			TreeLayoutNode current = (TreeLayoutNode) nodes.get(index);
			double nodeX = ((Double) xs.get(index)).doubleValue();
			double nodeY = ((Double) ys.get(index)).doubleValue();
			nodes.remove(index);
			xs.remove(index);
			ys.remove(index);
			current.context.placeNode(current.shape, nodeX + current.subtreeWidth / 2.0D,
					nodeY + current.nodeHeight / 2.0D);
			if (current.rows != null) {
				// The first row starts one spacing below the node itself.
				double rowY = nodeY + current.nodeHeight + spacing;

				for (int r = 0; r < current.rows.size(); ++r) {
					ArrayList row = (ArrayList) current.rows.get(r);
					// Centres the row within the subtree. For example, with subtreeWidth 10 and a
					// row width of 6, rowX = nodeX + 2.
					double rowX = nodeX + (current.subtreeWidth - rowWidth(row, spacing)) / 2.0D;

					for (int i = 0; i < row.size(); ++i) {
						nodes.add(row.get(i));
						xs.add(Double.valueOf(rowX));
						ys.add(Double.valueOf(rowY));
						rowX += ((TreeLayoutNode) row.get(i)).subtreeWidth + spacing;
					}

					// The next row starts below the tallest subtree in this row, plus one spacing.
					rowY += maxHeight(row) + spacing;
				}
			}
		}

	}

	private void measure() {
		this.nodeWidth = this.context.getLayoutWidth(this.shape);
		this.nodeHeight = this.context.getLayoutHeight(this.shape);
		if (this.children.size() == 0) {
			this.subtreeWidth = this.nodeWidth;
			this.subtreeHeight = this.nodeHeight;
			this.rows = null;
		} else {
			double spacing = this.context.getSpacing();
			sortByHeight(this.children);
			// Capped at 12 rows and never more rows than there are children.
			int maxRows = Math.min(this.children.size(), 12);
			double bestPenalty = Double.MAX_VALUE;
			ArrayList bestRows = null;

			for (int rowCount = 1; rowCount <= maxRows; ++rowCount) {
				ArrayList candidate = splitIntoRows(this.children, rowCount, spacing);
				double candWidth = Math.max(this.nodeWidth, maxWidth(candidate, spacing));
				double candHeight = this.nodeHeight + spacing + totalHeight(candidate, spacing);
				double penalty = aspectPenalty(candWidth, candHeight, this.context.getAspectRatio());
				// The null check makes sure the first candidate is kept even when its penalty is
				// MAX_VALUE. Strict less-than keeps the fewer-row split on ties.
				if (bestRows == null || penalty < bestPenalty) {
					bestPenalty = penalty;
					bestRows = candidate;
				}
			}

			this.rows = bestRows;
			this.subtreeWidth = Math.max(this.nodeWidth, maxWidth(bestRows, spacing));
			this.subtreeHeight = this.nodeHeight + spacing + totalHeight(bestRows, spacing);
		}

	}

	/**
	 * Greedy split against target = total width / requestedRows, where each child counts as its
	 * width plus one spacing. Example: three children of width 4 with spacing 1 count 5 each,
	 * total 15, and with 2 rows the target is 7.5. The second child gives 5 + 2.5, which is not
	 * above 7.5, so it joins the first row. The third gives 10 + 2.5, which starts a new row,
	 * producing [a,b] and [c]. A split can have fewer rows than requested, never more.
	 */
	private static ArrayList splitIntoRows(ArrayList children, int requestedRows, double spacing) {
		double totalWidth = 0.0D;

		for (int i = 0; i < children.size(); ++i) {
			totalWidth += ((TreeLayoutNode) children.get(i)).subtreeWidth + spacing;
		}

		double target = totalWidth / requestedRows;
		ArrayList result = new ArrayList();
		ArrayList current = new ArrayList();
		double accum = 0.0D;

		for (int i = 0; i < children.size(); ++i) {
			double childWidth = ((TreeLayoutNode) children.get(i)).subtreeWidth + spacing;
			// A new row starts only when the current row is non-empty, when adding half of this
			// child would pass the target, and while rows are still left to start.
			if (current.size() > 0 && accum + childWidth / 2.0D > target && result.size() + 1 < requestedRows) {
				result.add(current);
				current = new ArrayList();
				accum = 0.0D;
			}

			current.add(children.get(i));
			accum += childWidth;
		}

		result.add(current);
		return result;
	}

	private static double rowWidth(ArrayList row, double spacing) {
		double width = 0.0D;

		for (int i = 0; i < row.size(); ++i) {
			width += ((TreeLayoutNode) row.get(i)).subtreeWidth;
		}

		width += (double) (row.size() - 1) * spacing;
		return width;
	}

	private static double maxHeight(ArrayList row) {
		double h = 0.0D;

		for (int i = 0; i < row.size(); ++i) {
			h = Math.max(h, ((TreeLayoutNode) row.get(i)).subtreeHeight);
		}

		return h;
	}

	private static double maxWidth(ArrayList rows, double spacing) {
		double w = 0.0D;

		for (int i = 0; i < rows.size(); ++i) {
			w = Math.max(w, rowWidth((ArrayList) rows.get(i), spacing));
		}

		return w;
	}

	private static double totalHeight(ArrayList rows, double spacing) {
		double h = 0.0D;

		for (int i = 0; i < rows.size(); ++i) {
			h += maxHeight((ArrayList) rows.get(i));
		}

		h += (double) (rows.size() - 1) * spacing;
		return h;
	}

	/**
	 * The penalty is 1 for an exact match and grows with the mismatch either way. For example,
	 * width 20, height 10 and ratio 1 give a penalty of 2. Any non-positive input gives MAX_VALUE.
	 */
	private static double aspectPenalty(double width, double height, double aspectRatio) {
		if (!(width <= 0.0D) && !(height <= 0.0D) && !(aspectRatio <= 0.0D)) {
			double ar = width / height;
			return ar > aspectRatio ? ar / aspectRatio : aspectRatio / ar;
		} else {
			return Double.MAX_VALUE;
		}
	}

	/**
	 * Stable insertion sort, shortest subtree first, so children equal on both keys keep their
	 * order.
	 */
	private static void sortByHeight(ArrayList nodes) {
		for (int i = 1; i < nodes.size(); ++i) {
			TreeLayoutNode key = (TreeLayoutNode) nodes.get(i);

			int j;
			for (j = i - 1; j >= 0 && isTallerThan((TreeLayoutNode) nodes.get(j), key); --j) {
				nodes.set(j + 1, nodes.get(j));
			}

			nodes.set(j + 1, key);
		}

	}

	/**
	 * Ties on height are broken by width. When both height and width are equal the result is
	 * false, so the sort does not move the element.
	 */
	private static boolean isTallerThan(TreeLayoutNode a, TreeLayoutNode b) {
		return a.subtreeHeight != b.subtreeHeight ? a.subtreeHeight > b.subtreeHeight : a.subtreeWidth > b.subtreeWidth;
	}
}
