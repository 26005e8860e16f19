/*
 * Turns a parsed flowchart description into a drawing: each node token is split into id, title and
 * shape type, then nodes, nested subgraphs and edges are laid out and added as shapes and
 * connectors on the first page of a Diagram. buildDiagram drives the run: it copies the parsed
 * lists into a DiagramSpec and computes a top-level topological order. It then calls layoutGraph,
 * which recurses bottom-up through subgraphs and stores local centers in one shared PlacementMap.
 * placeNodes then walks top-down, turning local centers into absolute PlacedBox values, which are
 * shifted to a margin and emitted as shapes before addConnectors links them. Ids are map keys at
 * every level, so a repeated id overwrites the earlier entry.
 */
package com.aspose.diagram;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import com.aspose.diagram.runtime.system.io.DiagramModel;
import com.aspose.diagram.codec.ResourceLoader;

/**
 * Holds only static methods and private helper types; no state is kept between calls.
 */
class FlowchartImporter {
	/**
	 * parseLabel checks these in array order, so longer markers must stay ahead of their prefixes:
	 * for "A((x))" the "(((" entry finds nothing and "((" matches, giving type 5, name "A", title
	 * "x"; if "(" came first it would match with title "(x)". The two "[/" entries are told apart
	 * only by their closing text.
	 */
	private static final ShapeMarker[] shapeMarkers = {
                    new ShapeMarker("(((", ")))", 13), new ShapeMarker("([", "])", 2),
                    new ShapeMarker("[[", "]]", 3), new ShapeMarker("[(", ")]", 4),
                    new ShapeMarker("((", "))", 5), new ShapeMarker("{{", "}}", 8),
                    new ShapeMarker("[/", "/]", 9), new ShapeMarker("[\\", "\\]", 10),
                    new ShapeMarker("[/", "\\]", 11), new ShapeMarker("[\\", "/]", 12),
                    new ShapeMarker("{", "}", 7),
                    new ShapeMarker("(", ")", 1), new ShapeMarker("[", "]", 0),
                    new ShapeMarker(">", "]", 6)

	};

	/**
	 * Fills entry from one node token: a trailing @{...} metadata block wins, then the first
	 * matching shape marker; text matching neither becomes both name and title, and the shape
	 * index is left untouched in that case.
	 */
	public static void parseLabel(String input, NamedEntry entry) {
		if (tryParseMetadata(input, entry)) {
			return;
		}

		for (ShapeMarker sm : shapeMarkers) {
			if (matchMarker(input, sm.open, sm.close, sm.type, entry)) {
				return;
			}
		}

		entry.setName(input);
		entry.setTitle(input);
	}

	private static boolean matchMarker(String input, String open, String close, int type, NamedEntry entry) {
		// idx is the first occurrence of open, so the name is everything before it; the marker
		// only counts when the text also ends with close.
		int idx = input.indexOf(open);
		if (idx == -1 || !input.endsWith(close)) {
			return false;
		}

		entry.setIndex(type);
		entry.setName(input.substring(0, idx));

		String title = "";
		// Characters left between the markers; zero keeps an empty title, as in "A[]", and it is
		// negative when open and close overlap, as in "[/]" (3 - 0 - 2 - 2 = -1), where substring
		// would throw.
		if (input.length() - idx - open.length() - close.length() > 0) {
			title = input.substring(idx + open.length(), input.length() - close.length()).trim();
			// Strips one pair of surrounding double quotes; "\"\"" and a lone "\"" (which both
			// starts and ends with a quote) give an empty title.
			if (title.startsWith("\"") && title.endsWith("\"")) {
				title = title.length() > 2 ? title.substring(1, title.length() - 1) : "";
			}
		}

		entry.setTitle(title);
		return true;
	}

	private static boolean tryParseMetadata(String input, NamedEntry entry) {
		// The node id is the text before the first "@{"; the block must end the token, so text
		// after the closing brace means no metadata. An empty input stops at the indexOf test
		// before charAt is reached.
		int mdIdx = input.indexOf("@{");
		// no metadata block
		if (mdIdx == -1 || input.charAt(input.length() - 1) != '}') {
			return false;
		}

		String id = input.substring(0, mdIdx);
		entry.setName(id);

		// fix json string
		String json = JsonFixer.toStrictJson(input.substring(mdIdx + 1));

		// Any parse failure falls back to the id as title; the shape index is set to 0 on both
		// paths, so a metadata token never gets a marker-based shape.
		try {
			JsonReader reader = new JsonReader();
			NodeMetadata metadata = reader.parseObject(json);
			entry.setIndex(0);
			entry.setTitle(metadata.getName());
		} catch (Exception e) {
			entry.setIndex(0);
			entry.setTitle(id);
		}

		// A metadata object whose name is null or empty also falls back to the id.
		if (entry.getTitle() == null || entry.getTitle().isEmpty()) {
			entry.setTitle(id);
		}
		// Returning true stops parseLabel even when parsing failed, so marker text inside a
		// metadata token is never examined.
		return true;
	}

	public static Diagram buildDiagram(StyleSheetData parsedData, Diagram diagram) throws Exception {
		// The lists are new but hold the same entry objects as parsedData, so layout reads the
		// parsed nodes and edges directly.
		DiagramSpec spec = new DiagramSpec();
		spec.setDirection(parsedData.getIndex());
		spec.setNodes(copyNodes(parsedData.getStyles()));
		spec.setSubgraphs(copySubgraphs(parsedData.getColorList()));
		spec.setEdges(copyEdges(parsedData.getRules()));

		// Only top-level ids become graph vertices: first-level nodes and subgraphs. Deeper ids
		// reach the graph through ownerMap.
		Map<String, Boolean> nodeIds = new HashMap<String, Boolean>();
		for (NamedEntry n : spec.getNodes())
			nodeIds.put(n.getName(), true);

		for (Subgraph sg : spec.getSubgraphs()) {
			nodeIds.put(sg.getName(), true);
		}

		// Top-level nodes and subgraphs map to null, meaning they are their own vertex; a node
		// inside a subgraph maps to the name of the subgraph that declares it.
		Map<String, String> ownerMap = mapOwners(spec);

		Map<String, List<String>> adj = new HashMap<String, List<String>>();
		Map<String, Integer> indeg = new HashMap<String, Integer>();
		for (String id : nodeIds.keySet()) {
			adj.put(id, new ArrayList<String>());
			indeg.put(id, 0);
		}

		// build adjacency from edges (map nodes to hierarchical owners)
		for (StyleRef e : spec.getEdges()) {
			// Each endpoint is replaced by its owner, so an edge into a first-level subgraph's
			// node counts as an edge into that subgraph; an owner that is itself nested is not in
			// nodeIds, and the edge is dropped below.
			String src = resolveNodeId(e.getPrimary().getName(), ownerMap, nodeIds);
			String dst = resolveNodeId(e.getSecondary().getName(), ownerMap, nodeIds);
			if (!nodeIds.containsKey(src) || !nodeIds.containsKey(dst))
				continue;
			// Edges between members of the same subgraph collapse to a self-loop here and are
			// ignored, as is a literal self-edge.
			if (src.equals(dst))
				continue;
			adj.get(src).add(dst);
			indeg.put(dst, indeg.get(dst) + 1);
		}

		// A cycle makes topologicalSort return null, leaving spec.order null so layoutInOrder
		// orders the children itself.
		List<String> order = topologicalSort(adj, indeg);
		if (order != null)
			spec.setOrder(order);

		PlacementMap placed = new PlacementMap();
		// The returned top-level extent is not needed here; what matters is that placed now holds
		// every item's center relative to the center of its own graph.
		layoutGraph(spec, placed);

		// place nodes into absolute coordinates recursively
		Map<String, PlacedBox> placedNodes = new HashMap<String, PlacedBox>();
		// Starts at origin (0, 0): top-level centers become absolute as they are, and each
		// subgraph's contents are offset by their group's absolute center.
		placeNodes(spec, placed, 0, 0, placedNodes);

		// shift all boxes so the smallest coordinates get a margin
		double minX = Double.MAX_VALUE;
		double minY = Double.MAX_VALUE;
		// Tracks the lowest left edge (x - width/2) and the lowest y - height/2 over all boxes.
		for (PlacedBox b : placedNodes.values()) {
			double left = b.getX() - b.getWidth() / 2.0;
			double right = b.getY() - b.getHeight() / 2.0;
			if (left < minX)
				minX = left;
			if (right < minY)
				minY = right;
		}
		double marginLeft = 1.0;
		double marginBottom = 1.0;
		// Example: if the lowest left edge is -2.3, offsetX = 2.3 + 1.0 = 3.3, so that edge ends
		// at x = 1.0; Y is shifted the same way with marginBottom.
		double offsetX = -minX + marginLeft;
		double offsetY = -minY + marginBottom;
		for (PlacedBox b : placedNodes.values()) {
			b.setX(b.getX() + offsetX);
			b.setY(b.getY() + offsetY);
		}

		// set up the first page
		Page page = diagram.getPages().get(0);
		page.setName("page1");
		page.setNameU("page1");
		int layer = 0;

		DiagramModel documentLoader = ResourceLoader.getFlowchartStencil(); // stencil (for standard shape masters)

		// Master names for every node, subgraph box and edge at any depth, without duplicates, in
		// hash order.
		List<String> requiredMasters = collectNodeIds(parsedData);

		// pre-add masters
		for (String mid : requiredMasters) {
			diagram.addMasterFromDocument(documentLoader, mid);
		}

		// add shapes
		Map<String, Long> idToShape = new HashMap<String, Long>();
		// Iterates a HashMap, so shapes are created in hash order of ids, not declaration order;
		// idToShape records each created shape id for the connector pass.
		for (Map.Entry<String, PlacedBox> entry : placedNodes.entrySet()) {
			PlacedBox pb = entry.getValue();
			// A subgraph box becomes a plain "Rectangle" shape carrying the subgraph title, with
			// both fill transparency cells set to 1.0; unlike nodes, it is given no name.
			if (pb.isGroup()) {
				long sid = diagram.addShape(pb.getX(), pb.getY(), pb.getWidth(), pb.getHeight(), "Rectangle", layer);

				// set text for group
				Shape s = page.getShapes().getShape(sid);

				s.getText().getValue().add(new Txt(pb.getLabel()));

				// set group appearance: transparent fill
				s.getFill().setFillBkgndTrans(new DoubleValue(1.0, Integer.MIN_VALUE));
				s.getFill().setFillForegndTrans(new DoubleValue(1.0, Integer.MIN_VALUE));

				idToShape.put(entry.getKey(), sid);
			} else {
				// The stored shape index selects the master through shapeName; unknown indices
				// fall back to "Rectangle".
				String masterId = shapeName(pb.getShape());

				long sid = diagram.addShape(pb.getX(), pb.getY(), pb.getWidth(), pb.getHeight(), masterId, layer);

				Shape s = page.getShapes().getShape(sid);
				s.setName(entry.getKey());
				s.setNameU(entry.getKey());
				s.getText().getValue().add(new Txt(pb.getLabel()));

				// apply style if exists
				if (!pb.isGroup()) {

					// The node's description is used as a key into parsedData.getProperties(); a
					// node with no description or no matching entry keeps the master's default
					// look.
					String attrName = findNodeAttr(entry.getKey(), parsedData);

					if (attrName != null && parsedData.getProperties().containsKey(attrName)) {
						// Example: "fill:#f9f, stroke:#333, stroke-dasharray: 5 5" sets both fill
						// colors to #ff99ff, the line color to #333333 and line pattern 2.
						Map<String, String> styleMap = parseStyle(parsedData.getProperties().get(attrName));
						// set fill color
						String fill;
						// Both fill colors get the same value and both transparencies are reset to
						// 0, so the fill is opaque unless an opacity entry follows.
						if ((fill = styleMap.get("fill")) != null) {
							String color = normalizeColor(fill);
							s.getFill().getFillForegnd().setValue(color);
							s.getFill().getFillBkgnd().setValue(color);
							s.getFill().getFillPattern().setValue(1); // solid
							s.getFill().getFillForegndTrans().setValue(0.0);
							s.getFill().getFillBkgndTrans().setValue(0.0);

						}

						// stroke color
						String stroke;
						if ((stroke = styleMap.get("stroke")) != null) {
							String sc = normalizeColor(stroke);
							s.getLine().getLineColor().setValue(sc);
						}

						// stroke dasharray -> line pattern
						String dash;
						if ((dash = styleMap.get("stroke-dasharray")) != null) {
							// set dashed pattern: use value 2 (dash) if dash
							// present
							s.getLine().getLinePattern().setValue(2);
						}

						// opacity -> transparency (0..1)
						String op;
						// Runs after the fill block, so it overrides only the foreground
						// transparency: opacity 0.25 gives 0.75. Text that is not a number is
						// ignored, and values outside 0..1 are passed on as computed.
						if ((op = styleMap.get("opacity")) != null) {
							try {
								double o = Double.parseDouble(op);
								double transparency = 1.0 - o;
								s.getFill().getFillForegndTrans().setValue(transparency);
							} catch (NumberFormatException ignore) {
							}
						}
					}

				}

				idToShape.put(entry.getKey(), sid);
			}
		}

		// add connectors for all edges
		addConnectors(parsedData, page, diagram, layer, idToShape);
		return diagram;
	}

	// --------------- support classes and helpers -------------

	private static List<NamedEntry> copyNodes(List<NamedEntry> src) {
		// Shallow copy: a new list holding the same NamedEntry objects.
		List<NamedEntry> res = new ArrayList<NamedEntry>();
		for (NamedEntry n : src)
			res.add(n);
		return res;
	}

	private static List<Subgraph> copySubgraphs(List<Subgraph> src) {
		// Shallow copy of the subgraph list; nested contents are shared.
		List<Subgraph> res = new ArrayList<Subgraph>();
		for (Subgraph r : src)
			res.add(r);
		return res;
	}

	private static List<StyleRef> copyEdges(List<StyleRef> src) {
		// Shallow copy of the edge list.
		List<StyleRef> res = new ArrayList<StyleRef>();
		for (StyleRef e : src)
			res.add(e);
		return res;
	}

	/**
	 * Returns the owning subgraph's name for a nested id, and the id itself for top-level or
	 * unknown ids; nodeIds is not consulted.
	 */
	private static String resolveNodeId(String id, Map<String, String> ownerMap, Map<String, Boolean> nodeIds) {
		if (ownerMap.containsKey(id)) {
			String owner = ownerMap.get(id);
			return owner != null ? owner : id;
		}
		return id;
	}

	/**
	 * Kahn's algorithm: starts from every zero in-degree vertex in hash order, and returns null
	 * when a cycle keeps some vertex from reaching zero. It decrements the caller's indeg map,
	 * which is spent afterwards.
	 */
	private static List<String> topologicalSort(Map<String, List<String>> adj, Map<String, Integer> indeg) {
		List<String> result = new ArrayList<String>();
		Queue<String> q = new LinkedList<String>();
		for (Map.Entry<String, Integer> e : indeg.entrySet()) {
			if (e.getValue() == 0)
				q.add(e.getKey());
		}
		while (!q.isEmpty()) {
			String u = q.remove();
			result.add(u);
			for (String v : adj.get(u)) {
				indeg.put(v, indeg.get(v) - 1);
				if (indeg.get(v) == 0)
					q.add(v);
			}
		}
		if (result.size() != adj.size())
			return null;
		return result;
	}

	/// Lays out children and returns extent of this graph rectangle (local coordinates).
	private static Extent layoutGraph(DiagramSpec spec, PlacementMap placed) {
		// process subgraphs recursively to compute their extents
		Map<String, SubgraphNode> subgraphMap = new HashMap<String, SubgraphNode>();
		// Subgraphs are laid out first, depth-first, because a subgraph's box size is the extent
		// returned for its contents. All levels write into the same placed map, each with
		// coordinates centered on its own graph, and only an Extent is passed upward. Nested specs
		// never get an order, so their in-line layout always orders children itself.
		for (Subgraph sg : spec.getSubgraphs()) {
			DiagramSpec subSpec = new DiagramSpec();
			subSpec.setDirection(sg.getDirection());
			subSpec.setNodes(copyNodes(sg.getNodes()));
			subSpec.setSubgraphs(copySubgraphs(sg.getSubgraphs()));
			subSpec.setEdges(copyEdges(sg.getEdges()));
			Extent ext = layoutGraph(subSpec, placed);
			SubgraphNode sn = new SubgraphNode();
			sn.setId(sg.getName());
			sn.setLabel(sg.getTitle());
			sn.setSize(ext);
			// level holds the subgraph's direction.
			sn.setLevel(sg.getDirection());
			subgraphMap.put(sg.getName(), sn);
		}

		// Build set of children to place
		List<LayoutItem> children = new ArrayList<LayoutItem>();
		// Nodes come before subgraphs in the child list, which is the order used when a level has
		// no topological order.
		for (NamedEntry n : spec.getNodes()) {
			FlowNode fn = new FlowNode();
			fn.setId(n.getName());
			fn.setLabel(n.getTitle());
			fn.setShape(n.getIndex());
			children.add(fn);
		}
		for (Subgraph sg : spec.getSubgraphs()) {
			if (subgraphMap.containsKey(sg.getName())) {
				children.add(subgraphMap.get(sg.getName()));
			}
		}

		// An empty graph or subgraph takes no space; its group box keeps this 0 x 0 size, because
		// placeNodes finds no members to enclose.
		if (children.isEmpty())
			return new Extent(0, 0);

		// With branching -> layered placement.
		// Else -> sequential placement along the direction's axis.
		if (hasBranching(spec, children)) {
			return layoutLayered(spec, children, placed);
		} else {
			return layoutInOrder(spec, children, placed);
		}
	}

	/**
	 * Counts, per child at this level, the edges whose endpoints resolve to two different
	 * children. Example: A→B and A→C give A an out-count of 2, so the result is true; A→B and B→C
	 * keep every count at most 1, so it is false.
	 */
	private static boolean hasBranching(DiagramSpec spec, List<LayoutItem> children) {
		Map<String, LayoutItem> childMap = new HashMap<String, LayoutItem>();
		for (LayoutItem l : children)
			childMap.put(l.getId(), l);

		// map edges to counts where endpoints may be nodes or subgraph ids
		Map<String, InOutCount> counts = new HashMap<String, InOutCount>();
		for (LayoutItem child : children) {
			counts.put(child.getId(), new InOutCount());
		}

		// For each edge, map its endpoints to the children of this level
		for (StyleRef e : spec.getEdges()) {
			String sid = e.getPrimary().getName();
			String did = e.getSecondary().getName();
			// map sid/did to child ids in this level
			String sOwnerChild = null;
			String dOwnerChild = null;
			// find owner child for sid
			if (childMap.containsKey(sid))
				sOwnerChild = sid;
			else {
				// else find subgraph containing sid
				Subgraph sgWith = findSubgraphFor(spec, sid);
				if (sgWith != null)
					sOwnerChild = sgWith.getName();
			}
			if (childMap.containsKey(did))
				dOwnerChild = did;
			else {
				Subgraph sgWith = findSubgraphFor(spec, did);
				if (sgWith != null)
					dOwnerChild = sgWith.getName();
			}

			if (childMap.containsKey(sOwnerChild) && childMap.containsKey(dOwnerChild) && !sOwnerChild.equals(dOwnerChild)) {
				counts.get(sOwnerChild).outCount++;
				counts.get(dOwnerChild).inCount++;
			}
		}

		// branching exists if any child has out>1 or in>1
		for (InOutCount ioc : counts.values()) {
			if (ioc.outCount > 1 || ioc.inCount > 1)
				return true;
		}
		return false;
	}

	/**
	 * Searches each subgraph of this level in order; for a node nested deeper it returns the
	 * innermost subgraph that lists it, not the one at this level, so such an edge does not match
	 * a child here. Returns null if no subgraph lists the id.
	 */
	private static Subgraph findSubgraphFor(DiagramSpec spec, String id) {
		// search top-level subgraphs and their descendants
		for (Subgraph sg : spec.getSubgraphs()) {
			if (declaresNode(sg, id))
				return sg;
			// check nested
			Subgraph found = findDeclaringSubgraph(sg, id);
			if (found != null)
				return found;
		}
		return null;
	}

	/**
	 * Checks the subgraph's direct nodes only, without descending.
	 */
	private static boolean declaresNode(Subgraph sg, String id) {
		for (NamedEntry n : sg.getNodes()) {
			if (n.getName().equals(id))
				return true;
		}
		return false;
	}

	/**
	 * Depth-first: the subgraph's own nodes first, then each nested subgraph in order; the first
	 * hit wins.
	 */
	private static Subgraph findDeclaringSubgraph(Subgraph sg, String id) {
		// depth-first search
		for (NamedEntry n : sg.getNodes()) {
			if (n.getName().equals(id))
				return sg;
		}
		for (Subgraph s : sg.getSubgraphs()) {
			Subgraph r = findDeclaringSubgraph(s, id);
			if (r != null)
				return r;
		}
		return null;
	}

	/**
	 * Places children in one line along the direction's main axis, centered on 0, and returns the
	 * (width, height) of that line with 1.0 added to each.
	 */
	private static Extent layoutInOrder(DiagramSpec spec, List<LayoutItem> children, PlacementMap placed) {
		// order children: use topological order among children if provided in spec.Order
		List<LayoutItem> ordered;
		// Only the top-level spec ever has an order (set in buildDiagram); it is used when its
		// length matches the child count, and ids without a matching child are skipped.
		if (spec.getOrder() != null && spec.getOrder().size() == children.size()) {
			ordered = new ArrayList<LayoutItem>();
			for (String id : spec.getOrder()) {
				LayoutItem item = findItem(children, id);
				if (item != null)
					ordered.add(item);
			}
			// if some items missing (e.g., subgraph ids), add remaining children in original order
			for (LayoutItem child : children) {
				// contains compares items by identity, since neither item class overrides equals;
				// children missing from the order are appended in list order.
				if (!ordered.contains(child)) {
					ordered.add(child);
				}
			}
		} else {
			ordered = orderTopologically(spec, children);
		}

		// Place in a line (centered) according to direction
		double total = 0;
		double maxCross = 0;
		for (LayoutItem child : ordered) {
			double w = (spec.getDirection() == 0 || spec.getDirection() == 1) ? child.getHeight() : child.getWidth();
			double h = (spec.getDirection() == 0 || spec.getDirection() == 1) ? child.getWidth() : child.getHeight();
			total += w;
			if (h > maxCross)
				maxCross = h;
		}
		double spacing = 0.8;
		// add spacing between items
		total += (ordered.size() - 1) * (spec.getDirection() == 0 || spec.getDirection() == 1 ? spacing : spacing);
		double extentMain = (spec.getDirection() == 0 || spec.getDirection() == 1) ? total : maxCross;
		double extentCross = (spec.getDirection() == 0 || spec.getDirection() == 1) ? maxCross : total;
		// margins
		double marginMain = 1.0, marginCross = 1.0;
		extentMain += marginMain;
		extentCross += marginCross;
		// start position centered
		double pos = -total / 2.0;
		for (LayoutItem child : ordered) {
			double w = (spec.getDirection() == 0 || spec.getDirection() == 1) ? child.getHeight() : child.getWidth();
			// compute coordinates depending on direction
			double centerX = 0, centerY = 0;
			switch (spec.getDirection()) {
			case 0: // main axis = -Y
				centerX = 0;
				centerY = -(pos + w / 2.0);
				break;
			case 1: // main axis = Y
				centerX = 0;
				centerY = pos + w / 2.0;
				break;
			case 2: // main axis = -X
				centerX = -(pos + w / 2.0);
				centerY = 0;
				break;
			case 3: // main axis = X
				centerX = pos + w / 2.0;
				centerY = 0;
				break;
			// Any other direction value is treated like 1.
			default:
				centerX = 0;
				centerY = pos + w / 2.0;
				break;
			}
			Placement p = new Placement();
			p.setX(centerX);
			p.setY(centerY);
			p.setWidth(child.getWidth());
			p.setHeight(child.getHeight());
			p.setGroup(child instanceof SubgraphNode);
			p.setLabel(child.getLabel());
			// Subgraph placements carry shape 0; the group flag and label travel with the
			// placement into placeNodes.
			p.setShape(child instanceof FlowNode ? ((FlowNode) child).getShape() : 0);
			placed.getPlacements().put(child.getId(), p);
			pos += w + (spec.getDirection() == 0 || spec.getDirection() == 1 ? spacing : spacing);
		}
		// Always width then height: for directions 0 and 1 extentCross holds the width, and for 2
		// and 3 extentCross is the summed widths while extentMain is the tallest height.
		return new Extent(extentCross, extentMain);
	}

	/**
	 * Linear search; returns the first child with that id, or null.
	 */
	private static LayoutItem findItem(List<LayoutItem> children, String id) {
		for (LayoutItem child : children) {
			if (child.getId().equals(id))
				return child;
		}
		return null;
	}

	/**
	 * Same Kahn ordering as topologicalSort, but over this level's children, with endpoints mapped
	 * through findSubgraphFor. The starting zero in-degree children follow hash order, and a cycle
	 * falls back to the children's list order.
	 */
	private static List<LayoutItem> orderTopologically(DiagramSpec spec, List<LayoutItem> children) {
		// similar to spec.Order building but for children
		Map<String, LayoutItem> childMap = new HashMap<String, LayoutItem>();
		for (LayoutItem child : children)
			childMap.put(child.getId(), child);

		Map<String, List<String>> adj = new HashMap<String, List<String>>();
		Map<String, Integer> indeg = new HashMap<String, Integer>();
		for (LayoutItem child : children) {
			adj.put(child.getId(), new ArrayList<String>());
			indeg.put(child.getId(), 0);
		}
		for (StyleRef e : spec.getEdges()) {
			String sid = e.getPrimary().getName();
			String did = e.getSecondary().getName();
			// map endpoints to child ids (child or its subgraph ancestor)
			String sChild = childMap.containsKey(sid) ? sid : findSubgraphFor(spec, sid) != null ? findSubgraphFor(spec, sid).getName() : null;
			String dChild = childMap.containsKey(did) ? did : findSubgraphFor(spec, did) != null ? findSubgraphFor(spec, did).getName() : null;
			// An endpoint that resolves to null or to a subgraph that is not a child at this level
			// drops the edge.
			if (!childMap.containsKey(sChild) || !childMap.containsKey(dChild))
				continue;
			if (sChild.equals(dChild))
				continue;
			adj.get(sChild).add(dChild);
			indeg.put(dChild, indeg.get(dChild) + 1);
		}
		List<String> order = new ArrayList<String>();
		Queue<String> q = new LinkedList<String>();
		for (Map.Entry<String, Integer> e : indeg.entrySet()) {
			if (e.getValue() == 0)
				q.add(e.getKey());
		}
		while (!q.isEmpty()) {
			String u = q.remove();
			order.add(u);
			for (String v : adj.get(u)) {
				indeg.put(v, indeg.get(v) - 1);
				if (indeg.get(v) == 0)
					q.add(v);
			}
		}
		if (order.size() != children.size()) {
			// cycle, fallback to original order
			order.clear();
			for (LayoutItem child : children)
				order.add(child.getId());
		}
		// Turns the id order back into item objects; each id takes the first child with that id.
		List<LayoutItem> result = new ArrayList<LayoutItem>();
		for (String id : order) {
			for (LayoutItem lookup : children) {
				if (lookup.getId().equals(id)) {
					result.add(lookup);
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Maps every id to its direct owner: null for top-level nodes and subgraphs, otherwise the
	 * name of the subgraph declaring it.
	 */
	private static Map<String, String> mapOwners(DiagramSpec spec) {
		Map<String, String> owners = new HashMap<String, String>();
		for (NamedEntry n : spec.getNodes())
			owners.put(n.getName(), null);
		for (Subgraph sg : spec.getSubgraphs()) {
			owners.put(sg.getName(), null);
			assignOwner(sg, sg.getName(), owners);
		}
		return owners;
	}

	/**
	 * Recursion passes each nested subgraph's own name as owner, so ownership is always the
	 * nearest enclosing subgraph. Example: subgraph S holding subgraph T holding node n gives T →
	 * S and n → T.
	 */
	private static void assignOwner(Subgraph sg, String owner, Map<String, String> owners) {
		for (NamedEntry n : sg.getNodes()) {
			owners.put(n.getName(), owner);
		}
		for (Subgraph s : sg.getSubgraphs()) {
			owners.put(s.getName(), owner);
			assignOwner(s, s.getName(), owners);
		}
	}

	// layered layout for graphs with branching
	private static Extent layoutLayered(DiagramSpec spec, List<LayoutItem> children, PlacementMap placed) {
		// Edges are mapped to this level's children and reverse pairs reduced to one direction.
		// Children are layered by peeling off zero in-degree items breadth-first, and layers are
		// reordered by parent barycenter. Items are then positioned top to bottom and turned for
		// the direction, and the result is the bounding box plus 1.0.
		Map<String, LayoutItem> childMap = new HashMap<String, LayoutItem>();
		for (LayoutItem c : children)
			childMap.put(c.getId(), c);

		// compute sizes
		List<NodeInfo> nodes = new ArrayList<NodeInfo>();
		// One record per child, in child order; that order decides which child starts a new layer
		// when a cycle blocks the queue.
		for (LayoutItem c : children) {
			NodeInfo ni = new NodeInfo();
			ni.id = c.getId();
			ni.x = c.getWidth();
			ni.y = c.getHeight();
			ni.isGroup = c instanceof SubgraphNode;
			nodes.add(ni);
		}

		// build edges mapping to children (map endpoints to child ids)
		List<NodePair> edges = new ArrayList<>();
		for (StyleRef e : spec.getEdges()) {
			String sid = e.getPrimary().getName();
			String did = e.getSecondary().getName();
			String sChild = childMap.containsKey(sid) ? sid : findSubgraphFor(spec, sid) != null ? findSubgraphFor(spec, sid).getName() : null;
			String dChild = childMap.containsKey(did) ? did : findSubgraphFor(spec, did) != null ? findSubgraphFor(spec, did).getName() : null;
			if (!childMap.containsKey(sChild) || !childMap.containsKey(dChild))
				continue;
			if (sChild.equals(dChild))
				continue;
			NodePair np = new NodePair();
			np.from = sChild;
			np.to = dChild;
			edges.add(np);
		}

		// remove bidirectional duplicates
		Map<NodePair, Boolean> seen = new HashMap<NodePair, Boolean>();
		for (NodePair e : edges) {
			if (seen.containsKey(e))
				continue;
			// check reverse
			NodePair rev = null;
			for (NodePair rev2 : edges) {
				if (rev2.from.equals(e.to) && rev2.to.equals(e.from)) {
					rev = rev2;
					break;
				}
			}
			if (rev != null && !seen.containsKey(rev)) {
				// keep only one direction (skip adding reverse)
				seen.put(rev, true);
			}
		}
		List<NodePair> finalEdges = new ArrayList<>();
		for (NodePair e : edges)
			if (!seen.containsKey(e))
				finalEdges.add(e);

		// compute incoming degree
		Map<String, Integer> indeg = new HashMap<String, Integer>();
		for (NodeInfo n : nodes)
			indeg.put(n.id, 0);
		// In-degrees count only the surviving edges.
		for (NodePair e : finalEdges) {
			indeg.put(e.to, indeg.get(e.to) + 1);
		}

		// BFS-based layering with cycle breaking by defaulting
		List<List<String>> layers = new ArrayList<List<String>>();
		Map<String, Boolean> marked = new HashMap<String, Boolean>();
		Queue<String> q = new LinkedList<String>();
		for (NodeInfo n : nodes) {
			if (indeg.get(n.id) == 0)
				q.add(n.id);
		}
		// handle entire graph - if none found with indeg 0, pick arbitrarily
		while (!q.isEmpty() || marked.size() < nodes.size()) {
			if (q.isEmpty()) {
				// choose arbitrary unmarked node
				for (NodeInfo n : nodes)
					if (!marked.containsKey(n.id)) {
						q.add(n.id);
						break;
					}
			}
			List<String> layer = new ArrayList<String>();
			Queue<String> q2 = new LinkedList<String>();
			while (!q.isEmpty()) {
				String v = q.remove();
				// Skip ids already placed, so each child lands in exactly one layer.
				if (marked.containsKey(v))
					continue;
				marked.put(v, true);
				layer.add(v);
				// push children
				for (NodePair ed : finalEdges) {
					if (ed.from.equals(v)) {
						if (marked.containsKey(ed.to))
							continue;
						// decrement indeg
						indeg.put(ed.to, indeg.get(ed.to) - 1);
						if (indeg.get(ed.to) == 0)
							q2.add(ed.to);
					}
				}
			}
			if (!layer.isEmpty())
				layers.add(layer);
			q = q2;
		}

		// order nodes in layers using simple heuristic (barycenter)
		Map<String, Integer> posInLayer = new HashMap<String, Integer>();
		for (int i = 0; i < layers.size(); i++) {
			for (String id : layers.get(i))
				posInLayer.put(id, i);
		}
		// iterative improvement
		for (int iter = 0; iter < 20; iter++) {
			// forward passes only
			for (int l = 1; l < layers.size(); l++) {
				List<String> layer = layers.get(l);
				Map<String, Double> barycenter = new HashMap<String, Double>();
				for (String v : layer) {
					List<String> parents = new ArrayList<String>();
					for (NodePair e : finalEdges)
						if (e.to.equals(v))
							parents.add(e.from);
					if (parents.isEmpty())
						barycenter.put(v, -1.0);
					else {
						double sum = 0;
						for (String p : parents) {
							sum += layers.get(l - 1).indexOf(p);
						}
						barycenter.put(v, sum / parents.size());
					}
				}
				// sort by barycenter
				Collections.sort(layer, new Comparator() {
					public int compareNames(String a, String b) {
						double da = barycenter.containsKey(a) ? barycenter.get(a) : -1;
						double db = barycenter.containsKey(b) ? barycenter.get(b) : -1;
						if (da == -1 && db == -1)
							return 0;
						if (da == -1)
							return 1;
						if (db == -1)
							return -1;
						return Double.compare(da, db);
					}

					@Override
					public int compare(Object o, Object o1) {
						return compareNames((String) o, (String) o1);
					}
				});
			}
		}

		// place positions: for each layer determine maximum layer extent and position nodes sequentially
		List<Double> layerHeight = new ArrayList<Double>();
		// A layer's thickness is its tallest item, where every item that is not a subgraph counts
		// as 0.5 whatever its real height.
		for (List<String> layer : layers) {
			double layerMaxHeight = 0;
			for (String id : layer) {
				LayoutItem item = childMap.containsKey(id) ? childMap.get(id) : null;
				double h = 0.5;
				if (item instanceof SubgraphNode)
					h = ((SubgraphNode) item).getHeight();
				else
					h = 0.5;
				
				if (h > layerMaxHeight)
					layerMaxHeight = h;
			}
			layerHeight.add(layerMaxHeight);
		}

		// compute coordinates
		List<Placement> levelPlacements = new ArrayList<Placement>();
		// cursorY starts at half the stacked height, so the layers are centered on y = 0. Example
		// with two layers of plain nodes: (2 x (0.5 + 0.8) - 0.8) / 2 = 0.9, giving layer centers
		// 0.65 and -0.65.
		double cursorY = 0;
		for (Double lh : layerHeight)
			cursorY += lh + 0.8;
		cursorY = (cursorY - 0.8) / 2.0;
		for (int li = 0; li < layers.size(); li++) {
			double layerPos = cursorY - layerHeight.get(li) / 2.0;
			double margin = 0.8;
			List<String> layer = layers.get(li);
			// compute total width of the layer
			double totalWidth = 0;
			int count = layer.size();
			for (int pi = 0; pi < count; pi++) {
				String id = layer.get(pi);
				LayoutItem item = childMap.get(id);
				totalWidth += item.getWidth();
				if (pi < count - 1)
					totalWidth += margin;
			}
			double px = -totalWidth / 2.0;
			for (int pi = 0; pi < count; pi++) {
				String id = layer.get(pi);
				LayoutItem item = childMap.get(id);
				double w = item.getWidth();
				double centerX = px + w / 2.0;
				Placement p = new Placement();
				p.setX(centerX);
				p.setY(layerPos);
				p.setWidth(item.getWidth());
				p.setHeight(item.getHeight());
				p.setGroup(item instanceof SubgraphNode);
				p.setLabel(item.getLabel());
				
				p.setShape(item instanceof FlowNode ? ((FlowNode) item).getShape() : 0);
				placed.getPlacements().put(id, p);
				levelPlacements.add(p);
				px += w + margin;
			}
			cursorY -= layerHeight.get(li) + margin;
		}

		// adjust orientation by swapping or mirroring X/Y
		if (spec.getDirection() == 3) { // LR
			for (Placement p : levelPlacements) {
				double tmp = p.getX();
				p.setX(-p.getY());
				p.setY(-tmp);
			}
		} else if (spec.getDirection() == 2) { // RL 
			for (Placement p : levelPlacements) {
				double tmp = p.getX();
				p.setX(p.getY());
				p.setY(-tmp);
			}
		} else if (spec.getDirection() == 1) { // BT mirror y
			for (Placement p : levelPlacements) {
				p.setY(-p.getY());
			}
		}

		// compute extent
		double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
		// Bounding box of this level's placements after turning, with 1.0 added to each dimension.
		for (Placement p : levelPlacements) {
			double left = p.getX() - p.getWidth() / 2.0;
			double right = p.getX() + p.getWidth() / 2.0;
			double top = p.getY() - p.getHeight() / 2.0;
			double bottom = p.getY() + p.getHeight() / 2.0;
			if (left < minX)
				minX = left;
			if (right > maxX)
				maxX = right;
			if (top < minY)
				minY = top;
			if (bottom > maxY)
				maxY = bottom;
		}
		double width = maxX - minX + 1.0;
		double height = maxY - minY + 1.0;
		return new Extent(width, height);
	}

	/**
	 * Converts local centers from placed into absolute boxes keyed by id. Nodes and subgraphs with
	 * no placement are skipped, and a skipped subgraph's contents are never visited.
	 */
	private static void placeNodes(DiagramSpec spec, PlacementMap placed, double originX, double originY, Map<String, PlacedBox> outBoxes) {
		// place normal nodes
		for (NamedEntry n : spec.getNodes()) {
			Placement p = placed.getPlacements().get(n.getName());
			if (p == null)
				continue;
			double absX = originX + p.getX();
			double absY = originY + p.getY();
			PlacedBox pb = new PlacedBox();
			pb.setX(absX);
			pb.setY(absY);
			pb.setWidth(p.getWidth());
			pb.setHeight(p.getHeight());
			pb.setGroup(false);
			pb.setLabel(n.getTitle());
			pb.setShape(n.getIndex());
			outBoxes.put(n.getName(), pb);
		}

		// place subgraphs (recursive)
		for (Subgraph sg : spec.getSubgraphs()) {
			Placement p = placed.getPlacements().get(sg.getName());
			if (p == null)
				continue;
			double absX = originX + p.getX();
			double absY = originY + p.getY();
			PlacedBox pb = new PlacedBox();
			pb.setX(absX);
			pb.setY(absY);
			pb.setWidth(p.getWidth());
			pb.setHeight(p.getHeight());
			pb.setGroup(true);
			pb.setLabel(sg.getTitle());
			pb.setShape(0);
			outBoxes.put(sg.getName(), pb);
			// recursively place subgraph children relative to the subgraph's center (absX, absY)
			DiagramSpec subSpec = new DiagramSpec();
			subSpec.setDirection(sg.getDirection());
			subSpec.setNodes(copyNodes(sg.getNodes()));
			subSpec.setSubgraphs(copySubgraphs(sg.getSubgraphs()));
			subSpec.setEdges(copyEdges(sg.getEdges()));
			// The group's absolute center becomes the origin for its contents, matching how
			// layoutGraph centered them on 0.
			placeNodes(subSpec, placed, absX, absY, outBoxes);
			// update subgraph box size to accommodate nested nodes: we compute bounding box of nested boxes and set pb to match
			double minX = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, minY = Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
			boolean any = false;
			// Only direct members are measured; the recursive call has already replaced nested
			// subgraph boxes with their enclosing boxes, so those are what count here.
			for (NamedEntry n : sg.getNodes()) {
				PlacedBox childPb = outBoxes.get(n.getName());
				if (childPb != null) {
					any = true;
					double left = childPb.getX() - childPb.getWidth() / 2.0;
					double right = childPb.getX() + childPb.getWidth() / 2.0;
					double top = childPb.getY() - childPb.getHeight() / 2.0;
					double bottom = childPb.getY() + childPb.getHeight() / 2.0;
					if (left < minX)
						minX = left;
					if (right > maxX)
						maxX = right;
					if (top < minY)
						minY = top;
					if (bottom > maxY)
						maxY = bottom;
				}
			}
			for (Subgraph s2 : sg.getSubgraphs()) {
				PlacedBox childPb = outBoxes.get(s2.getName());
				if (childPb != null) {
					any = true;
					double left = childPb.getX() - childPb.getWidth() / 2.0;
					double right = childPb.getX() + childPb.getWidth() / 2.0;
					double top = childPb.getY() - childPb.getHeight() / 2.0;
					double bottom = childPb.getY() + childPb.getHeight() / 2.0;
					if (left < minX)
						minX = left;
					if (right > maxX)
						maxX = right;
					if (top < minY)
						minY = top;
					if (bottom > maxY)
						maxY = bottom;
				}
			}
			if (any) {
				// replace the group box with one enclosing its children plus a margin
				double groupW = maxX - minX + 1.0;
				double groupH = maxY - minY + 1.0;
				double gcx = (minX + maxX) / 2.0;
				double gcy = (minY + maxY) / 2.0;
				PlacedBox groupPb = new PlacedBox();
				groupPb.setX(gcx);
				groupPb.setY(gcy);
				groupPb.setWidth(groupW);
				groupPb.setHeight(groupH);
				groupPb.setGroup(true);
				groupPb.setLabel(sg.getTitle());
				groupPb.setShape(0);
				outBoxes.put(sg.getName(), groupPb);
			}
		}
	}

	/**
	 * Collects, as a set, the master names needed: one shape master per node index, one connector
	 * master per edge count, and "Rectangle" for each subgraph box at any depth.
	 */
	private static List<String> collectNodeIds(StyleSheetData data) {
		Map<String, Boolean> set = new HashMap<>();
		for (NamedEntry n : data.getStyles())
			set.put(shapeName(n.getIndex()), true);
		for (StyleRef e : data.getRules())
			set.put(connectorStyle(e.getCount()), true);
		for (Subgraph sg : data.getColorList()) {
			collectIdsFrom(sg, set);
		}
		List<String> ids = new ArrayList<String>();
		ids.addAll(set.keySet());
		return ids;
	}

	private static void collectIdsFrom(Subgraph sg, Map<String, Boolean> set) {
		set.put(shapeName(0), true); // the subgraph's own box
		for (NamedEntry n : sg.getNodes())
			set.put(shapeName(n.getIndex()), true);
		for (StyleRef e : sg.getEdges())
			set.put(connectorStyle(e.getCount()), true);
		for (Subgraph s : sg.getSubgraphs())
			collectIdsFrom(s, set);
	}

	/**
	 * Index values match the type numbers in shapeMarkers; 0 and any unknown index give
	 * "Rectangle".
	 */
	private static String shapeName(int index) {
		switch (index) {
		case 1:
			return "Rounded Rectangle";
		case 2:
			return "Stadium";
		case 3:
			return "Procedure";
		case 4:
			return "Database";
		case 5:
			return "Circle";
		case 6:
			return "Asymmetric";
		case 7:
			return "Diamond";
		case 8:
			return "Hexagon";
		case 9:
			return "Parallelogram";
		case 10:
			return "ParallelogramAlt";
		case 11:
			return "Trapezoid";
		case 12:
			return "TrapezoidAlt";
		case 13:
			return "DoubleCircle";
		default:
			return "Rectangle";
		}
	}

	/**
	 * Arrow indices 3 and 10 share the dotted master; every index without a case gives the dynamic
	 * connector.
	 */
	private static String connectorStyle(int arrowIndex) {
		// map arrow index to master id strings
		switch (arrowIndex) {
		case 3:
			return "Dotted connector";
		case 4:
			return "Thickened connector";
		case 5:
			return "Filled dot arrow connector";
		case 6:
			return "Fork arrow connector";
		case 7:
			return "CircleDouble connector";
		case 8:
			return "ArrowDouble connector";
		case 9:
			return "CrossDouble connector";
		case 10:
			return "Dotted connector";
		default:
			return "Dynamic connector";
		}
	}

	/**
	 * Parses comma-separated key:value pairs, trimming both sides. Pieces without a colon, or
	 * starting with one, are dropped; only the first colon splits, so "a:b:c" maps a to "b:c", and
	 * a repeated key keeps its last value.
	 */
	private static Map<String, String> parseStyle(String styleText) {
		Map<String, String> map = new HashMap<String, String>();
		String[] parts = styleText.split(",");
		for (String p : parts) {
			int idx = p.indexOf(':');
			if (idx > 0) {
				String key = p.substring(0, idx).trim();
				String value = p.substring(idx + 1).trim();
				map.put(key, value);
			}
		}
		return map;
	}

	/**
	 * Null or empty input gives black; "#abc" expands to "#aabbcc"; anything else, including named
	 * colours and other hex lengths, comes back trimmed but otherwise unchanged.
	 */
	private static String normalizeColor(String colorStr) {
		if (colorStr == null || colorStr.isEmpty())
			return "#000000";
		String s = colorStr.trim();
		if (s.startsWith("#")) {
			if (s.length() == 4) {
				// expand 3-digit to 6
				char r = s.charAt(1), g = s.charAt(2), b = s.charAt(3);
				return "#" + r + r + g + g + b + b;
			}
			return s;
		}
		return s;
	}

	/**
	 * Searches top-level nodes first, then subgraphs depth-first; the first node with that name
	 * supplies its description, which may itself be null.
	 */
	private static String findNodeAttr(String nodeId, StyleSheetData parsedData) {
		for (NamedEntry n : parsedData.getStyles()) {
			if (n.getName().equals(nodeId))
				return n.getDescription();
		}
		// search inside subgraphs
		for (Subgraph sg : parsedData.getColorList()) {
			String r = findNodeAttrIn(nodeId, sg);
			if (r != null)
				return r;
		}
		return null;
	}

	private static String findNodeAttrIn(String nodeId, Subgraph sg) {
		for (NamedEntry n : sg.getNodes())
			if (n.getName().equals(nodeId))
				return n.getDescription();
		for (Subgraph s : sg.getSubgraphs()) {
			String r = findNodeAttrIn(nodeId, s);
			if (r != null)
				return r;
		}
		return null;
	}

	/**
	 * Adds one connector per edge at every level, glued between its two endpoint shapes; an edge
	 * naming an id with no shape is skipped. The connection point indices follow the edge's
	 * direction: 1 uses 0 to 1, 2 uses 2 to 3, 3 uses 3 to 2, and any other value 1 to 0.
	 */
	private static void addConnectors(StyleSheetData parsedData, Page page, Diagram dg, int layer, Map<String, Long> idToShape) throws Exception {
		List<EdgeEntry> edges = new ArrayList<EdgeEntry>();
		// collect top-level
		collectEdges(parsedData, parsedData.getIndex(), edges);
		for (EdgeEntry ee : edges) {
			StyleRef e = ee.getEdge();
			int dir = ee.getType();
			// map to shape ids
			if (!idToShape.containsKey(e.getPrimary().getName()) || !idToShape.containsKey(e.getSecondary().getName()))
				continue;
			long a = idToShape.get(e.getPrimary().getName());
			long b = idToShape.get(e.getSecondary().getName());

			// choose connector stencil by arrow index
			String connectorMasterId = connectorStyle(e.getCount());
			// build connector shape
			long csid = dg.addShape(new Shape(), connectorMasterId, layer);

			Shape cs = page.getShapes().getShape(csid);
			// set label if present
			if (e.getLabel() != null && !e.getLabel().isEmpty())
				cs.getText().getValue().add(new Txt(e.getLabel()));

			// set line color and style approximate (apply default)
			cs.getLine().getLineColor().setValue("#000000");
			cs.getLine().getLinePattern().setValue(1);
			cs.getLayout().getConFixedCode().setValue(0);

			// connection point indexes depend on the direction
			page.connectShapesViaConnector(a, dir == 1 ? 0 : dir == 2 ? 2 : dir == 3 ? 3 : 1, b, dir == 1 ? 1 : dir == 2 ? 3 : dir == 3 ? 2 : 0, csid);
		}
	}

	/**
	 * Top-level edges are tagged with dir; each subgraph's edges take that subgraph's direction.
	 * Its nested subgraphs are walked by wrapping them in a fresh StyleSheetData, where dir tags
	 * only that wrapper's rules.
	 */
	private static void collectEdges(StyleSheetData parsedData, int dir, List<EdgeEntry> outList) {
		for (StyleRef e : parsedData.getRules()) {
			EdgeEntry ee = new EdgeEntry();
			ee.setEdge(e);
			ee.setType(dir);
			outList.add(ee);
		}
		for (Subgraph sg : parsedData.getColorList()) {
			for (StyleRef e : sg.getEdges()) {
				EdgeEntry ee = new EdgeEntry();
				ee.setEdge(e);
				ee.setType(sg.getDirection());
				outList.add(ee);
			}
			StyleSheetData tmp=new StyleSheetData();
			tmp.getColorList().addAll(sg.getSubgraphs());
			collectEdges(tmp, sg.getDirection(), outList);
		}
	}

	/**
	 * One opening and closing marker pair and the shape type it selects.
	 */
	private static class ShapeMarker {
		public String open;
		public String close;
		public int type;

		public ShapeMarker(String o, String c, int t) {
			open = o;
			close = c;
			type = t;
		}
	}

	/**
	 * A Placement holding absolute coordinates, produced by placeNodes.
	 */
	private static class PlacedBox extends Placement {
	}

	/**
	 * Shared by all layout levels; keys are node and subgraph ids, and values are centers relative
	 * to the center of the owning graph.
	 */
	private static class PlacementMap {
		private Map<String, Placement> placements = new HashMap<String, Placement>();

		public Map<String, Placement> getPlacements() {
			return placements;
		}
	}

	/**
	 * Center point, size, group flag, label and shape index of one laid-out item.
	 */
	private static class Placement {
		private double x;
		private double y;
		private double width;
		private double height;
		private boolean isGroup;
		private String label;
		private int shape;

		public double getX() {
			return x;
		}

		public void setX(double value) {
			x = value;
		}

		public double getY() {
			return y;
		}

		public void setY(double value) {
			y = value;
		}

		public double getWidth() {
			return width;
		}

		public void setWidth(double value) {
			width = value;
		}

		public double getHeight() {
			return height;
		}

		public void setHeight(double value) {
			height = value;
		}

		public boolean isGroup() {
			return isGroup;
		}

		public void setGroup(boolean value) {
			isGroup = value;
		}

		public String getLabel() {
			return label;
		}

		public void setLabel(String value) {
			label = value;
		}

		public int getShape() {
			return shape;
		}

		public void setShape(int value) {
			shape = value;
		}
	}

	/**
	 * Width and height of a laid-out graph, margin included.
	 */
	private static class Extent {
		private double width;
		private double height;

		public Extent(double w, double h) {
			width = w;
			height = h;
		}

		public double getWidth() {
			return width;
		}

		public double getHeight() {
			return height;
		}
	}

	/**
	 * A directed edge between two children of one level, compared by identity only.
	 */
	private static class NodePair {
		public String from;
		public String to;
	}

	private static class NodeInfo {
		public String id;
		public double x;
		public double y;
		public boolean isGroup;
	}

	/**
	 * Edge counts for one child, filled by hasBranching.
	 */
	private static class InOutCount {
		public int outCount;
		public int inCount;
	}

	/**
	 * Common view of nodes and subgraphs for layout; sizes are only read through it.
	 */
	private interface LayoutItem {
		String getId();

		String getLabel();

		double getWidth();

		double getHeight();
	}

	/**
	 * Every node has the fixed size 1.0 x 0.5, whatever its label length.
	 */
	private static class FlowNode implements LayoutItem {
		private String id;
		private String label;
		private int shape;

		@Override
		public String getId() {
			return id;
		}

		public void setId(String value) {
			id = value;
		}

		@Override
		public String getLabel() {
			return label;
		}

		public void setLabel(String value) {
			label = value;
		}

		public int getShape() {
			return shape;
		}

		public void setShape(int value) {
			shape = value;
		}

		@Override
		public double getWidth() {
			return 1.0;
		}

		@Override
		public double getHeight() {
			return 0.5;
		}
	}

	/**
	 * A subgraph treated as a single item; its size is the Extent returned for its contents, so
	 * size must be set before width or height is read.
	 */
	private static class SubgraphNode implements LayoutItem {
		private String id;
		private String label;
		private Extent size;
		private int level;

		@Override
		public String getId() {
			return id;
		}

		public void setId(String value) {
			id = value;
		}

		@Override
		public String getLabel() {
			return label;
		}

		public void setLabel(String value) {
			label = value;
		}

		public void setSize(Extent value) {
			size = value;
		}

		public void setLevel(int value) {
			level = value;
		}

		@Override
		public double getWidth() {
			return size.getWidth();
		}

		@Override
		public double getHeight() {
			return size.getHeight();
		}
	}

	/**
	 * One graph level to lay out; order stays null unless buildDiagram sets it at the top level.
	 */
	private static class DiagramSpec {
		private int direction;
		private List<NamedEntry> nodes = new ArrayList<NamedEntry>();
		private List<Subgraph> subgraphs = new ArrayList<Subgraph>();
		private List<StyleRef> edges = new ArrayList<StyleRef>();
		private List<String> order;

		public int getDirection() {
			return direction;
		}

		public void setDirection(int value) {
			direction = value;
		}

		public List<NamedEntry> getNodes() {
			return nodes;
		}

		public void setNodes(List<NamedEntry> value) {
			nodes = value;
		}

		public List<Subgraph> getSubgraphs() {
			return subgraphs;
		}

		public void setSubgraphs(List<Subgraph> value) {
			subgraphs = value;
		}

		public List<StyleRef> getEdges() {
			return edges;
		}

		public void setEdges(List<StyleRef> value) {
			edges = value;
		}

		public List<String> getOrder() {
			return order;
		}

		public void setOrder(List<String> value) {
			order = value;
		}
	}

	/**
	 * An edge tagged with the direction of the graph level it was collected from, which
	 * addConnectors turns into connection points.
	 */
	private static class EdgeEntry {
		private StyleRef edge;
		private int type;

		public StyleRef getEdge() {
			return edge;
		}

		public void setEdge(StyleRef value) {
			edge = value;
		}

		public int getType() {
			return type;
		}

		public void setType(int value) {
			type = value;
		}
	}
}
