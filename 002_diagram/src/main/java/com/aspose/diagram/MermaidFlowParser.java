/*
 * Parses Mermaid flowchart text line by line into a StyleSheetData: nodes become NamedEntry
 * objects, links become StyleRef edges, subgraphs become nested Subgraph objects, and classDef
 * styles become the graph's properties. parse reads the direction, then dispatches each line on
 * its first token, adding nodes and edges to whichever subgraph is open at that moment, tracked by
 * a stack and currentSubgraph. Nodes are shared by id through nodesById, and the first subgraph to
 * register a node owns it. After every line is read, resolveMembership moves each node and edge
 * into the subgraph that holds it, or to the top level.
 */
package com.aspose.diagram;

import java.util.ArrayList;
import java.util.List;

class MermaidFlowParser {
	private DiagramTextParser reader;
	private StyleSheetData graph;
	/**
	 * Innermost open subgraph, or null at top level; new nodes and edges go here, and it always
	 * equals the top of subgraphStack.
	 */
	private Subgraph currentSubgraph = null;

	/**
	 * Open subgraphs, outermost at the bottom; each "subgraph" line pushes and each "end" pops.
	 */
	private java.util.Stack<Subgraph> subgraphStack = new java.util.Stack<Subgraph>();
	private java.util.Map<String, String> classDefs = new java.util.HashMap<String, String>();
	/**
	 * One NamedEntry per node name, so repeated mentions across statements reuse and restyle the
	 * same object.
	 */
	private java.util.Map<String, NamedEntry> nodesById = new java.util.HashMap<String, NamedEntry>();
	/**
	 * Subgraph, or null for top level, where a node name was first registered; later registrations
	 * of that name add nothing.
	 */
	private java.util.Map<String, Subgraph> nodeOwner = new java.util.HashMap<String, Subgraph>();

	/**
	 * Membership is resolved only after all lines are parsed, because a subgraph id may appear as
	 * a node, and edges may join nodes that end up in different subgraphs.
	 */
	public StyleSheetData parse(DiagramTextParser reader) throws Exception {
		this.reader = reader;
		graph = new StyleSheetData();
		nodeOwner.clear();
		nodesById.clear();
		classDefs.clear();
		parseStatements();
		resolveMembership();
		graph.setProperties(classDefs);
		return graph;
	}

	private void parseStatements() throws Exception {
		// The direction is read from the reader's current line before the loop moves on to the
		// statement lines.
		parseDirection();
		while (reader.nextLine()) {
			parseStatement();
		}
	}

	private void parseDirection() {
		String direct = reader.readToken();
		if (direct == null)
			return;

		direct = direct.toUpperCase();
		// A trailing semicolon is dropped so that "LR;" still matches; LR sets 3, TD or TB sets 0,
		// RL sets 2, BT sets 1, and any other token leaves the index unchanged.
		if (direct.endsWith(";"))
			direct = direct.substring(0, direct.length() - 1);
		if (direct.length() > 0) {
			if (direct.endsWith("LR"))
				graph.setIndex(3);
			else if (direct.endsWith("TD") || direct.endsWith("TB"))
				graph.setIndex(0);
			else if (direct.endsWith("RL"))
				graph.setIndex(2);
			else if (direct.endsWith("BT"))
				graph.setIndex(1);
		}
	}

	private void parseStatement() {
		if (reader.getText() != null && reader.getText().endsWith(";"))
			reader.setText(reader.getText().substring(0, reader.getText().length() - 1).trim());
		// Blank lines and lines left empty after stripping the semicolon are skipped.
		if (reader.getText() == null || reader.getText().length() == 0)
			return;

		String keyword = reader.readToken();
		if (reader.getText().startsWith("%%"))
			return;

		// Dispatch order matters: keywords come first, then any line with a '-' or '=' outside
		// labels is an edge, and anything else is a node declaration.
		if ("subgraph".equals(keyword))
			parseSubgraph();
		else if ("direction".equals(keyword)) {
			// A direction line at top level is ignored; inside a subgraph it uses the same mapping
			// as the graph direction.
			if (currentSubgraph == null)
				return;

			String direct = reader.readToken();
			if (direct == null)
				return;

			direct = direct.toUpperCase();
			if (direct.endsWith("LR"))
				currentSubgraph.setDirection(3);
			else if (direct.endsWith("TD") || direct.endsWith("TB"))
				currentSubgraph.setDirection(0);
			else if (direct.endsWith("RL"))
				currentSubgraph.setDirection(2);
			else if (direct.endsWith("BT"))
				currentSubgraph.setDirection(1);
		} else if ("end".equals(keyword)) {
			// An "end" with no open subgraph is ignored; otherwise the enclosing subgraph, or top
			// level, becomes current again.
			if (subgraphStack.size() > 0) {
				subgraphStack.pop();
				currentSubgraph = subgraphStack.size() > 0 ? subgraphStack.peek() : null;
			}
		} else if ("---".equals(keyword)) {
		} else if ("classDef".equals(keyword)) {
			String name = reader.readToken();
			// The rest of the line is kept verbatim as the style; a repeated classDef name
			// overwrites the earlier one.
			String style = reader.remainder().trim();
			if (name != null && name.length() > 0 && style.length() > 0)
				classDefs.put(name, style);
		} else if ("class".equals(keyword))
			parseClassAssignment();
		else if (hasEdgeOperatorFrom(0))
			parseEdgeStatement();
		else
			parseNodeStatement();
	}

	private void parseClassAssignment() {
		String statement = reader.getText().trim().substring("class".length()).trim();
		if (statement.endsWith(";"))
			statement = statement.substring(0, statement.length() - 1).trim();

		// For "class A,B red", the last space splits off "red" and the targets become "A" and "B";
		// with no space after the first character there is no class name, so nothing happens.
		int space = statement.lastIndexOf(' ');
		if (space <= 0)
			return;

		String cssName = statement.substring(space + 1).trim();
		String[] targets = statement.substring(0, space).trim().split("[,]");
		for (String target : targets) {
			// Only nodes already created are styled, and this overrides any ":::" class set
			// earlier.
			NamedEntry node = findNode(target.trim());
			if (node != null)
				node.setDescription(cssName);
		}
	}

	/**
	 * Looks at top-level nodes first, then searches each subgraph tree depth-first, returning the
	 * first match.
	 */
	private NamedEntry findNode(String id) {
		NamedEntry direct = graph.findStyle(id);
		if (direct != null)
			return direct;

		for (Subgraph graph : graph.getColorList()) {
			NamedEntry node = findNodeInSubgraph(graph, id);
			if (node != null)
				return node;
		}

		return null;
	}

	private NamedEntry findNodeInSubgraph(Subgraph graph, String id) {
		NamedEntry direct = graph.findNode(id);
		if (direct != null)
			return direct;

		for (Subgraph child : graph.getSubgraphs()) {
			NamedEntry node = findNodeInSubgraph(child, id);
			if (node != null)
				return node;
		}

		return null;
	}

	private void parseSubgraph() {
		String remain = reader.getText().trim().substring("subgraph".length()).trim();
		String id, title = null;

		// A quoted id may contain spaces, such as subgraph "my id"; a missing closing quote
		// throws.
		if (remain.startsWith("\"")) {
			int next = remain.indexOf('"', 1);
			if (next == -1)
				throw new IllegalArgumentException("Unclosed quote in subgraph ID.");

			id = remain.substring(1, next);
			remain = remain.substring(next + 1).trim();
		} else {
			// An unquoted id ends at the first space or '[', so "s1[Title]" gives id "s1".
			int nextSpace = indexOfFirstAny(remain, new char[] { ' ', '[' });
			if (nextSpace == -1) {
				id = remain;
				remain = "";
			} else {
				id = remain.substring(0, nextSpace);
				remain = remain.substring(nextSpace).trim();
			}

		}

		// Quotes inside the bracket title are removed; an empty or missing title falls back to the
		// id.
		if (remain.startsWith("[")) {
			int next = remain.indexOf(']');
			if (next != -1)
				title = remain.substring(1, next).replace("\"", "").trim();
		}

		Subgraph subgraph = new Subgraph();
		subgraph.setName(id);
		subgraph.setTitle(title == null || title.length() == 0 ? id : title);
		// A nested subgraph is attached to its parent; otherwise it joins the top-level list.
		if (currentSubgraph != null)
			currentSubgraph.getSubgraphs().add(subgraph);
		else
			graph.getColorList().add(subgraph);

		// Pushing and making it current sends the following statements inside it until the
		// matching "end".
		subgraphStack.push(subgraph);
		currentSubgraph = subgraph;
	}

	private void parseNodeStatement() {
		List<NamedEntry> nodes = parseNodeGroup(reader.getText());
		for (NamedEntry node : nodes)
			registerNode(node);
	}

	private void parseEdgeStatement() {
		char lineChar = '-';
		// The first '-' outside labels marks the first link; '=' is searched only when no '-'
		// exists, which gives thick links.
		int endIndex = indexOfOperator('-', 0);
		if (endIndex != -1)
			lineChar = '-';
		else {
			endIndex = indexOfOperator('=', 0);
			if (endIndex != -1)
				lineChar = '=';
		}

		StyleRef rule = new StyleRef();
		int startIndex = 0;
		// Example: for "A -- text --> B", endIndex is 2 and this returns {2, 12}, the label is
		// "text" and the count is 1, so "A " is the source group.
		int[] indexes = parseEdgeOperator(startIndex, endIndex, lineChar, rule);
		List<NamedEntry> sourceNodes = parseNodeGroup(reader.getText().substring(startIndex, indexes[0]));
		startIndex = indexes[1] + 1;
		// In a chain such as "A --> B --> C", each loop step links the previous group to the group
		// before the next operator, using the rule of the operator between them.
		while (hasEdgeOperatorFrom(startIndex)) {
			endIndex = indexOfOperator('-', startIndex);
			if (endIndex != -1)
				lineChar = '-';
			else {
				endIndex = indexOfOperator('=', startIndex);
				if (endIndex != -1)
					lineChar = '=';
			}

			StyleRef nextRule = new StyleRef();
			// The next operator is parsed before creating edges, because its left index marks
			// where the current target group ends.
			indexes = parseEdgeOperator(startIndex, endIndex, lineChar, nextRule);
			List<NamedEntry> targetNodes = parseNodeGroup(reader.getText().substring(startIndex, indexes[0]));
			for (NamedEntry node : sourceNodes)
				registerNode(node);

			for (NamedEntry node : targetNodes)
				registerNode(node);

			// "A & B --> C" yields one edge per source and target pair, each a clone of the rule
			// so that the pairs don't share an object.
			for (NamedEntry source : sourceNodes) {
				for (NamedEntry target : targetNodes) {
					StyleRef edge = (StyleRef) rule.clone();
					edge.setPrimary(source);
					edge.setSecondary(target);
					addEdge(edge);
				}
			}

			sourceNodes = targetNodes;
			rule = nextRule;
			startIndex = indexes[1] + 1;
		}

		// Text after the last operator forms the final target group, linked with the last parsed
		// rule.
		List<NamedEntry> finalNodes = parseNodeGroup(reader.getText().substring(startIndex));
		for (NamedEntry node : sourceNodes)
			registerNode(node);

		for (NamedEntry node : finalNodes)
			registerNode(node);

		for (NamedEntry source : sourceNodes) {
			for (NamedEntry target : finalNodes) {
				StyleRef edge = (StyleRef) rule.clone();
				edge.setPrimary(source);
				edge.setSecondary(target);
				addEdge(edge);
			}
		}
	}

	private void registerNode(NamedEntry node) {
		// Only the first registration places a node; a node seen before is not added again,
		// whether it belongs to this subgraph or another.
		Subgraph owner = nodeOwner.get(node.getName());
		if (owner != null) {
			if (owner == currentSubgraph)
				return;

		} else {
			nodeOwner.put(node.getName(), currentSubgraph);
			if (currentSubgraph != null)
				currentSubgraph.addNode(node);
			else
				graph.addStyle(node);
		}
	}

	/**
	 * Edges land in the open subgraph here; resolveMembership may move them later.
	 */
	private void addEdge(StyleRef edge) {
		if (currentSubgraph != null)
			currentSubgraph.addEdge(edge);
		else
			graph.addRule(edge);
	}

	private List<NamedEntry> parseNodeGroup(String source) {
		List<NamedEntry> nodes = new ArrayList<NamedEntry>();
		// "A & B[Label]" yields two nodes, each created or reused by id.
		String[] entries = source.split("&");
		for (String entry : entries) {
			NamedEntry node = getOrCreateNode(entry.trim());
			if (node != null)
				nodes.add(node);
		}

		return nodes;
	}

	private NamedEntry getOrCreateNode(String source) {
		String statement = source.trim();
		String css = null;
		// For "B[Label]:::red", css becomes "red", statement becomes "B[Label]" and the id becomes
		// "B".
		int classIndex = statement.lastIndexOf(":::");
		if (classIndex != -1) {
			css = statement.substring(classIndex + 3).trim();
			statement = statement.substring(0, classIndex).trim();
		}

		String id = trimNodeId(statement);
		NamedEntry node = nodesById.get(id);
		if (node != null) {
			// A reused node takes a ":::" class only if it has none yet.
			if (css != null && css.length() > 0 && (node.getDescription() == null || node.getDescription().length() == 0))
				node.setDescription(css);

			return node;
		}

		node = new NamedEntry();
		// The label parser fills the name and title from the shape text; the id and then the name
		// are used as fallbacks.
		FlowchartImporter.parseLabel(statement, node);
		if (node.getName() == null || node.getName().length() == 0)
			node.setName(id);

		node.setDescription(css);
		if (node.getTitle() == null || node.getTitle().length() == 0)
			node.setTitle(node.getName());

		node.setTitle(unescapeLabel(node.getTitle()));
		// Stored under the node's name, which is the id unless the label parser set another name.
		nodesById.put(node.getName(), node);
		return node;
	}

	private String trimNodeId(String id) {
		if (id == null || id.length() == 0)
			return id;

		// The id ends at the first shape opener: "B((round))" gives "B", and "C>flag]" gives "C".
		int braceIndex = indexOfFirstAny(id, new char[] { '[', '(', '{', '>' });
		if (braceIndex == -1)
			return id;

		return id.substring(0, braceIndex).trim();
	}

	// Scans the operator around endIndex, sets the edge type and label on rule,
	// and returns the operator's first and last index.
	private int[] parseEdgeOperator(int startIndex, int endIndex, char lineChar, StyleRef rule) {
		// Heads on both sides of the line share these counters, so a two-headed arrow counts 2
		int arrowCount = 0, circleCount = 0, crossCount = 0;
		boolean sawDot = false;
		boolean sawInlineLabel = false;
		int leftIndex = endIndex;
		// Scans left from the line for heads such as '<', 'o' and 'x', stopping at startIndex so
		// that it never reaches the previous segment.
		while (leftIndex - 1 >= startIndex) {
			char current = reader.getText().charAt(leftIndex - 1);
			if (current == '<') {
				++arrowCount;
				--leftIndex;
				continue;
			}

			if (current == 'o') {
				++circleCount;
				--leftIndex;
				continue;
			}

			if (current == 'x') {
				++crossCount;
				--leftIndex;
				continue;
			}

			break;
		}

		int rightIndex = endIndex;
		while (rightIndex + 1 <= reader.getText().length() - 1) {
			char current = reader.getText().charAt(rightIndex + 1);
			// Any character that is not part of the line ends the operator; this is where its type
			// is decided: dotted with an arrow 10, dotted 3, one or two arrows 1 or 8, circles 5
			// or 7, crosses 6 or 9, or otherwise the StyleRef default.
			if (!(current == lineChar || current == '>' || current == 'x' || current == 'o' || current == '.')) {
				if (sawDot && arrowCount > 0)
					rule.setCount(10);
				else if (sawDot)
					rule.setCount(3);
				else if (arrowCount > 0) {
					if (arrowCount == 1)
						rule.setCount(1);
					else if (arrowCount == 2)
						rule.setCount(8);
				} else if (circleCount > 0) {
					if (circleCount == 1)
						rule.setCount(5);
					else if (circleCount == 2)
						rule.setCount(7);
				} else if (crossCount > 0) {
					if (crossCount == 1)
						rule.setCount(6);
					else if (crossCount == 2)
						rule.setCount(9);
				}

				// A quoted label directly after the operator is taken whole, and the operator ends
				// at the closing quote.
				if (current == '\"' && rightIndex + 2 <= reader.getText().length() - 1) {
					int nextIndex = reader.getText().indexOf('\"', rightIndex + 2);
					if (nextIndex != -1) {
						rule.setLabel(unescapeLabel(reader.getText().substring(rightIndex + 2, nextIndex)));
						rightIndex = nextIndex;
						break;
					}
				}

				// For "-->|yes|" the label is the text between the pipes; a missing closing pipe
				// throws.
				if (current == '|' && rightIndex + 2 <= reader.getText().length() - 1) {
					int nextIndex = reader.getText().indexOf('|', rightIndex + 2);
					if (nextIndex == -1)
						throw new IllegalArgumentException("not valid flowchat mermaid diagram.");

					rule.setLabel(reader.getText().substring(rightIndex + 2, nextIndex).trim());
					rule.setLabel(unescapeLabel(rule.getLabel()));
					rightIndex = nextIndex;
					break;
				}

				// Stops once an inline label is read, once the line has ended in a head such as
				// "-->", or when too little text is left.
				if (sawInlineLabel || reader.getText().charAt(rightIndex) == '>' || reader.getText().charAt(rightIndex) == 'o' || reader.getText().charAt(rightIndex) == 'x' || rightIndex + 2 > reader.getText().length() - 1)
					break;

				// Text between two runs of line characters, as in "-- text --", becomes the label,
				// and scanning continues with the rest of the operator.
				int nextIndex = reader.getText().indexOf(lineChar, rightIndex + 2);
				if (nextIndex == -1)
					break;

				rule.setLabel(reader.getText().substring(rightIndex + 1, nextIndex).trim());
				rule.setLabel(unescapeLabel(rule.getLabel()));
				sawInlineLabel = true;
				rightIndex = nextIndex;
				continue;
			}

			// The operator is extended by one character, and any head or dot found is counted.
			++rightIndex;
			if (current == '>')
				++arrowCount;
			else if (current == 'o')
				++circleCount;
			else if (current == 'x')
				++crossCount;
			else if (current == '.')
				sawDot = true;
		}

		return new int[] { leftIndex, rightIndex };
	}

	private boolean hasEdgeOperatorFrom(int startIndex) {
		boolean hasErrMsg = false;
		if (indexOfOperator('-', startIndex) != -1)
			hasErrMsg = true;
		else if (indexOfOperator('=', startIndex) != -1)
			hasErrMsg = true;

		// Any "@{" on the line makes it a node statement, even when it has an operator.
		if (reader.getText().contains("@{"))
			hasErrMsg = false;

		return hasErrMsg;
	}

	// The first c at or after startIndex that is not inside a bracketed or quoted label, or -1.
	private int indexOfOperator(char c, int startIndex) {
		// Example: in "A[x-y] --> B" the '-' inside the brackets is skipped, and searching for '-'
		// from 0 returns 7.
		int depth = 0;
		boolean quoted = false;
		for (int i = startIndex; i < reader.getText().length(); i++) {
			char current = reader.getText().charAt(i);
			if (current == '"')
				quoted = !quoted;
			else if (!quoted && (current == '[' || current == '(' || current == '{'))
				++depth;
			else if (!quoted && depth > 0 && (current == ']' || current == ')' || current == '}'))
				--depth;
			else if (!quoted && depth == 0 && current == c)
				return i;
		}

		return -1;
	}

	private static String unescapeLabel(String label) {
		if (label == null || label.length() == 0)
			return label;

		// Turns the two-character escapes \n, \t, \r and \" into the characters they stand for.
		return label.replace("\\n", "\n").replace("\\t", "\t").replace("\\r",
				"\r").replace("\\\"", "\"");
	}

	// Moves each node and edge to the subgraph it belongs to.
	private void resolveMembership() {
		java.util.Map<String, Boolean> subgraphIds = new java.util.HashMap<String, Boolean>();
		java.util.Map<String, Subgraph> subgraphParents = new java.util.HashMap<String, Subgraph>();
		java.util.Map<String, Subgraph> subNodeOwner = new java.util.HashMap<String, Subgraph>();
		// Fills in every subgraph id, each subgraph's parent, and each subgraph member's owning
		// subgraph, with each subgraph name mapped to its parent.
		collectSubgraphInfo(subgraphIds, subgraphParents, subNodeOwner);
		// Top-level nodes with no owner get an explicit null, meaning they stay at top level.
		for (NamedEntry node : graph.getStyles()) {
			if (!subNodeOwner.containsKey(node.getName()))
				subNodeOwner.put(node.getName(), null);
		}

		java.util.Iterator<NamedEntry> nodeIt = graph.getStyles().iterator();
		while (nodeIt.hasNext()) {
			NamedEntry node = nodeIt.next();
			Subgraph owner = subNodeOwner.get(node.getName());
			// A top-level entry whose name is a top-level subgraph id is removed, since the
			// subgraph stands for it; entries owned by a subgraph are removed from the top level
			// too.
			if (owner == null) {
				if (subgraphIds.containsKey(node.getName()))
					nodeIt.remove();

				continue;
			} else
				nodeIt.remove();
		}

		// Pruning must follow ownership so that each node stays in exactly the subgraph recorded
		// for it.
		pruneMembership(subNodeOwner, subgraphIds);
		attachEdges(subNodeOwner, subgraphParents);
	}

	private void collectSubgraphInfo(java.util.Map<String, Boolean> subgraphIds, java.util.Map<String, Subgraph> subgraphParents, java.util.Map<String, Subgraph> subNodeOwner) {
		for (Subgraph graph : graph.getColorList())
			collectSubgraphNode(graph, null, subgraphIds, subgraphParents, subNodeOwner);
	}

	private void collectSubgraphNode(Subgraph graph, Subgraph parent, java.util.Map<String, Boolean> subgraphIds, java.util.Map<String, Subgraph> subgraphParents, java.util.Map<String, Subgraph> subNodeOwner) {
		subgraphIds.put(graph.getName(), true);
		subgraphParents.put(graph.getName(), parent);
		subNodeOwner.put(graph.getName(), parent);
		for (NamedEntry node : graph.getNodes())
			subNodeOwner.put(node.getName(), graph);

		for (Subgraph child : graph.getSubgraphs())
			collectSubgraphNode(child, graph, subgraphIds, subgraphParents, subNodeOwner);
	}

	private void pruneMembership(java.util.Map<String, Subgraph> subNodeOwner, java.util.Map<String, Boolean> subgraphIds) {
		for (Subgraph graph : graph.getColorList())
			pruneSubgraph(graph, subNodeOwner, subgraphIds);
	}

	private void pruneSubgraph(Subgraph graph, java.util.Map<String, Subgraph> subNodeOwner, java.util.Map<String, Boolean> subgraphIds) {
		java.util.Iterator<NamedEntry> nodeIt = graph.getNodes().iterator();
		while (nodeIt.hasNext()) {
			NamedEntry node = nodeIt.next();
			Subgraph owner = subNodeOwner.get(node.getName());
			// Drops nodes that another subgraph owns, and nodes that are really subgraph ids.
			if ((owner != null && owner != graph) || subgraphIds.containsKey(node.getName()))
				nodeIt.remove();
		}

		for (Subgraph child : graph.getSubgraphs())
			pruneSubgraph(child, subNodeOwner, subgraphIds);
	}

	/**
	 * Depth-first search of the subgraph tree by name.
	 */
	private Subgraph findSubgraph(Iterable<Subgraph> graphs, String id) {
		for (Subgraph graph : graphs) {
			if (graph.getName().equals(id))
				return graph;

			Subgraph child = findSubgraph(graph.getSubgraphs(), id);
			if (child != null)
				return child;
		}

		return null;
	}

	/**
	 * Called with the owner map: a node gives its subgraph, and a nested subgraph id gives its
	 * parent; a name with no owner falls back to the subgraph of that name, or null.
	 */
	private Subgraph resolveSubgraph(String id, java.util.Map<String, Subgraph> subgraphParents) {
		Subgraph parent = subgraphParents.get(id);
		if (parent != null)
			return parent;

		return findSubgraph(graph.getColorList(), id);
	}

	/**
	 * Example: with S1 and S2 both inside S0, the ancestors of S1 are {S1, S0}; walking up from S2
	 * meets S0 first, so S0 is returned.
	 */
	private Subgraph findCommonAncestor(Subgraph first, Subgraph second, java.util.Map<String, Subgraph> subgraphParents) {
		if (first == null || second == null)
			return null;

		java.util.Map<Subgraph, Boolean> ancestors = new java.util.HashMap<Subgraph, Boolean>();
		Subgraph cursor = first;
		while (cursor != null) {
			ancestors.put(cursor, true);
			cursor = subgraphParents.get(cursor.getName());
		}

		cursor = second;
		while (cursor != null) {
			if (ancestors.containsKey(cursor))
				return cursor;

			cursor = subgraphParents.get(cursor.getName());
		}

		return null;
	}

	private void attachEdges(java.util.Map<String, Subgraph> subNodeOwner, java.util.Map<String, Subgraph> subgraphParents) {
		// Targets are computed in one pass and the list is changed in a second, so the rule list
		// is never modified while it is iterated.
		List<PendingEdge> edges = new ArrayList<PendingEdge>();
		for (StyleRef edge : graph.getRules()) {
			Subgraph from = resolveSubgraph(edge.getPrimary().getName(), subNodeOwner);
			Subgraph to = resolveSubgraph(edge.getSecondary().getName(), subNodeOwner);
			Subgraph target = null;
			// Both ends in one subgraph keep the edge there; otherwise it goes to their nearest
			// common subgraph, or to top level when there is none.
			if (from != null && from == to)
				target = from;
			else
				target = findCommonAncestor(from, to, subgraphParents);

			edges.add(new PendingEdge(edge, target));
		}

		for (PendingEdge pending : edges) {
			graph.getRules().remove(pending.getEdge());
			if (pending.getNode() == null)
				graph.addRule(pending.getEdge());
			else
				pending.getNode().addEdge(pending.getEdge());
		}

		// Edges collected inside subgraphs are placed again by the same rule, so an edge can move
		// up, down or out to top level.
		for (Subgraph graph : graph.getColorList())
			attachSubgraphEdges(graph, subNodeOwner, subgraphParents);
	}

	private void attachSubgraphEdges(Subgraph graph, java.util.Map<String, Subgraph> subNodeOwner, java.util.Map<String, Subgraph> subgraphParents) {
		List<PendingEdge> edges = new ArrayList<PendingEdge>();
		for (StyleRef edge : graph.getEdges()) {
			Subgraph from = resolveSubgraph(edge.getPrimary().getName(), subNodeOwner);
			Subgraph to = resolveSubgraph(edge.getSecondary().getName(), subNodeOwner);
			Subgraph target = null;
			if (from != null && from == to)
				target = from;
			else
				target = findCommonAncestor(from, to, subgraphParents);

			edges.add(new PendingEdge(edge, target));
		}

		for (PendingEdge pending : edges) {
			graph.getEdges().remove(pending.getEdge());
			if (pending.getNode() == null)
				this.graph.addRule(pending.getEdge());
			else
				pending.getNode().addEdge(pending.getEdge());
		}

		for (Subgraph child : graph.getSubgraphs())
			attachSubgraphEdges(child, subNodeOwner, subgraphParents);
	}

	/**
	 * Returns the smallest index at which any token occurs; for "s1[T] x" with {' ', '['} it
	 * returns 2.
	 */
	private static int indexOfFirstAny(String source, char[] tokens) {
		int result = -1;
		for (char token : tokens) {
			int next = source.indexOf(token);
			if (next != -1 && (result == -1 || next < result))
				result = next;
		}

		return result;
	}

	/**
	 * Pairs an edge with the subgraph it should move to; a null subgraph means the top level.
	 */
	private class PendingEdge {
		private StyleRef edge;
		private Subgraph node;

		public PendingEdge(StyleRef edge, Subgraph node) {
			this.edge = edge;
			this.node = node;
		}

		public StyleRef getEdge() {
			return edge;
		}

		public Subgraph getNode() {
			return node;
		}
	}
}
