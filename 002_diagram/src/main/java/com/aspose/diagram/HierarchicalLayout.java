/*
 * Lays out a graph in layers. Each graph component is handled on its own, and the resulting boxes
 * are packed together. Within a component, nodes go into bands by level, and a long edge gets a
 * zero-size sentinel in every band it crosses. The bands are then reordered by median and
 * crossing-count sweeps, and positions along each band are relaxed toward their neighbours'
 * medians. The final step stacks the bands and writes offsets onto the owner nodes, with axes and
 * signs chosen by the layout direction.
 */
package com.aspose.diagram;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Layout diagram using a hierarchical (layered) approach.
 */
class HierarchicalLayout extends AbstractLayout {
	/**
	 * Initializes a new instance of the {@link HierarchicalLayout} class.
	 *
	 * @param options The layout options.
	 */
	public HierarchicalLayout(final LayoutOptions options) {
		super(options);
	}

	@Override
	protected int getRouteStyleValue() {
		// Each direction maps to a fixed route style. Any direction other than 1, 2 or 3 falls to
		// the default value 5.
		switch (getDirection()) {
			case 1:
				return 12;

			case 2:
				return 6;

			case 3:
				return 13;

			default:
				return 5;
		}
	}

	@Override
	protected void arrangeNodes() {
		// Levels must be assigned before buildLayers runs, because it uses them to index the
		// bands.
		graph.assignLevels();
		// For directions 2 and 3, bands run vertically. A node's height then becomes its extent
		// along the band, and its width becomes its thickness.
		boolean isVertical = getDirection() == 2
				|| getDirection() == 3;

		ArrayList<NodeBox> layerList = new ArrayList<NodeBox>();
		// Each component is laid out independently of the others. packBoxes then places the
		// bounding boxes computed from the positioned nodes.
		for (int i = 0; i < graph.getComponents().size(); i++) {
			ArrayList<ShapeLayoutNode> layer = (ArrayList<ShapeLayoutNode>) graph.getComponents().get(i);
			layoutLayer(layer, isVertical);

			NodeBox packLayer = new NodeBox();
			packLayer.nodes.addAll(layer);
			packLayer.computeBounds();
			layerList.add(packLayer);
		}

		packBoxes(layerList);
	}

	private void layoutLayer(ArrayList<ShapeLayoutNode> layer, boolean isVertical) {
		ArrayList<ArrayList<BandNode>> bands = buildLayers(layer, isVertical);
		sweepOrder(bands);
		positionNodes(bands);
		assignCoordinates(bands);
	}

	private static ArrayList<ArrayList<BandNode>> buildLayers(ArrayList<ShapeLayoutNode> indexes,
			boolean isVertical) {
		// The band list has maxLayer + 1 entries. Because levels index it directly, any level with
		// no nodes still gets an empty band.
		int maxLayer = 0;
		for (int i = 0; i < indexes.size(); i++) {
			maxLayer = Math.max(maxLayer, indexes.get(i).level);
		}
		ArrayList<ArrayList<BandNode>> bands = new ArrayList<ArrayList<BandNode>>();
		for (int i = 0; i <= maxLayer; i++) {
			bands.add(new ArrayList<BandNode>());
		}
		// Nodes are inserted in depth-first order from the roots. This gives each band an initial
		// left-to-right order that keeps a subtree's nodes together.
		ArrayList<ShapeLayoutNode> sorted = sortByHeight(indexes);
		HashMap<Integer, BandNode> bandNodes = new HashMap<Integer, BandNode>();
		for (int i = 0; i < sorted.size(); i++) {
			ShapeLayoutNode node = sorted.get(i);
			BandNode band = new BandNode(node, node.level, isVertical ? node.height : node.width,
					isVertical ? node.width : node.height);
			bandNodes.put(node.index, band);
			bands.get(node.level).add(band);
		}

		for (int i = 0; i < sorted.size(); i++) {
			ShapeLayoutNode node = sorted.get(i);
			for (int j = 0; j < node.successors.size(); j++) {
				ShapeLayoutNode succ = node.successors.get(j);
				// Edges inside one level are ignored. Every other edge is linked from its
				// lower-level end to its higher-level end, whatever direction it has in the graph.
				if (node.level == succ.level) {
					continue;
				}
				boolean flag = node.level < succ.level;
				connectNodes(bands, bandNodes.get(flag ? node.index : succ.index),
						bandNodes.get(flag ? succ.index : node.index));
			}
		}

		// A rank is a node's position within its band, and the ordering heuristics read it.
		for (int i = 0; i < bands.size(); i++) {
			for (int j = 0; j < bands.get(i).size(); j++) {
				bands.get(i).get(j).rank = j;
			}
		}

		return bands;
	}

	private static void connectNodes(ArrayList<ArrayList<BandNode>> bands, BandNode upper, BandNode lower) {
		BandNode prev = upper;
		// One sentinel is added to each band strictly between the two ends, and they are chained
		// in order. For an edge from band 1 to band 4, sentinels go into bands 2 and 3, and the
		// chain becomes upper, s2, s3, lower.
		for (int x = upper.index + 1; x < lower.index; x++) {
			BandNode sentinel = new BandNode(null, x, 0.0, 0.0);
			bands.get(x).add(sentinel);
			BandNode.link(prev, sentinel);
			prev = sentinel;
		}
		BandNode.link(prev, lower);
	}

	private static ArrayList<ShapeLayoutNode> sortByHeight(ArrayList<ShapeLayoutNode> indexes) {
		ArrayList<ShapeLayoutNode> ret = new ArrayList<ShapeLayoutNode>();
		HashMap<Integer, Boolean> visited = new HashMap<Integer, Boolean>();

		ArrayList<ShapeLayoutNode> stack = new ArrayList<ShapeLayoutNode>();
		// Roots are pushed in reverse order so that the first root is popped first. The children
		// loop below does the same, which keeps the traversal in input order.
		for (int i = indexes.size() - 1; i >= 0; i--) {
			if (indexes.get(i).parent == null) {
				stack.add(indexes.get(i));
			}
		}

		while (stack.size() > 0) {
			ShapeLayoutNode current = stack.get(stack.size() - 1);
			stack.remove(stack.size() - 1);
			// A node reachable from more than one parent is emitted only the first time it is
			// popped.
			if (visited.containsKey(current.index)) {
				continue;
			}
			visited.put(current.index, true);
			ret.add(current);

			for (int i = current.children.size() - 1; i >= 0; i--) {
				stack.add(current.children.get(i));
			}
		}

		// Nodes not reachable from any root, such as those on parent cycles, are appended
		// afterwards in input order, so none is dropped.
		for (int i = 0; i < indexes.size(); i++) {
			if (!visited.containsKey(indexes.get(i).index)) {
				visited.put(indexes.get(i).index, true);
				ret.add(indexes.get(i));
			}
		}
		return ret;
	}

	private static void sweepOrder(ArrayList<ArrayList<BandNode>> bands) {
		if (bands.size() < 2) {
			return;
		}
		// The loop makes eight alternating passes. Even passes go downward and sort each band by
		// its predecessors, while odd passes go upward and sort by successors. A swap cleanup
		// follows each pass.
		for (int iter = 0; iter < 8; iter++) {
			if (iter % 2 == 0) {
				for (int layer = 1; layer < bands.size(); layer++) {
					sortLayer(bands.get(layer), true);
				}
			} else {
				for (int layer = bands.size() - 2; layer >= 0; layer--) {
					sortLayer(bands.get(layer), false);
				}
			}
			bubbleSwap(bands);
		}
	}

	private static void sortLayer(ArrayList<BandNode> nodes, boolean usePredecessors) {
		if (nodes.size() < 2) {
			return;
		}

		double[] values = new double[nodes.size()];
		for (int i = 0; i < nodes.size(); i++) {
			BandNode node = nodes.get(i);
			// The sort key is the median rank of the neighbours on the pass side. The node's
			// current rank is passed as well, and ranks are renumbered right after the sort.
			values[i] = BandNode.medianRank(usePredecessors ? node.prev : node.next, node.rank);
		}
		BandNode.sortByKey(nodes, values);
		for (int i = 0; i < nodes.size(); i++) {
			nodes.get(i).rank = i;
		}
	}

	private static void bubbleSwap(ArrayList<ArrayList<BandNode>> bands) {
		boolean changed = true;
		// At most four rounds run, stopping early once a round makes no swap. Ranks are updated at
		// the moment of each swap, so later comparisons see the new order.
		for (int round = 0; changed && round < 4; round++) {
			changed = false;
			for (int layer = 0; layer < bands.size(); layer++) {
				ArrayList<BandNode> nodes = bands.get(layer);
				for (int i = 0; i + 1 < nodes.size(); i++) {
					BandNode a = nodes.get(i);
					BandNode b = nodes.get(i + 1);
					// Two adjacent nodes swap only when placing b first strictly reduces
					// crossings, so ties keep the current order.
					if (crossingCount(a, b) > crossingCount(b, a)) {
						nodes.set(i, b);
						nodes.set(i + 1, a);
						b.rank = i;
						a.rank = i + 1;
						changed = true;
					}
				}
			}
		}
	}

	private static int crossingCount(BandNode a, BandNode b) {
		return countCrossings(a.prev, b.prev) + countCrossings(a.next, b.next);
	}

	private static int countCrossings(ArrayList<BandNode> a, ArrayList<BandNode> b) {
		int count = 0;
		for (int i = 0; i < a.size(); i++) {
			for (int j = 0; j < b.size(); j++) {
				// A pair counts as a crossing when a's neighbour ranks after b's neighbour. For a
				// with neighbour ranks {2} and b with {0, 1}, the count is 2, while the reverse
				// order counts 0.
				if (a.get(i).rank > b.get(j).rank) {
					count++;
				}
			}
		}
		return count;
	}

	private void positionNodes(ArrayList<ArrayList<BandNode>> bands) {
		double spacing = getSpacing();
		for (int layer = 0; layer < bands.size(); layer++) {
			ArrayList<BandNode> nodes = bands.get(layer);
			double value = 0.0;
			for (int i = 0; i < nodes.size(); i++) {
				// Value holds the center of each node. With widths 2 and 4 and spacing 1, the
				// centers are 1 and 2 + 1 + 2 = 5.
				value += nodes.get(i).width / 2.0;
				nodes.get(i).value = value;
				value += nodes.get(i).width / 2.0 + spacing;
			}
			centerLayer(nodes);
		}

		for (int iter = 0; iter < 8; iter++) {
			if (iter % 2 == 0) {
				for (int layer = 1; layer < bands.size(); layer++) {
					adjustLayer(bands.get(layer), true, spacing);
				}
			} else {
				for (int layer = bands.size() - 2; layer >= 0; layer--) {
					adjustLayer(bands.get(layer), false, spacing);
				}
			}
		}
	}

	private static void centerLayer(ArrayList<BandNode> nodes) {
		if (nodes.size() == 0) {
			return;
		}

		// Delta is the midpoint of the span from the first node's start to the last node's end.
		// Subtracting it centers the band on 0, so a span from 0 to 6 becomes -3 to 3.
		double delta = (nodes.get(0).getStart() + nodes.get(nodes.size() - 1).getEnd()) / 2;
		for (int i = 0; i < nodes.size(); i++) {
			nodes.get(i).value -= delta;
		}
	}

	private static void adjustLayer(ArrayList<BandNode> nodes, boolean isDownward, double spacing) {
		int size = nodes.size();
		if (size == 0) {
			return;
		}

		int[] degree = new int[size];
		double[] optimal = new double[size];
		for (int i = 0; i < size; i++) {
			BandNode node = nodes.get(i);
			ArrayList<BandNode> neigh = isDownward ? node.prev : node.next;
			degree[i] = neigh.size();
			// A sentinel with a neighbour is boosted above any real node's degree. It is therefore
			// placed first, and real nodes yield to long-edge chains.
			if (node.isSentinel() && neigh.size() > 0) {
				degree[i] += 1048576;
			}
			optimal[i] = BandNode.medianValue(neigh, node.value);
		}

		int[] order = sortIndexes(degree);
		for (int i = 0; i < order.length; i++) {
			int idx = order[i];
			// A node with no neighbour on this side has no target and stays where it is.
			if (degree[idx] == 0) {
				continue;
			}
			shiftNode(nodes, idx, optimal[idx], degree, spacing);
		}
	}

	private static int[] sortIndexes(int[] degree) {
		int[] indexes = new int[degree.length];
		for (int i = 0; i < indexes.length; i++) {
			indexes[i] = i;
		}

		for (int i = 1; i < indexes.length; i++) {
			int current = indexes[i];
			int deg = degree[current];
			int j = i - 1;
			// This is an insertion sort by descending degree. The strict comparison keeps equal
			// degrees in their original order.
			while (j >= 0 && degree[indexes[j]] < deg) {
				indexes[j + 1] = indexes[j];
				j--;
			}
			indexes[j + 1] = current;
		}

		return indexes;
	}

	private static void shiftNode(ArrayList<BandNode> nodes, int index, double target, int[] degree, double spacing) {
		BandNode node = nodes.get(index);
		double needed = target - node.value;
		if (needed > 1e-9) {
			int rightLimit = index + 1;
			// The node may push neighbours whose degree does not exceed its own, and the first
			// node with a higher degree acts as a fixed wall.
			while (rightLimit < nodes.size() && degree[rightLimit] <= degree[index]) {
				rightLimit++;
			}

			double maxRight = Double.MAX_VALUE;
			if (rightLimit < nodes.size()) {
				// The room left is the gap up to the wall minus the width plus spacing of each
				// pushed node. For a node ending at 3, a wall starting at 10, spacing 1 and one
				// width-2 node between them, the room is 10 - 1 - 3 - 3 = 3.
				maxRight = nodes.get(rightLimit).getStart() - spacing - node.getEnd();
				for (int i = index + 1; i < rightLimit; i++) {
					maxRight -= nodes.get(i).width + spacing;
				}
			}
			// The move is capped at the available room. Anything within 1e-9 counts as no move.
			double move = Math.min(needed, maxRight);
			if (move <= 1e-9) {
				return;
			}

			node.value += move;
			// The pushed nodes are shifted only as far as needed to restore spacing after their
			// left neighbour.
			for (int i = index + 1; i < rightLimit; i++) {
				double minStart = nodes.get(i - 1).getEnd() + spacing;
				if (nodes.get(i).getStart() < minStart) {
					nodes.get(i).value += minStart - nodes.get(i).getStart();
				}
			}
		} else if (needed < -1e-9) {
			// This mirrors the rightward case, with the wall searched to the left and the pushed
			// nodes shifted leftward.
			int leftLimit = index - 1;
			while (leftLimit >= 0 && degree[leftLimit] <= degree[index]) {
				leftLimit--;
			}

			double maxLeft = Double.MAX_VALUE;
			if (leftLimit >= 0) {
				maxLeft = node.getStart() - spacing - nodes.get(leftLimit).getEnd();
				for (int i = leftLimit + 1; i < index; i++) {
					maxLeft -= nodes.get(i).width + spacing;
				}
			}
			double move = Math.min(-needed, maxLeft);
			if (move <= 1e-9) {
				return;
			}

			node.value -= move;
			for (int i = index - 1; i > leftLimit; i--) {
				double maxEnd = nodes.get(i + 1).getStart() - spacing;
				if (nodes.get(i).getEnd() > maxEnd) {
					nodes.get(i).value -= nodes.get(i).getEnd() - maxEnd;
				}
			}
		}
	}

	private void assignCoordinates(ArrayList<ArrayList<BandNode>> bands) {
		double spacing = getSpacing();
		double coord = 0.0;
		double prevHalf = 0.0;
		for (int layer = 0; layer < bands.size(); layer++) {
			ArrayList<BandNode> nodes = bands.get(layer);
			double size = 0.0;
			for (int i = 0; i < nodes.size(); i++) {
				size = Math.max(size, nodes.get(i).size);
			}

			// A band's thickness is the largest size of any node in it, and coord is the band's
			// center. With sizes 2 and 4 and spacing 1, the centers are 1 and 1 + 1 + 1 + 2 = 5.
			coord = (layer == 0) ? size / 2 : (coord + prevHalf + spacing + size / 2);
			prevHalf = size / 2;

			for (int i = 0; i < nodes.size(); i++) {
				BandNode band = nodes.get(i);
				// Sentinels have no owner node and are used only for ordering and spacing.
				if (band.isSentinel()) {
					continue;
				}

				// Value is the position along the band and coord is the position across bands.
				// Directions 2 and 3 put the bands along X, and the default direction puts them
				// along negative Y.
				switch (getDirection()) {
					case 1:
						band.owner.offsetX = band.value;
						band.owner.offsetY = coord;
						break;
					case 2:
						band.owner.offsetX = coord;
						band.owner.offsetY = -band.value;
						break;
					case 3:
						band.owner.offsetX = -coord;
						band.owner.offsetY = -band.value;
						break;
					default:
						band.owner.offsetX = band.value;
						band.owner.offsetY = -coord;
						break;
				}
			}
		}
	}
}
