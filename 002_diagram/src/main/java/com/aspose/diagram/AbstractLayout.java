/*
 * Lays out the shapes that connectors join on a page, then reroutes those connectors, acting as a
 * page visitor. visit pairs each connector's Begin and End Connect records into groups of
 * connector, begin shape and end shape. It builds a ShapeGraph from those groups and lets the
 * subclass place the nodes through arrangeNodes. It then centres the result on the page,
 * optionally enlarges the page, reroutes each connector and stamps the subclass's route style.
 * visit fills page, shapeTriples and graph in that order, and the later steps read them, so the
 * helpers assume visit has set them.
 */
package com.aspose.diagram;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

abstract class AbstractLayout implements PageVisitor
{
	/**
	 * Supplies spacing, direction and the enlarge-page flag for every step of the layout.
	 */
	protected LayoutOptions options;
	/**
	 * Rebuilt by each buildConnections call; routeConnectors and applyRouteStyle walk this same
	 * list afterwards.
	 */
	protected ShapeGroupCollection shapeTriples;
	/**
	 * Built from shapeTriples; its nodes carry the offsets that arrangeNodes sets and centerPage
	 * shifts and writes to the shapes.
	 */
	protected ShapeGraph graph;
	protected Page page;

	public AbstractLayout(LayoutOptions options)
	{
		this.options = options;
	}

	/**
	 * Subclasses set each graph node's offsetX and offsetY here; this runs after graph is built
	 * and before centerPage, which reads those offsets.
	 */
	protected abstract void arrangeNodes();

	/**
	 * Value written both to the page's RouteStyle cell and to each rerouted connector's
	 * ShapeRouteStyle.
	 */
	protected abstract int getRouteStyleValue();

	public float getSpacing()
	{
		return options.getSpaceShapes();
	}

	public int getDirection()
	{
		return options.getDirection();
	}

	/**
	 * Reads from the page set by visit, so it only has a page to read once visit has assigned one.
	 */
	public double getPageWidthValue()
	{
		return page.getPageSheet().getPageProps().getPageWidth().getValue();
	}

	public double getPageHeightValue()
	{
		return page.getPageSheet().getPageProps().getPageHeight().getValue();
	}

	@Override
	public void visit(Page page2) throws Exception
	{
		// Returns without touching any field when the page is null or has no Connect records.
		if (!(page2 == null || page2.getConnects() == null || page2.getConnects().getCount() == 0))
		{
			page = page2;
			buildConnections();
			// An empty group list, or a graph with no shapes, also ends the visit before anything
			// is moved.
			if (shapeTriples.getCount() != 0)
			{
				graph = ShapeGraph.build(shapeTriples);
				if (graph.getShapes().size() != 0)
				{
					// Shapes are placed and centred before the page is expanded to fit them, and
					// connectors are routed only once the shapes have their final positions.
					arrangeNodes();
					centerPage();
					if (options.getEnlargePage())
					{
						PageLayoutUtils.expandPageToShapes(page, true);
					}

					routeConnectors();
					applyRouteStyle();
					return;
				}

			}
		}
	}

	protected void buildConnections() throws Exception
	{
		shapeTriples = new ShapeGroupCollection();
		ArrayList<Long> beginToEndIds = new ArrayList<Long>();
		HashMap<Long, Boolean> beginToEndHash = new HashMap<Long, Boolean>();
		HashMap<Long, Connect> beginConnectionsHash = new HashMap<Long, Connect>();
		HashMap<Long, Connect> endConnectionsHash = new HashMap<Long, Connect>();
		// The first part of this function is to group the Connects
		// into Begin-To-End pairs, and store them as above.
		for (int index = 0; index < page.getConnects().getCount(); index++)
		{
			Connect rel = page.getConnects().get(index);
			if (rel == null || rel.getFromCell() == null)
			{
				continue;
			}

			// Only Connects whose FromCell starts with Begin or End are used; any other Connect is
			// skipped.
			long fromID = rel.getFromSheet();
			boolean isBegin = rel.getFromCell().startsWith("Begin");
			boolean isEnd = rel.getFromCell().startsWith("End");
			if (!isBegin && !isEnd)
			{
				continue;
			}

			HashMap<Long, Connect> currentTryConnections = isBegin ? beginConnectionsHash : endConnectionsHash;

			// Only the first Begin record and the first End record per connector id are kept;
			// later duplicates are ignored.
			if (currentTryConnections.containsKey(fromID))
			{
				continue;
			}
			else
			{
				currentTryConnections.put(fromID, rel);
			}

			// beginToEndIds holds each connector id once, in first-seen order, so groups are
			// created in the order of the Connect records.
			if (!beginToEndHash.containsKey(fromID))
			{
				beginToEndHash.put(fromID, true);
				beginToEndIds.add(fromID);
			}
		}

		// The second part of this function is to connect the shapes into their appropriate Shape Triples ->
		// secondary(connector), primary(begin shape), tertiary(end shape).
		// A connector without both a begin and an end connection is not included here.
		for (int idIndex = 0; idIndex < beginToEndIds.size(); idIndex++)
		{
			long id = beginToEndIds.get(idIndex);
			Connect firstConnection = null;
			Connect secondConnection = null;
			Connect[] reference = new Connect[1];
			Connect[] reference2 = new Connect[1];
			reference[0] = beginConnectionsHash.get(id);
			reference2[0] = endConnectionsHash.get(id);
			// A connector needs both a Begin and an End record; an id seen on only one side
			// produces no group.
			boolean mustSkip = !(beginConnectionsHash.containsKey(id) && endConnectionsHash.containsKey(id));
			firstConnection = reference[0];
			secondConnection = reference2[0];
			if (!mustSkip)
			{
				// The connector is looked up by its own sheet id, and the two end shapes by the
				// ToSheet of each Connect; if any of the three is missing, the group is dropped.
				Shape secondary = page.getShapes().getShape(id);
				Shape primary = page.getShapes().getShape(firstConnection.getToSheet());
				Shape tertiary = page.getShapes().getShape(secondConnection.getToSheet());
				if (secondary != null && primary != null && tertiary != null)
				{
					ShapeGroup triple = new ShapeGroup(primary, secondary, tertiary);
					// Title and subtitle both take the begin Connect's ToCell; caption and footer
					// both take the end Connect's ToCell.
					triple.setTitle(firstConnection.getToCell());
					triple.setSubtitle(firstConnection.getToCell());
					triple.setCaption(secondConnection.getToCell());
					triple.setFooter(secondConnection.getToCell());
					if (isValidGroup(triple))
					{
						shapeTriples.addItem(triple);
					}
				}
			}
		}
	}

	/**
	 * Rejects a group when any of its three shapes has Del equal to 2 or fails
	 * DiagramUtils.isLayerVisible for this page.
	 */
	protected boolean isValidGroup(ShapeGroup triple) throws Exception
	{
		return triple.getSecondary().getDel() != 2 && triple.getPrimary().getDel() != 2 && triple.getTertiary().getDel() != 2 && DiagramUtils.isLayerVisible(triple.getSecondary(), page, false) && DiagramUtils.isLayerVisible(triple.getPrimary(), page, false) && DiagramUtils.isLayerVisible(triple.getTertiary(), page, false);
	}

	/**
	 * Translates all graph nodes so the centre of their bounding box lands on the page centre,
	 * then writes each node's offset to its shape. For example, nodes spanning x 0 to 4 on a page
	 * 8.5 wide shift by 4.25 - 2 = 2.25.
	 */
	protected void centerPage()
	{
		NodeBox box = new NodeBox();
		box.nodes.addAll(graph.getShapes());
		box.computeBounds();
		box.translate(getPageWidthValue() / 2 - (box.minX + box.maxX) / 2, getPageHeightValue() / 2 - (box.minY + box.maxY) / 2);

		for (int i = 0; i < graph.getShapes().size(); i++)
		{
			ShapeLayoutNode node = (ShapeLayoutNode)graph.getShapes().get(i);
			placeShape(node.shape, node.offsetX, node.offsetY);
		}
	}

	/**
	 * Treats pinX and pinY as the shape's centre and converts them to its pin point. For example,
	 * width 2, LocPinX 0.5 and centre x 5 give PinX = 5 - 1 + 0.5 = 4.5. A default LocPin counts
	 * as the centre; a null shape or XForm is left alone.
	 */
	protected static void placeShape(Shape shape, double pinX, double pinY)
	{
		if (shape == null || shape.getXForm() == null)
		{
			return;
		}

		double w = shape.getXForm().getWidth().getValue();
		double h = shape.getXForm().getHeight().getValue();
		double lpx = shape.getXForm().getLocPinX().isDefault() ? w / 2 : shape.getXForm().getLocPinX().getValue();
		double lpy = shape.getXForm().getLocPinY().isDefault() ? h / 2 : shape.getXForm().getLocPinY().getValue();
		// Empties the pin formulas before setting the values, so each pin holds a plain value
		// rather than a formula.
		shape.getXForm().getPinX().getUfe().setF("");
		shape.getXForm().getPinY().getUfe().setF("");
		shape.getXForm().getPinX().setValue(pinX - w / 2 + lpx);
		shape.getXForm().getPinY().setValue(pinY - h / 2 + lpy);
	}

	/**
	 * Packs component boxes into rows, tallest first, left to right, with each new row placed
	 * below the last. The row width targets the page's aspect ratio: wrapWidth = max(widest box,
	 * sqrt(padded area × width / height)). For example, four 2×2 boxes, spacing 0, on a 2:1 page
	 * give sqrt(32) ≈ 5.66, so two boxes fit per row. Zero or one box returns unchanged.
	 */
	protected void packBoxes(ArrayList boxes)
	{
		if (boxes.size() <= 1)
		{
			return;
		}

		// The gap between boxes is twice the configured spacing, clamped at zero when spacing is
		// negative.
		double spacing = Math.max(getSpacing() * 2f, 0);
		sortByHeight(boxes);

		double totalArea = 0;
		double maxBoxW = 0;

		for (int i = 0; i < boxes.size(); i++)
		{
			totalArea += (((NodeBox)boxes.get(i)).getWidth() + spacing) * (((NodeBox)boxes.get(i)).getHeight() + spacing);
			maxBoxW = Math.max(maxBoxW, ((NodeBox)boxes.get(i)).getWidth());
		}

		// A non-positive page height, or a ratio that is zero, negative, NaN or infinite, falls
		// back to a ratio of 1.
		double aspectRatio = getPageHeightValue() > 0 ? getPageWidthValue() / getPageHeightValue() : 1.0;
		if (aspectRatio <= 0 || Double.isNaN(aspectRatio) || Double.isInfinite(aspectRatio))
		{
			aspectRatio = 1.0;
		}

		double wrapWidth = Math.max(maxBoxW, Math.sqrt(totalArea * aspectRatio));

		double xCursor = 0;
		double yCursor = 0;
		double rowHeight = 0;

		for (int i = 0; i < boxes.size(); i++)
		{
			NodeBox box = (NodeBox)boxes.get(i);
			// The xCursor > 0 test puts a box wider than wrapWidth on a row of its own instead of
			// wrapping before the first box of a row.
			if (xCursor > 0 && xCursor + box.getWidth() > wrapWidth)
			{
				yCursor-=rowHeight + spacing;
				xCursor = 0;
				rowHeight = 0;
			}

			// Each box hangs below yCursor, so every row's top edge sits at yCursor.
			box.moveTo(xCursor, yCursor - box.getHeight());
			xCursor += box.getWidth() + spacing;
			rowHeight = Math.max(rowHeight, box.getHeight());
		}
	}

	/**
	 * Insertion sort, descending by height; boxes of equal height keep their order because the
	 * shift test uses a strict less-than.
	 */
	private static void sortByHeight(ArrayList items)
	{
		for (int i = 1; i < items.size(); i++)
		{
			NodeBox current = (NodeBox)items.get(i);
			double currentHeight = current.getHeight();
			int j = i - 1;
			while (j >= 0 && ((NodeBox)items.get(j)).getHeight() < currentHeight)
			{
				items.set(j + 1, items.get(j));
				j--;
			}
			items.set(j + 1, current);
		}
	}

	/**
	 * For each group, clears the coordinates of the connector's geometry, picks a side at each
	 * end, and hands both sides to ConnectorLayout.connectByIndex together with this layout.
	 */
	protected void routeConnectors() throws Exception
	{
		Iterator iterator2 = shapeTriples.iterator();

		while (iterator2.hasNext())
		{
			ShapeGroup triple = (ShapeGroup)(iterator2.next());
			Shape background = triple.getSecondary();
			Shape source = triple.getPrimary();
			Shape destination = triple.getTertiary();

			if (background.getGeoms() != null)
			{
				for (Iterator iterator = background.getGeoms().iterator(); iterator.hasNext();)
				{
					Geom locGeom = (Geom)(iterator.next());
					locGeom.getCoordinateCol().clear();
				}
			}

			// Sides are computed in both directions: source toward destination, then destination
			// toward source.
			int direction = getConnectorStyle(source, destination, background);
			int direction2 = getConnectorStyle(destination, source, background);
			ConnectorLayout.connectByIndex(source, direction, destination, direction2, background, page, this);
		}
	}

	/**
	 * Returns 4 for a null shape. Otherwise it uses the side of an existing connection between the
	 * shape and the connector when ConnectorLayout finds one. Failing that, it uses
	 * PageLayoutUtils.getRelativeSide toward reference1, or toward the connector when reference1
	 * is null.
	 */
	private int getConnectorStyle(Shape source, Shape reference1, Shape skipShape) throws Exception
	{
		if (source == null)
		{
			return 4;
		}

		Connection fromTarget = ConnectorLayout.findConnectionTo(source, skipShape, page);

		if (fromTarget != null)
		{
			return ConnectorLayout.classifyConnectionSide(source, fromTarget);
		}

		Shape finalShape = reference1 != null ? reference1 : skipShape;
		return PageLayoutUtils.getRelativeSide(source, finalShape, options);
	}

	/**
	 * Writes the subclass's route style to the page layout when it exists, and to each connector's
	 * layout; groups whose connector or layout is null are skipped.
	 */
	private void applyRouteStyle()
	{
		int routeStyle = getRouteStyleValue();

		if (page.getPageSheet() != null && page.getPageSheet().getPageLayout() != null)
		{
			page.getPageSheet().getPageLayout().getRouteStyle().setValue(routeStyle);
		}

		for (Iterator it = shapeTriples.iterator(); it.hasNext();)
		{
			ShapeGroup triple = (ShapeGroup)(it.next());
			if (triple.getSecondary() == null || triple.getSecondary().getLayout() == null)
			{
				continue;
			}

			triple.getSecondary().getLayout().getShapeRouteStyle().setValue(routeStyle);
		}
	}
}
