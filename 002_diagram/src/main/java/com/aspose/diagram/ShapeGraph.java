/*
 * build turns shape groups into a graph of ShapeLayoutNode objects, one per root shape. Each group
 * adds a directed edge from its primary to its tertiary shape, plus a two-way neighbour link.
 * build then labels components by BFS and gives each component a spanning tree, setting parent,
 * children and depth from a chosen root that is recorded in layers. assignLevels and
 * computeSubtreeSizes are separate public steps for the caller to run after build. assignLevels
 * reads components when it normalises levels, and computeSubtreeSizes relies on the parent and
 * children links that assignDepths sets.
 */
package com.aspose.diagram;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Builds the directed graph of connected shapes: nodes are root shapes,
 * edges run from the primary to the tertiary shape of each {@link ShapeGroup}.
 * Also computes:
 *
 * <ul>
 *   <li>Connected components.</li>
 *   <li>Per-node BFS depth from a deterministic root and a subtree size for
 *       every node.</li>
 * </ul>
 */
final class ShapeGraph {

	/**
	 * Nodes are kept in creation order. A node's index equals its position here, and the visited,
	 * indegree, state and nextEdge arrays all rely on that.
	 */
	private final ArrayList shapes = new ArrayList();
        /**
         * Maps a root shape's ID to its node, so a shape that appears in several groups shares one
         * node.
         */
        private HashMap<Long, ShapeLayoutNode> shapeIndex = new HashMap<>();
	/**
	 * Each entry is the list of one component's nodes in BFS order. Its position in this list is
	 * the component id stored on those nodes.
	 */
	private final ArrayList components = new ArrayList();
	/**
	 * Holds one root node per component, in component order.
	 */
	private final ArrayList layers = new ArrayList();

	private ShapeGraph() {
	}

	public ArrayList getShapes() {
		return shapes;
	}

        public ArrayList getComponents() {
		return components;
	}

	public ArrayList getLayers() {
		return layers;
	}

	public static ShapeGraph build(ShapeGroupCollection groups) {
		ShapeGraph graph = new ShapeGraph();

		// A null collection yields an empty graph; every later step then loops over nothing.
		if (groups == null) {
			return graph;
		}

		for (Iterator iterator = groups.iterator(); iterator.hasNext();) {
			ShapeGroup group = (ShapeGroup) iterator.next();
			ShapeLayoutNode start = graph.getOrCreateNode(group.getPrimary());
			ShapeLayoutNode end = graph.getOrCreateNode(group.getTertiary());
			// A group adds no edge when either end has no usable root, or when both ends share a
			// root, so there are no self-loops.
			if (start == null || end == null || start == end) {
				continue;
			}
			link(start, end);
		}

		graph.computeComponents();
		graph.assignDepths();
		return graph;
	}

	private static Shape getRootShape(Shape shape) {
		if (shape == null) {
			return null;
		}

		Shape current = shape;
		int depthLimit = 0;
		// The post-increment caps the climb at 64 parent steps, so a cycle in the parent links
		// cannot loop forever. Past the cap, the shape reached so far is used as the root.
		while (current.getParentShape() != null && depthLimit++ < 64) {
			current = current.getParentShape();
		}
		return current;
	}

	private ShapeLayoutNode getOrCreateNode(Shape anchor) {
		Shape root = getRootShape(anchor);
		// A root without an XForm gets no node, so any group touching it is skipped.
		if (root == null || root.getXForm() == null) {
			return null;
		}

                ShapeLayoutNode node = shapeIndex.get(root.getID());

		if (node != null) {
			return node;
		}

		// The new node's index is the list size before the add, which keeps index and position
		// equal.
		node = new ShapeLayoutNode(root, shapes.size());
		shapes.add(node);
                shapeIndex.put(root.getID(), node);
		return node;
	}

	private static void link(ShapeLayoutNode from, ShapeLayoutNode to) {
		// Repeated groups add no duplicate edges. The neighbour lists are checked separately, so
		// A->B followed by B->A gives two directed edges but each node lists the other only once
		// as a neighbour.
		if (!from.successors.contains(to)) {
			from.successors.add(to);
			to.predecessors.add(from);
		}
		if (!from.neighbors.contains(to)) {
			from.neighbors.add(to);
		}
		if (!to.neighbors.contains(from)) {
			to.neighbors.add(from);
		}
	}

	/** Label components via BFS using the undirected neighbour view. */
	private void computeComponents() {
		ArrayList queue = new ArrayList();
		for (int index = 0; index < shapes.size(); index++) {
			ShapeLayoutNode seed = (ShapeLayoutNode) shapes.get(index);
			// A node already labelled with a component of 0 or more is skipped. The loop relies on
			// fresh nodes holding a negative component value.
			if (seed.component >= 0) {
				continue;
			}

			// This local list shadows the field of the same name; this.components is the list of
			// all components.
			ArrayList components = new ArrayList();
			int id = this.components.size();
			this.components.add(components);
			seed.component = id;
			queue.clear();
			queue.add(seed);

			// The queue grows while it is scanned by index, so k walks the whole BFS order with no
			// removals.
			for (int k = 0; k < queue.size(); k++) {
				ShapeLayoutNode current = (ShapeLayoutNode) queue.get(k);
				components.add(current);
				for (int neighborIndex = 0; neighborIndex < current.neighbors.size(); neighborIndex++) {
					ShapeLayoutNode next = (ShapeLayoutNode) current.neighbors.get(neighborIndex);
					if (next.component < 0) {
						next.component = id;
						queue.add(next);
					}
				}
			}
		}
	}

	/** Breadth-first traversal over {@code successors} + {@code neighbors}; picks one
	 * deterministic root per component and assigns depth. */
	private void assignDepths() {
		// visited is shared across all components. Components are disjoint, so each node is
		// reached exactly once overall.
		boolean[] visited = new boolean[shapes.size()];
		ArrayList queue = new ArrayList();

		for (int componentIndex = 0; componentIndex < components.size(); componentIndex++) {
			ArrayList components = (ArrayList) this.components.get(componentIndex);
			ShapeLayoutNode root = pickRoot(components);
			layers.add(root);

			root.parent = null;
			root.depth = 0;
			visited[root.index] = true;
			queue.clear();
			queue.add(root);

			for (int k = 0; k < queue.size(); k++) {
				ShapeLayoutNode current = (ShapeLayoutNode) queue.get(k);
				// Successors are tried before the other neighbours, so the target of a directed
				// edge becomes the child where it can. The neighbour lists also contain
				// predecessors, so a node reachable only against edge direction still joins the
				// tree.
				visitNodes(current, current.successors, visited, queue);
				visitNodes(current, current.neighbors, visited, queue);
			}
		}
	}

	/**
	 * trains is the BFS queue. Each newly reached child gets this parent, a depth one greater than
	 * the parent's, and a place in the parent's children.
	 */
	private static void visitNodes(ShapeLayoutNode parent, ArrayList candidates, boolean[] visited, ArrayList trains) {
		for (int index = 0; index < candidates.size(); index++) {
			ShapeLayoutNode child = (ShapeLayoutNode) candidates.get(index);
			if (visited[child.index]) {
				continue;
			}
			visited[child.index] = true;
			child.parent = parent;
			child.depth = parent.depth + 1;
			parent.children.add(child);
			trains.add(child);
		}
	}

	/** Prefers the source (no inbound edges) with the lowest index; otherwise
	 * the node with the most outbound edges, then the most neighbours. */
	private static ShapeLayoutNode pickRoot(ArrayList components) {
		// Example: with A->B and C->B, where A has index 2 and C has index 0, both are sources and
		// C is chosen. In a cycle A->B->A there is no source, so the fallback applies: the node
		// with the most successors, then the most neighbours, with the earlier node kept on a full
		// tie.
		ShapeLayoutNode fallback = null;
		ShapeLayoutNode seed = null;
		for (int i = 0; i < components.size(); i++) {
			ShapeLayoutNode node = (ShapeLayoutNode) components.get(i);
			int nodeDegree = node.successors.size();
			int fallbackDegree = fallback == null ? -1 : fallback.successors.size();
			int nodeOut = node.neighbors.size();
			int fallbackOut = fallback == null ? -1 : fallback.neighbors.size();

			if (node.predecessors.size() == 0) {
				if (seed == null || node.index < seed.index) {
					seed = node;
				}
			}
			if (fallback == null || nodeDegree > fallbackDegree || (nodeDegree == fallbackDegree && nodeOut > fallbackOut)) {
				fallback = node;
			}
		}
		return seed != null ? seed : fallback;
	}

	/* Topological traversal. */
	
	/**
	 * Assigns layout levels in topological order, ignoring back edges so
	 * that cycles do not block the ordering.
	 */
	public void assignLevels() {
		int nodeCount = shapes.size();
		if (nodeCount == 0)
			return;

		// Back edges found by depth-first search are left out of both indegrees and propagation.
		// The remaining edges form no cycle, so nodes on a cycle still reach indegree zero and
		// enter the queue.
		HashMap backward = findBackEdges();
		int[] indegree = new int[nodeCount];

		for (int vi = 0; vi < nodeCount; vi++) {
			ShapeLayoutNode node = (ShapeLayoutNode) shapes.get(vi);
			// Levels restart at zero on every call.
			node.level = 0;
			for (int di = 0; di < node.predecessors.size(); di++) {
				ShapeLayoutNode dependencyNode = (ShapeLayoutNode) node.predecessors.get(di);
				if (!isBackEdge(backward, dependencyNode, node)) {
					indegree[vi]++;
				}
			}
		}

		ArrayList queue = new ArrayList();
		for (int vi = 0; vi < nodeCount; vi++) {
			if (indegree[vi] == 0) {
				queue.add(shapes.get(vi));
			}
		}

		for (int qi = 0; qi < queue.size(); qi++) {
			ShapeLayoutNode fromNode = (ShapeLayoutNode) queue.get(qi);
			for (int ei = 0; ei < fromNode.successors.size(); ei++) {
				ShapeLayoutNode targetNode = (ShapeLayoutNode) fromNode.successors.get(ei);
				if (isBackEdge(backward, fromNode, targetNode)) {
					continue;
				}
				// A node's level becomes the length of the longest forward path that reaches it.
				// For A->B, A->C and C->B, B first gets 1 from A and then 2 from C.
				if (targetNode.level < fromNode.level + 1) {
					targetNode.level = fromNode.level + 1;
				}
				indegree[targetNode.index]--;
				if (indegree[targetNode.index] == 0) {
					queue.add(targetNode);
				}
			}
		}

		normalizeLevels();
	}

	/*
	 * Shifts each component's levels so that its lowest level is zero.
	 */
	private void normalizeLevels() {
		for (int ci = 0; ci < components.size(); ci++) {
			ArrayList component = (ArrayList) components.get(ci);
			int minLevel = Integer.MAX_VALUE;
			for (int ni = 0; ni < component.size(); ni++)
				minLevel = Math.min(minLevel, ((ShapeLayoutNode) component.get(ni)).level);

			// An empty component leaves minLevel at Integer.MAX_VALUE and is skipped.
			if (minLevel == 0 || minLevel == Integer.MAX_VALUE)
				continue;

			for (int ni = 0; ni < component.size(); ni++)
				((ShapeLayoutNode) component.get(ni)).level -= minLevel;
		}
	}

	private HashMap<Long, Boolean> findBackEdges() {
		int nodeCount = shapes.size();
		HashMap backward = new HashMap();
		// In state, 0 means unvisited, 1 means on the current search path, and 2 means finished.
		// nextEdge remembers each node's next successor, so the search runs on an explicit stack
		// instead of recursion.
		int[] state = new int[nodeCount];
		int[] nextEdge = new int[nodeCount];
		ArrayList stack = new ArrayList();

		// Phase 0 starts searches only from nodes with no predecessors. Phase 1 starts from any
		// node still unvisited, which covers nodes reachable only through cycles.
		for (int phase = 0; phase < 2; phase++) {
			for (int si = 0; si < nodeCount; si++) {
				ShapeLayoutNode start = (ShapeLayoutNode) shapes.get(si);
				if (state[start.index] != 0 || (phase == 0 && start.predecessors.size() > 0)) {
					continue;
				}

				state[start.index] = 1;
				stack.add(start);
				while (stack.size() > 0) {
					ShapeLayoutNode current = (ShapeLayoutNode) stack.get(stack.size() - 1);
					if (nextEdge[current.index] < current.successors.size()) {
						ShapeLayoutNode target = (ShapeLayoutNode) current.successors.get(nextEdge[current.index]++);
						// An edge to a node still on the path closes a cycle and is marked
						// backward. An edge to a finished node is neither marked nor followed.
						if (state[target.index] == 1) {
							backward.put(edgeKey(current, target), true);
						} else if (state[target.index] == 0) {
							state[target.index] = 1;
							stack.add(target);
						}
					} else {
						state[current.index] = 2;
						stack.remove(stack.size() - 1);
					}
				}
			}
		}
		return backward;
	}

	private static boolean isBackEdge(HashMap<Long, Boolean> backward, ShapeLayoutNode from, ShapeLayoutNode to) {
		// The size test skips building a key when no back edges exist.
		return backward.size() > 0 && backward.containsKey(edgeKey(from, to));
	}

	private static long edgeKey(ShapeLayoutNode from, ShapeLayoutNode to) {
		// The source index goes in the high 32 bits and the target index in the low 32. For
		// indexes 3 and 5 the key is 3 * 2^32 + 5 = 12884901893.
		return ((long) from.index << 32) | (to.index & 0xffffffffL);
	}

	/** Bottom-up subtree-size computation. */
	public static void computeSubtreeSizes(ArrayList shapes) {
		ArrayList topological = new ArrayList(shapes.size());
		ArrayList trains = new ArrayList();
		for (int i = 0; i < shapes.size(); i++) {
			ShapeLayoutNode node = (ShapeLayoutNode) shapes.get(i);
			// Every node starts at 1, and only nodes with no parent seed the walk, so the walk
			// covers the spanning trees built by assignDepths.
			node.leafCount = 1;
			if (node.parent == null) {
				trains.add(node);
			}
		}

		// This is a stack-based pre-order walk, so each parent lands in topological before any of
		// its children.
		while (trains.size() > 0) {
			ShapeLayoutNode node = (ShapeLayoutNode) trains.get(trains.size() - 1);
			trains.remove(trains.size() - 1);
			topological.add(node);
			for (int i = 0; i < node.children.size(); i++) {
				trains.add(node.children.get(i));
			}
		}

		// Walking the order backwards handles children before their parents. Leaves keep 1, and
		// any other node gets the sum over its children. Example: a root with child B (a leaf) and
		// child C (which has two leaf children) gets 1 + 2 = 3.
		for (int step = topological.size() - 1; step >= 0; step--) {
			ShapeLayoutNode node = (ShapeLayoutNode) topological.get(step);
			if (node.children.size() == 0) {
				continue;
			}

			int sum = 0;
			for (int j = 0; j < node.children.size(); j++) {
				sum += ((ShapeLayoutNode) node.children.get(j)).leafCount;
			}
			node.leafCount = sum;
		}
	}

}
