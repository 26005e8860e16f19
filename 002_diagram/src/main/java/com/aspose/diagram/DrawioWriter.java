/*
 * Converts a Diagram into draw.io mxfile XML. buildXml runs writePage once per page: shapes that
 * are vertices become MxCell nodes through writeGroup or writeLeafShape, and all other shapes are
 * queued in pendingShapes and pendingNodes under a page-and-id key. Each page's connections then
 * go through connectEdge, which links nodes found in nodesById and takes connectors off the queue.
 * Whatever is still queued is written as a free line by writeChild. Every page gets its own
 * MxGraphBuilder, but the writer's maps and layer list are never cleared, so the page id in each
 * key is what keeps pages apart.
 */
package com.aspose.diagram;

import com.aspose.diagram.runtime.system.DoubleHelper;
import com.aspose.diagram.runtime.system.IntConverter;
import com.aspose.diagram.MathHelper;
import com.aspose.diagram.internal.system.StringBuilderHelper;
import com.aspose.diagram.runtime.system.io.DiagramModel;
import com.aspose.diagram.text.regex.Match;
import com.aspose.diagram.text.regex.Regex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class represents drawio writer.
 */
class DrawioWriter {
    private boolean ready;
    /**
     * Added to the stored z-order of each queued shape that writeChild places, and incremented
     * each time, so shapes sharing a stored order still get distinct positions.
     */
    private int idOffset;
    /**
     * Vertex cells written by writeGroup and writeLeafShape, keyed by page id and shape id;
     * connectEdge looks up an edge's source and target here.
     */
    private Map<PageKey, MxCell> nodesById = new HashMap<PageKey, MxCell>();
    /**
     * Shapes that were not written as vertices. connectEdge removes a shape once it has become an
     * edge; writePage writes any left for its page through writeChild.
     */
    private Map<PageKey, Shape> pendingShapes = new HashMap<PageKey, Shape>();
    /**
     * Child count of the parent at the moment a non-vertex shape was queued. writeChild treats a
     * non-zero value as the position at which to insert the shape.
     */
    private Map<PageKey, Integer> zOrderByShape = new HashMap<PageKey, Integer>();
    private Map<PageKey, Shape> groupedShapes = new HashMap<PageKey, Shape>();
    /**
     * Parent cell for each queued shape. It becomes the edge's parent and, through its geometry,
     * the coordinate frame used for the line points.
     */
    private Map<PageKey, MxCell> pendingNodes = new HashMap<PageKey, MxCell>();
    /**
     * Underscored names of every layer met on every page this writer has written, including
     * background pages.
     */
    private ArrayList layerNames;
    private StringBuilder output;
    private Diagram diagram;

    /**
     * Creates writer class for drawio.
     */
    public DrawioWriter() {
        setLayerNames(new ArrayList());
        setReady(false);
        setIdOffset(0);
    }

    /**
     * Sets if ready.
     * @param value Boolean value.
     */
    public void setReady(boolean value) {
        ready = value;
    }

    /**
     * Sets id offset.
     * @param value Offset id.
     */
    public void setIdOffset(int value) {
        idOffset = value;
    }

    /**
     * Gets layer names.
     * @return layer names.
     */
    public ArrayList getLayerNames() {
        return layerNames;
    }

    /**
     * Sets layer names.
     * @param value Layer names.
     */
    public void setLayerNames(ArrayList value) {
        this.layerNames = value;
    }

    /**
     * Gets output.
     * @return output
     */
    private StringBuilder getOutput() {
        return output;
    }

    /**
     * Sets output.
     * @param value Output
     */
    private void setOutput(StringBuilder value) {
        output = value;
    }

    /**
     * Gets diagram.
     * @return Drawing.
     */
    private Diagram getDiagram() {
        return diagram;
    }

    /**
     * Sets diagram.
     * @param value Drawing.
     */
    private void setDiagram(Diagram value) {
        diagram = value;
    }

    /**
     * Writes the diagram as drawio xml to the output stream.
     * @param outStream Output stream.
     * @param dso DrawioSaveOption properties.
     * @param diagram Drawing.
     */
    public static void write(DiagramModel outStream, DrawioSaveOptions dso, Diagram diagram) throws Exception {
        DrawioWriter writer = new DrawioWriter();
        // A new writer per call, so every map starts empty; the compressed flag comes from the
        // save options.
        String xml = writer.toDrawioXml(diagram, dso.getCompressed());
        byte[] bytes = Encoding.getUTF8().getBytes(xml);
        outStream.write(bytes, 0, bytes.length);
    }

    /**
     * Converts Visio diagram to drawio xml string.
     * @param diagram Drawing.
     * @param compressed Is compressed or not.
     * @return Xml as string.
     */
    public String toDrawioXml(Diagram diagram, boolean compressed) throws Exception {
        setDiagram(diagram);
        return buildXml(compressed);
    }

    /**
     * Creates the xml string for drawio.
     * @param compressed Is compressed or not.
     * @return String value.
     */
    public String buildXml(boolean compressed) throws Exception {
        // The output always starts with the mxfile opening. A diagram with no pages produces just
        // the opening and closing tags.
        setOutput(new StringBuilder(DrawIoConstants.mxfileOpen));
        if (getDiagram().getPages().getCount() == 0) {
            getOutput().append(DrawIoConstants.mxfileClose);
            return StringBuilderHelper.toText(getOutput());
        }
        for (Page page : getDiagram().getPages()) {
            // A fresh builder per page keeps cell trees apart, while the writer's own maps keep
            // growing across pages.
            MxGraphBuilder context = newContext();
            writePage(page, context, context.getRootNode(), true);
            // Styles are scaled by drawing scale divided by page scale; for example, a drawing
            // scale of 1 and a page scale of 4 give a factor of 0.25.
            StyleScaler.scaleStyles(context,
                    (float) (HtmlShapeConverter.getDrawingScaleOrDefault(page) / HtmlShapeConverter.getPageScaleOrDefault(page)));
            // Pruning runs here rather than inside writePage, because writePage is called with
            // afterRelations set to true.
            normalize(context);
            getOutput().append(DrawIoConstants.empty);
            // buildDiagramElement writes the opening diagram tag and the cells; the closing tag is
            // appended on the next line.
            getOutput().append(buildDiagramElement(context, page, compressed));
            getOutput().append(DrawIoConstants.diagramClose);
        }
        getOutput().append(DrawIoConstants.mxfileClose);
        return StringBuilderHelper.toText(getOutput());
    }

    /**
     * Creates new layoutContext.
     * @return MxGraphBuilder object.
     */
    private MxGraphBuilder newContext() {
        MxGraphBuilder context = new MxGraphBuilder();
        context.setClipped(false);
        context.setEditable(false);
        context.setLocked(false);
        context.setVisibleOnly(true);
        context.getTree().setAutoLayout(false);
        return context;
    }

    /**
     * Converts Visio page to drawio diagram format.
     * @param page Visio page instance.
     * @param context Context instance.
     * @param parent Parent node.
     * @param afterRelations If false, empty nodes are removed at the end.
     * @return Page height.
     */
    private double writePage(Page page, MxGraphBuilder context, MxCell parent, boolean afterRelations)
            throws Exception {
        // A background page is written first into the same builder and under the same parent,
        // recursively along its own back-page chain. The root's value becomes this page's name,
        // and a cell named after the background page is added under the tree root.
        Page background = page.getBackPage();
        if (background != null) {
            context.getTree().setNodeValue(context.getRootNode(), (Object) page.getName());
            context.addCell(new MxCell(background.getName()), context.getTree().getRoot(), 0.0, null, null);
            writePage(background, context, context.getRootNode(), afterRelations);
        }

        Iterable layers = page.getPageSheet().getLayers();
        Iterable shapes = page.getShapes();
        ArrayList visibleLayers = new ArrayList();
        for (Layer layer : (Iterable<Layer>) layers) {
            // Spaces become underscores, so "Flow Chart" is stored as "Flow_Chart"; a Visible
            // value of 1 also puts the name in this page's visible list.
            String layerName = StringHelper.replace(layer.getName().getValue(), " ", "_");
            getLayerNames().add(layerName);
            if (layer.getVisible().getValue() == 1) {
                visibleLayers.add(layerName);
            }
        }
        for (Shape shape : (Iterable<Shape>) shapes) {
            // Shapes whose Del value is 2 are left out entirely, as are their children.
            if (shape.getDel() == 2) {
                continue;
            }
            // The page height is passed as the frame for shape positions. A null result means the
            // shape was queued or has an unsupported type, so only returned nodes get layer
            // membership.
            MxCell shapeNode = writeShape(context, shape, parent, page, HtmlShapeConverter.getPageSize(page).getY());

            if (shape.getLayerMem() != null) {
                ArrayList layerNames = splitLayers(shape.getLayerMem().getLayerMember().getValue());
                if (shapeNode != null && layerNames != null) {
                    ArrayList cells = new ArrayList();
                    cells.add(shapeNode);
                    context.assignLayers(cells, layerNames);
                }
            }
        }
        // Connects are grouped by their from shape. Only the first two connects of a group feed
        // ConnectionEnds. A non-null key means an edge was built, so the shape is removed from the
        // queue and is not drawn a second time below.
        for (List connection : HtmlShapeConverter.groupConnectsByFrom(page).values()) {
            ConnectionEnds connectionEnds = new ConnectionEnds((Connect) connection.get(0));
            if (connection.size() > 1) {
                connectionEnds.addConnect((Connect) connection.get(1));
            }
            PageKey key = connectEdge(context, connectionEnds, page);
            if (key != null) {
                pendingShapes.remove(key);
            }
        }

        // Only entries for this page are written. The map also holds shapes from other pages,
        // including background pages written earlier, and entries are not removed after being
        // written here.
        for (Map.Entry<PageKey, Shape> entry : pendingShapes.entrySet()) {
            if (entry.getKey().getPageId() == page.getID()) {
                MxCell shapeNode = writeChild(context, pendingNodes.get(entry.getKey()), entry.getValue(), page,
                        HtmlShapeConverter.getPageSize(page).getY());
                ArrayList layerNames = entry.getValue().getLayerMem() == null ? null
                        : splitLayers(entry.getValue().getLayerMem().getLayerMember().getValue());
                if (layerNames != null) {
                    ArrayList cells = new ArrayList();
                    cells.add(shapeNode);
                    context.assignLayers(cells, layerNames);
                }
            }
        }
        // A zero-size carrier vertex is added that carries every collected layer name, but only if
        // at least one name is not yet known to the builder. The visible layers are then set from
        // this page's list.
        if ((getLayerNames() != null) && (getLayerNames().size() > 0)) {
            ArrayList layers1 = context.getLayerNameList();
            boolean append = false;
            for (Object name : getLayerNames()) { // check if layer nodes have already been appended
                if (!layers1.contains((String) name)) {
                    append = true;
                    break;
                }
            }
            if (append) {
                MxCell node = context.insertVertex(parent, null, null, 0, 0, 0, 0, null, false);
                ArrayList cells = new ArrayList();
                cells.add(node);
                context.assignLayers(cells, getLayerNames());
                node.setCollapsed(false);
            }
            context.setLayers(visibleLayers);
        }

        // When afterRelations is false, empty nodes are pruned here; the recursive call for a
        // background page passes on the caller's flag.
        if (!afterRelations) {
            normalize(context);
        }
        return HtmlShapeConverter.getPageSize(page).getY();
    }

    /**
     * Converts Visio shape instance to MxGraphModel shape format.
     * @param context Context object.
     * @param shape Visio Shape instance.
     * @param parent Parent node.
     * @param page Visio page instance.
     * @param pageHeight Height of the page.
     * @return Drawio compatible object.
     */
    private MxCell writeShape(MxGraphBuilder context, Shape shape, MxCell parent, Page page, double pageHeight)
            throws Exception {
        // Only shape types 0, 1 and 3 are converted; type 0 goes through writeGroup and the others
        // through writeLeafShape. Any other type yields null.
        if ((shape.getType() != 1) && (shape.getType() != 3) && (shape.getType() != 0)) {
            return null;
        }
        long id = shape.getID();
        if (HtmlShapeConverter.isVertexShape(page, shape)) {
            MxCell result;
            if (shape.getType() == 0) {
                result = writeGroup(context, shape, parent, page, pageHeight, false);
            } else {
                result = writeLeafShape(context, shape, parent, page, pageHeight);
            }
            PageKey key = new PageKey(page.getID(), id);
            groupedShapes.put(key, shape);
            return result;
        } else {
            // A non-vertex group is still written, with saveLater set, so that its children are
            // converted. Its fill, stroke and shadow are set to none, which makes an empty group
            // eligible for pruning later.
            if (shape.getType() == 0) {
                writeGroup(context, shape, parent, page, pageHeight, true);
            }
            PageKey key = new PageKey(page.getID(), shape.getID());
            // The parent's current child count is recorded as the position this shape would have
            // taken, for writeChild to use later.
            zOrderByShape.put(key, context.getTree().getChildCount(parent));
            // if connection is not found, update later
            // visio shape id -> shape
            pendingShapes.put(key, shape);
            pendingNodes.put(key, parent);
        }
        return null;
    }

    /**
     * Converts Visio Group shape instance to MxGraphModel group shape format.
     * @param context Context instance.
     * @param shape Visio Shape instance.
     * @param parent Parent node.
     * @param page Visio Page instance.
     * @param pageHeight Height of the page.
     * @param saveLater Save later or not.
     * @return Drawio compatible object.
     */
    public MxCell writeGroup(MxGraphBuilder context, Shape shape, MxCell parent, Page page, double pageHeight,
                             boolean saveLater) throws Exception {
        // The size's X is used as the width and its Y as the height.
        PointSerializer geom = HtmlShapeConverter.getShapeSize(shape);
        Master master = shape.getMaster();
        Map s = HtmlShapeConverter.getShapeStructure(shape, page);
        shape.getInheritGeoms();
        // Setting fill color and shadow to none matters beyond looks: removeEmptyChildren removes
        // only childless cells whose style contains both, so saveLater groups left without content
        // disappear.
        if (HtmlShapeConverter.isFillHidden(shape) || saveLater) {
            s.put(DrawIoConstants.fillColor, "none");
            s.put(DrawIoConstants.strokeColor, "none");
        }
        if (HtmlShapeConverter.isLineHidden(shape) || saveLater) {
            s.put(DrawIoConstants.shadow, "none");
        }
        s.put("html", "1");
        s.put(DrawIoConstants.whiteSpace, "wrap");
        boolean hasChildren = shape.getShapes() != null ? shape.getShapes().getCount() > 0 : false;
        // styled nodes and groups with children get no label of their own
        boolean useStyleNode = HtmlShapeConverter.shouldRenderAsPlainText(shape) || HtmlShapeConverter.hasTextRotation(shape) || hasChildren;
        PointSerializer pos = HtmlShapeConverter.getShapePosition(shape, pageHeight, true);
        MxCell node;
        if (useStyleNode) {
            String style = HtmlShapeConverter.joinStyle(s, "=");
            // Each coordinate goes through floor(round(v*100)/100). If MathHelper.round rounds to
            // the nearest value, 12.346 becomes 1235, then 12.35, then 12, so cells land on whole
            // units.
            node =
                    context.insertVertex(parent, null, null,
                            java.lang.Math.floor(MathHelper.round(pos.getX() * 100) / 100),
                            java.lang.Math.floor(MathHelper.round(pos.getY() * 100) / 100),
                            java.lang.Math.floor(MathHelper.round(geom.getX() * 100) / 100),
                            java.lang.Math.floor(MathHelper.round(geom.getY() * 100) / 100), style, false);
        } else {
            String label = HtmlShapeConverter.composeLabelText(shape, s, false);
            String style = HtmlShapeConverter.joinStyle(s, "=");
            node = context.insertVertex(parent, null, label,
                    java.lang.Math.floor(MathHelper.round(pos.getX() * 100) / 100),
                    java.lang.Math.floor(MathHelper.round(pos.getY() * 100) / 100),
                    java.lang.Math.floor(MathHelper.round(geom.getX() * 100) / 100),
                    java.lang.Math.floor(MathHelper.round(geom.getY() * 100) / 100), style, false);

        }
        // Starts at the group's own height; the loop raises it to the tallest converted child.
        double height = node.getGeometry().getHeight();

        // Children are placed using the group's height, not the page height, as their frame, so
        // their positions are relative to the group.
        for (Shape childObject : shape.getShapes()) {
            if (childObject.getDel() == 2) {
                continue;
            }

            Shape sp = childObject;
            long id = sp.getID();
            if (HtmlShapeConverter.isVertexShape(page, sp)) {

                if ((sp.getType() == 1) || (sp.getType() == 3) || (sp.getType() == 0)) {
                    if (HtmlShapeConverter.isVertexShape(page, sp)) {
                        MxCell child;
                        if (sp.getType() == 0) {
                            // child can be converted
                            child = writeGroup(context, sp, node, page, geom.getY(), false);
                        } else {
                            // child can be converted
                            child = writeLeafShape(context, sp, node, page, geom.getY());
                        }
                        if ((child != null) && (child.getGeometry() != null)) {
                            height = java.lang.Math.max(child.getGeometry().getHeight(), height);
                        }
                    }
                }
                // Only groups without a master record their children in groupedShapes or queue
                // them. Under a master, non-vertex children are drawn at once as lines inside the
                // group.
                if (master == null) {
                    PageKey key = new PageKey(page.getID(), id);
                    groupedShapes.put(key, sp);
                }
            } else {
                if (master == null) {
                    // convert later
                    PageKey key = new PageKey(page.getID(), id);
                    pendingShapes.put(key, sp);
                    pendingNodes.put(key, node);
                } else {
                    writeChild(context, node, sp, page, pageHeight);
                }
            }
        }
        // remap absolute coordinates with reference to top left corner
        if ((node.getChildren() != null) && (node.getGeometry().getHeight() == 0) && (height > 0)) {
            node.getGeometry().setHeight(height);
            for (MxCell child : (ArrayList<MxCell>) node.getChildren()) {
                if (child.getGeometry() != null) {
                    child.getGeometry().setY(child.getGeometry().getY() + height);
                }
            }
        }
        if (useStyleNode) {
            HtmlShapeConverter.addTextShape(shape, context, node, s, geom);
        }
        // When the group is rotated, each child's bounds are rotated about the group's center; a
        // 100 by 40 group turns its children about (50, 20).
        double rotation = HtmlShapeConverter.getTotalRotation(shape);
        if (rotation != 0) {
            TransformableShape offs = node.getGeometry();
            double w = offs.getWidth();
            double h = offs.getHeight();

            for (int i = 0; i < node.getChildCount(); i++) {
                HtmlShapeConverter.rotateBounds(node.getChildAt(i).getGeometry(), rotation, w / 2, h / 2);
            }
        }// rotation != 0

        PageKey key = new PageKey(page.getID(), shape.getID());
        // Registered only after the children are done, so connectors can attach to the group as a
        // whole.
        nodesById.put(key, node);
        return node;
    }

    /**
     * Converts Visio leaf type shape to MxGraphModel leaf type shape format.
     * @param context Context object.
     * @param shape Visio shape instance.
     * @param parent Parent node.
     * @param page Visio page instance.
     * @param pageHeight Page height.
     * @return object as MxCell node.
     */
    private MxCell writeLeafShape(MxGraphBuilder context, Shape shape, MxCell parent, Page page, double pageHeight)
            throws Exception {
        // The label stays empty for style nodes, so the null check below never skips them.
        String label = "";
        // styled nodes get no label of their own
        boolean useStyleNode = HtmlShapeConverter.shouldRenderAsPlainText(shape) || HtmlShapeConverter.hasTextRotation(shape);
        PointSerializer geom = HtmlShapeConverter.getShapeSize(shape);
        Map s = HtmlShapeConverter.getShapeStructure(shape, page);
        if (!useStyleNode) {
            label = HtmlShapeConverter.composeLabelText(shape, s, false);
        }
        s.put("html", "1");
        // A stencil is present when the style has a shape or stencil key. Without one, fill,
        // stroke and shadow are all forced to none, which makes a label-less cell prunable later.
        boolean hasStencil = s.containsKey(DrawIoConstants.shape) || s.containsKey("stencil");
        if (!s.containsKey(DrawIoConstants.fillColor) || !hasStencil) {
            s.put(DrawIoConstants.fillColor, "none");
        }
        if (!hasStencil) {
            s.put(DrawIoConstants.shadow, "none");
        }
        if (!s.containsKey(DrawIoConstants.strokeColor) || !hasStencil) {
            s.put(DrawIoConstants.strokeColor, "none");
        }
        s.put(DrawIoConstants.whiteSpace, "wrap");
        PointSerializer pos = HtmlShapeConverter.getShapePosition(shape, pageHeight, true);
        // skip shapes without stencil and label
        if (!hasStencil && label == null) {
            return null;
        }
        String style = HtmlShapeConverter.joinStyle(s, "=");

        MxCell node;
        if (useStyleNode) {
            node = context.insertVertex(parent, null, null,
                    java.lang.Math.floor(MathHelper.round(pos.getX() * 100) / 100),
                    java.lang.Math.floor(MathHelper.round(pos.getY() * 100) / 100),
                    java.lang.Math.floor(MathHelper.round(geom.getX() * 100) / 100),
                    java.lang.Math.floor(MathHelper.round(geom.getY() * 100) / 100), style, false);
        } else {
            node = context.insertVertex(parent, null, label,
                    java.lang.Math.floor(MathHelper.round(pos.getX() * 100) / 100),
                    java.lang.Math.floor(MathHelper.round(pos.getY() * 100) / 100),
                    java.lang.Math.floor(MathHelper.round(geom.getX() * 100) / 100),
                    java.lang.Math.floor(MathHelper.round(geom.getY() * 100) / 100), style, false);
        }
        PageKey key = new PageKey(page.getID(), shape.getID());
        // Registered before the text cell is added, so connectEdge finds the shape's own vertex.
        nodesById.put(key, node);
        HtmlShapeConverter.applyContainerStyle(shape, node, style);

        if (useStyleNode) {
            HtmlShapeConverter.addTextShape(shape, context, node, s, geom);
        }
        return node;
    }

    /**
     * Builds the diagram element of the drawio.
     * @param context Context object.
     * @param page Visio page instance.
     * @param compressed Is compressed or not.
     * @return String value.
     */
    private String buildDiagramElement(MxGraphBuilder context, Page page, boolean compressed) throws Exception {
        // The whole cell tree is converted, and its root element, when it is an element, gets a
        // fixed style attribute.
        XmlNode cells = new TreeConverter(null).convert(context.getTree());

        if (cells instanceof XmlElement) {
            XmlElement node = (XmlElement) cells;
            node.setAttribute("style", "default-style2");
        }

        // Line breaks inside values are written as the character reference "&#xa;".
        String xml = HtmlShapeConverter.extractText(cells, "&#xa;");
        StringBuilder builder = new StringBuilder();
        if (page != null) {
            // The name is the escaped page name, with " (Background)" added when the page's
            // Background value is 2. The id is the page id as text, with spaces replaced by
            // underscores.
            String userObjectLabel = HtmlShapeConverter.escapeHtml(page.getName()) +
                    (page.getBackground() == 2 ? " (Background)" : "");
            String id = HtmlShapeConverter.escapeHtml(IntConverter.toText(page.getID()));
            builder.append("<diagram name=\"" + userObjectLabel + "\" id=\"" + id.replace(' ', '_') +
                    "\">");
        }
        // When compression is requested, the cell XML is replaced by compressToBase64's output;
        // the diagram tag stays as plain text.
        builder.append(compressed ? HtmlShapeConverter.compressToBase64(xml) : xml);
        return StringBuilderHelper.toText(builder);
    }

    /**
     * Connects edges.
     * @param context Context object.
     * @param connectionEnds ConnectionEnds object.
     * @param page Visio page instance.
     * @return PageKey object for edge.
     */
    private PageKey connectEdge(MxGraphBuilder context, ConnectionEnds connectionEnds, Page page) throws Exception {
        // The connection's start id is the connector shape itself. If that shape is not queued for
        // this page, no edge is built and null tells the caller to leave the queue as it is.
        double edgeId = connectionEnds.getStartId();
        PageKey key = new PageKey(page.getID(), edgeId);
        MxCell shapeNode = null;
        Shape shape = pendingShapes.get(key);
        if (shape == null) {
            return null;
        }
        PageKey key2 = new PageKey(page.getID(), shape.getID());
        MxCell geoGraph = null;
        MxCell parent = pendingNodes.get(key2);
        // Line points are computed in the parent's frame when the parent has geometry, and in the
        // page height otherwise.
        double height = HtmlShapeConverter.getPageSize(page).getY();
        if (parent != null) {
            TransformableShape geo = context.getTree().getFrame(parent);
            if (geo != null) {
                height = geo.getHeight();
            }
        }
        PointSerializer pointBegin = HtmlShapeConverter.getLineStart(shape, height);
        PointSerializer pointEnd = HtmlShapeConverter.getLineEnd(shape, height);
        double rotation = HtmlShapeConverter.getTotalRotation(shape);
        ArrayList wayPoints = HtmlShapeConverter.getLinePoints(shape, height, pointBegin, rotation);
        // the endpoint coordinates have to be rotated as well
        rotateEndpoints(context.getTree(), parent, pointBegin, pointEnd, wayPoints);
        boolean assignEdgeStart = true;
        PointSerializer pointFromEdge = null;
        // A NaN id means the connection names no source, so the fallback anchor below is used.
        double nodeId = connectionEnds.getMidId();
        if (!Double.isNaN(nodeId)) {
            PageKey nodeKey = new PageKey(page.getID(), nodeId);
            shapeNode = nodesById.get(nodeKey);
        }
        // A source with zero width or height cannot take a relative anchor, so it is treated as
        // missing.
        if ((shapeNode != null) && (shapeNode.getGeometry().getWidth() != 0) &&
                (shapeNode.getGeometry().getHeight() != 0)) {
            // don't connect if edge is attached to rotated node
            boolean doConnect = (shapeNode.getStyle() != null) && (!shapeNode.getStyle().contains(";rotation="));
            if (doConnect) {
                PointSerializer pnt = sumOffsets(shapeNode);
                PointSerializer other = sumOffsets(parent);
                TransformableShape geom = shapeNode.getGeometry();
                // The anchor is the begin point made absolute and expressed as a fraction of the
                // source's size. For example, a parent offset of (10,0), a begin point of (60,30)
                // and a node at (50,20) sized 40 by 20 give ((10+60-50)/40, (30-20)/20) = (0.5,
                // 0.5), the center.
                pointFromEdge =
                        new PointSerializer(
                                (other.getX() + pointBegin.getX() - pnt.getX()) / geom.getWidth(),
                                (other.getY() + pointBegin.getY() - pnt.getY()) / geom.getHeight());
            } else {
                assignEdgeStart = false; // can't be connected to edge
            }
        } else {
            // Without a usable source, a zero-size vertex at the rounded begin point stands in as
            // the terminal. assignEdgeStart stays true in this case.
            PointSerializer ptBegin = pointBegin;
            // no usable source node: create an empty anchor node at the begin point
            shapeNode =
                    context.insertVertex(parent, null, null, java.lang.Math.floor(MathHelper.round(ptBegin.getX() * 100) / 100),
                            java.lang.Math.floor(MathHelper.round(ptBegin.getY() * 100) / 100), 0, 0, null, false);
        }

        // The target side repeats the source logic, using the end point and the connection's end
        // id.
        boolean assignEdgeEnd = true;
        PointSerializer pointToEdge = null;
        nodeId = connectionEnds.getEndId();
        if (!Double.isNaN(nodeId)) {
            PageKey nodeKey = new PageKey(page.getID(), nodeId);
            geoGraph = nodesById.get(nodeKey);
        }
        if ((geoGraph != null) && (geoGraph.getGeometry().getWidth() != 0) &&
                (geoGraph.getGeometry().getHeight() != 0)) {
            // don't connect if edge is attached to rotated node
            boolean doConnect = (geoGraph.getStyle() != null) && (!geoGraph.getStyle().contains(";rotation="));
            if (doConnect) {
                PointSerializer pnt = sumOffsets(geoGraph);
                PointSerializer other = sumOffsets(parent);
                pointToEdge =
                        new PointSerializer((other.getX() + pointEnd.getX() - pnt.getX()) / geoGraph.getGeometry().getWidth(),
                                (other.getY() + pointEnd.getY() - pnt.getY()) / geoGraph.getGeometry().getHeight());
            } else {
                assignEdgeEnd = false; // can't be connected to edge
            }
        } else {
            PointSerializer ptBegin = pointEnd;
            // no usable target node: create an empty anchor node at the end point
            geoGraph =
                    context.insertVertex(parent, null, null, java.lang.Math.floor(MathHelper.round(ptBegin.getX() * 100) / 100),
                            java.lang.Math.floor(MathHelper.round(ptBegin.getY() * 100) / 100), 0, 0, null, false);
        }

        Map s = HtmlShapeConverter.getConnectorStyle(shape, page, height);
        String label = "";
        // styled or rotated edges get no label of their own
        double angle = HtmlShapeConverter.getTotalRotation(shape);
        // A non-zero rotation also counts, so rotated connectors carry their text through
        // applyRotation instead of a label.
        boolean useStyleNode = HtmlShapeConverter.shouldRenderAsPlainText(shape) || HtmlShapeConverter.hasTextRotation(shape) ||
                (angle != 0);
        PointSerializer pos = HtmlShapeConverter.computeTextOffset(shape, context.getContext(), wayPoints);
        if (!useStyleNode) {
            label = HtmlShapeConverter.composeLabelText(shape, s, true);
        }
        String style = HtmlShapeConverter.joinStyle(s, "=");
        MxCell node = context.createEdge(parent, null, label, shapeNode, geoGraph, style);
        if (useStyleNode) {
            applyRotation(context, node, shape, angle, s, pos);
        } else {
            node.getGeometry().setCenterPoint(pos);
        }
        if (pointFromEdge != null) {
            ShapeSettings shapeSetting = new ShapeSettings(pointFromEdge, false, null, 0.0f, 0.0f);
            context.attachEndpoint(node, shapeNode, true, shapeSetting);
        }

        // The first waypoint is dropped unless the start was left unattached because its node was
        // rotated; the last waypoint follows the same rule for the end.
        if (assignEdgeStart && wayPoints.size() > 0) {
            wayPoints.remove(0);
        }

        if (pointToEdge != null) {
            ShapeSettings shapeSetting = new ShapeSettings(pointToEdge, false, null, 0.0f, 0.0f);
            context.attachEndpoint(node, geoGraph, false, shapeSetting);
        }
        if (assignEdgeEnd && wayPoints.size() > 0) {
            wayPoints.remove(wayPoints.size() - 1);
        }

        TransformableShape geom = context.getTree().getFrame(node);
        // When source and target sit under different parents, and neither the edge's parent nor
        // the source's parent has id "1", the edge moves under the source's parent. Its waypoints
        // are shifted by the summed offsets of the old parent chain so they keep their absolute
        // place.
        if (shapeNode.getParent() != geoGraph.getParent() && (parent != null) && !"1".equals(parent.getId()) &&
                !"1".equals(shapeNode.getParent().getId())) {
            double xOffset = 0;
            double yOffset = 0;
            for (MxCell p = parent; p != null; p = p.getParent()) { // sum offsets
                TransformableShape pntGeom = p.getGeometry();
                if (pntGeom != null) {
                    xOffset += pntGeom.getX();
                    yOffset += pntGeom.getY();
                }
            }
            context.getTree().attachNode(shapeNode.getParent(), node, -1);
            for (int i = 0; i < wayPoints.size(); i++) {
                ((PointSerializer) wayPoints.get(i)).setX(((PointSerializer) wayPoints.get(i)).getX() + xOffset);
                ((PointSerializer) wayPoints.get(i)).setY(((PointSerializer) wayPoints.get(i)).getY() + yOffset);
            }
        }
        geom.setChildren(wayPoints);
        // For curved connectors, the connector points from the shape replace the waypoints
        // computed above.
        if (s.containsKey("curved") && s.get("curved").equals("1")) {
            TransformableShape geometry = context.getTree().getFrame(node);
            geometry.setChildren(HtmlShapeConverter.getConnectorPoints(shape, height));
        }

        HtmlShapeConverter.applyJumpStyle(shape, node);
        ArrayList layerNames = shape.getLayerMem() == null ? null
                : splitLayers(shape.getLayerMem().getLayerMember().getValue());
        if (layerNames != null) {
            ArrayList nodes = new ArrayList();
            nodes.add(node);
            context.assignLayers(nodes, layerNames);
        }
        // Returned so that writePage removes the connector from the queue.
        return key;
    }

    /**
     * Writes child to MxCell.
     * @param context MxGraphBuilder object.
     * @param parent Parent node.
     * @param shape Visio shape object.
     * @param page Page object.
     * @param pageHeight Page height.
     * @return Written child.
     */
    private MxCell writeChild(MxGraphBuilder context, MxCell parent, Shape shape, Page page, double pageHeight)
            throws Exception {
        // The parent's frame height is used when available, the same way connectEdge does it, so
        // the points share that frame.
        double height = pageHeight;
        if (parent != null) {
            TransformableShape geo = context.getTree().getFrame(parent);
            if (geo != null) {
                height = geo.getHeight();
            }
        }

        PointSerializer pointBegin = HtmlShapeConverter.getLineStart(shape, height);
        PointSerializer pointEnd = HtmlShapeConverter.getLineEnd(shape, height);
        Map s = HtmlShapeConverter.getConnectorStyle(shape, page, height);
        ArrayList wayPoints =
                HtmlShapeConverter.getLinePoints(shape, height, pointBegin, HtmlShapeConverter.getTotalRotation(shape));
        double angle = HtmlShapeConverter.getTotalRotation(shape);
        String label = "";
        // styled or rotated edges get no label of their own
        boolean useStyleNode = HtmlShapeConverter.shouldRenderAsPlainText(shape) || HtmlShapeConverter.hasTextRotation(shape) ||
                (angle != 0);
        PointSerializer pos = HtmlShapeConverter.computeTextOffset(shape, context.getContext(), wayPoints);
        if (!useStyleNode) {
            label = HtmlShapeConverter.composeLabelText(shape, s, true);
        }

        MxCell node;
        int order = 0;
        PageKey key = new PageKey(page.getID(), shape.getID());
        // A missing or zero order gives a plain edge with no terminals. A non-zero order creates a
        // leaf placed at order plus idOffset, so two shapes stored with order 3 land at 3 and then
        // at 4.
        if (zOrderByShape.containsKey(key)) {
            order = zOrderByShape.get(key);
        }
        if (order == 0) {
            node = context.createEdge(parent, null, label, null, null, HtmlShapeConverter.joinStyle(s, "="));
        } else {
            node = context.createLeafNode(parent, null, label, null, null, HtmlShapeConverter.joinStyle(s, "="));

            context.setOrder(node, parent, null, null, order + idOffset++);
        }

        if (useStyleNode) {
            applyRotation(context, node, shape, angle, s, pos);
        } else {
            node.getGeometry().setCenterPoint(pos);
        }

        // the endpoint coordinates have to be rotated as well
        rotateEndpoints(context.getTree(), parent, pointBegin, pointEnd, wayPoints);
        {
            TransformableShape geom = context.getTree().getFrame(node);
            // Zero waypoints stay as they are, and a single one is cleared; otherwise the first
            // and last are removed, so [a,b,c,d] becomes [b,c]. The begin and end points are then
            // set explicitly as the edge's source and target points.
            if (wayPoints.size() < 1) {
            } else if (wayPoints.size() > 1) {
                wayPoints.remove(wayPoints.size() - 1);
                wayPoints.remove(0);
            } else {
                wayPoints.clear();
            }
            geom.setChildren(wayPoints);
            geom.setEndpoint(pointBegin, true);
            geom.setEndpoint(pointEnd, false);

            if (s.containsKey("curved") && s.get("curved").equals("1")) {
                TransformableShape geometry = context.getTree().getFrame(node);
                geometry.setChildren(HtmlShapeConverter.getConnectorPoints(shape, height));
            }
        }
        HtmlShapeConverter.applyJumpStyle(shape, node);
        return node;
    }

    /**
     * Applies rotation.
     * @param context MxGraphBuilder object.
     * @param node MxCell node.
     * @param shape Shape object.
     * @param angle Angle to be transformed.
     * @param s Map of style.
     * @param pos Position.
     */
    private void applyRotation(MxGraphBuilder context, MxCell node, Shape shape, double angle, Map<String, String> s,
                               PointSerializer pos) throws Exception {
        // The text is carried by a separate cell from addTextShape; nothing is changed when no
        // cell comes back.
        MxCell styleNode = HtmlShapeConverter.addTextShape(shape, context, node, s, HtmlShapeConverter.getShapeSize(shape));
        if (styleNode != null) {
            if (angle != 0) {
                String style = styleNode.getStyle();
                // The pattern matches only unsigned numbers. When it matches, the text cell's
                // existing rotation is added to the connector's angle.
                Match m = Regex.match(style, ";rotation=(\\d+\\.?\\d*)");
                if (m.isSuccess()) { // already has rotation
                    angle += DoubleHelper.parse(m.getGroups().get(1).getValue());
                }
                // Angles strictly between 60 and 240 are turned by 180: 90 becomes 270 and 200
                // becomes 20, while 45 and 300 stay as they are.
                if (angle > 60 && angle < 240) {
                    angle = (angle + 180) % 360;
                }
                // replace previous rotation
                String replaced =
                        StringHelper.replace(style, ";rotation=" + m.getGroups().get(1).getValue(), "");
                // The old rotation entry is cut out and the combined angle is appended, so the
                // style keeps a single rotation entry.
                styleNode.setStyle(replaced + ";rotation=" + angle);
            }
            TransformableShape geom = styleNode.getGeometry();
            geom.setX(0);
            geom.setY(0);
            geom.setPinned(true);
            if (pos == null) {
                pos = new PointSerializer(0, 0);
            }
            // The text cell is pinned at the origin, with its center offset placed half a size
            // back from pos. For example, pos (100,50) and a size of 40 by 20 give (80,40); a null
            // pos counts as (0,0).
            geom.setCenterPoint(new PointSerializer(pos.getX() - geom.getWidth() / 2,
                    pos.getY() - geom.getHeight() / 2));
        }
    }

    /**
     * Rotates the endpoints.
     * @param graph ShapeTree object.
     * @param node MxCell node.
     * @param pointBegin PointSerializer object of beginning point.
     * @param pointEnd PointSerializer object of ending point.
     * @param wayPoints ArrayList value.
     */
    private void rotateEndpoints(ShapeTree graph, MxCell node, PointSerializer pointBegin, PointSerializer pointEnd,
                                 ArrayList wayPoints) {
        if (node != null) {
            TransformableShape geom = graph.getFrame(node);
            // The node name read here is treated as the style string, and the rotation value runs
            // from after "rotation=" up to the next semicolon.
            String style = graph.getNodeName(node);
            if (geom != null && style != null) {
                int rotIndex = style.indexOf("rotation=");
                if (rotIndex > -1) {
                    double angle = DoubleHelper.parse(
                            style.substring(rotIndex + 9, rotIndex + 9 + (style.indexOf(';', rotIndex) - (rotIndex + 9))));
                    double w = geom.getWidth();
                    double h = geom.getHeight();
                    // The begin point, the end point and every waypoint are turned by the same
                    // angle about the parent's center (w/2, h/2), and each point is changed in
                    // place.
                    rotatePoint(pointBegin, angle, w / 2, h / 2);
                    rotatePoint(pointEnd, angle, w / 2, h / 2);
                    for (int i = 0; i < wayPoints.size(); i++) {
                        rotatePoint((PointSerializer) wayPoints.get(i), angle, w / 2, h / 2);
                    }
                }
            }
        }
    }

    /**
     * Rotates the point.
     * @param point PointSerializer object.
     * @param angleDeg Angle to transform.
     * @param initialWidth Initial width.
     * @param initialHeight Initial height.
     */
    private void rotatePoint(PointSerializer point, double angleDeg, double initialWidth, double initialHeight) {
        // A standard rotation about (initialWidth, initialHeight). At 90 degrees, a point 10 to
        // the right of that center ends up 10 below it in y, since newY = y*cos + x*sin = 10.
        double angleRad = (angleDeg * 3.141592653589793) / 180.0; // pi
        double cosA = java.lang.Math.cos(angleRad);
        double sinA = java.lang.Math.sin(angleRad);
        double x = point.getX() - initialWidth;
        double y = point.getY() - initialHeight;
        double newX = x * cosA - y * sinA;
        double newY = y * cosA + x * sinA;
        // Results are rounded and narrowed to float before being stored, so repeated rotations do
        // not build up long fractions.
        point.setX((float) MathHelper.round(newX + initialWidth));
        point.setY((float) MathHelper.round(newY + initialHeight));
    }

    /**
     * Removes empty nodes from the tree.
     * @param context MxGraphBuilder object.
     */
    public void normalize(MxGraphBuilder context) {
        // Pruning starts from the node the tree returns for getLastNode(null). That node's
        // children are pruned, but the node itself is never removed.
        removeEmptyChildren(context, context.getTree().getLastNode(null));
    }

    /**
     * Removes children that have no graphical content.
     * @param context MxGraphBuilder object.
     * @param parent MxCell node.
     * @return Boolean value.
     */
    private boolean removeEmptyChildren(MxGraphBuilder context, MxCell parent) {
        ShapeTree graph = context.getTree();
        int childCount = graph.getChildCount(parent);
        ArrayList<MxCell> remove = new ArrayList<MxCell>();
        // The tree is walked depth first, so grandchildren are pruned before their parent is
        // tested. Removals wait until the loop ends so the child indices stay valid.
        for (int i = 0; i < childCount; i++) {
            MxCell child = graph.getChildAt(parent, i);
            boolean removeCell = removeEmptyChildren(context, child);
            if (removeCell) {
                remove.add(child);
            }
        }
        for (MxCell child : remove) {
            graph.removeNode(child);
        }
        if (parent.getGeometry() != null) {
            TransformableShape geom = parent.getGeometry();
            // A negative height is made positive and y moves up by it, so y 100 with height -30
            // becomes y 70 with height 30, and flipV=1 is appended; width is handled the same way
            // with flipH.
            if (geom.getHeight() < 0) { // flip shape on x axis
                geom.setHeight(java.lang.Math.abs(geom.getHeight()));
                geom.setY(geom.getY() - geom.getHeight());
                parent.setStyle(parent.getStyle() + ";flipV=1;");
            }
            if (geom.getWidth() < 0) { // flip shape on y axis
                geom.setWidth(java.lang.Math.abs(geom.getWidth()));
                geom.setX(geom.getX() - geom.getWidth());
                parent.setStyle(parent.getStyle() + ";flipH=1;");
            }
        }
        // The count is read again after removals, so a group whose children were all removed can
        // be removed itself.
        if (childCount > 0) {
            childCount = graph.getChildCount(parent);
        }
        String value =
                graph.getNodeValue(parent) != null
						? StringBuilderHelper.toText(graph.getNodeValue(parent))
						: ""; // could be object, avoid null
        String styleString = graph.getNodeName(parent);
        // A cell is removable only if it has no children left, is pinned, has a null or empty
        // value, and its style contains fill color none and shadow none but no image. A cell with
        // a null style is always kept.
        return (childCount == 0) && graph.isPinned(parent)
                &&
                ((graph.getNodeValue(parent) == null) || (value.length() == 0))
                &&
                (styleString != null) && styleString.contains(DrawIoConstants.fillColor + "=none") &&
                (styleString.contains(DrawIoConstants.shadow + "=none")) && !styleString.contains("image=");
    }

    /**
     * Splits layers.
     * @param layers Layer value as string.
     * @return ArrayList values.
     */
    private ArrayList splitLayers(String layers) {
        // The value is not split: "2;3" stays a single entry. A null or empty value falls back to
        // a single "Background" entry.
        if (layers != null && (layers.length() > 0)) { // layers are optional
            ArrayList result = new ArrayList();
            result.add(layers);
            return result;
        } else {
            ArrayList result = new ArrayList();
            result.add("Background");
            return result;
        }
    }

    /**
     * Returns the sum of the offsets up to the parent of an object.
     * @param node MxCell node.
     * @return PointSerializer object.
     */
    private PointSerializer sumOffsets(MxCell node) {
        // Walks from the node up through every ancestor, adding each geometry's x and y; a node at
        // (5,5) inside a group at (20,10) gives (25,15), and a null node gives (0,0).
        double x = 0;
        double y = 0;
        MxCell p = node;
        while (p != null) { // sum offsets
            TransformableShape geom = p.getGeometry();
            if (geom != null) {
                x += geom.getX();
                y += geom.getY();
            }
            p = p.getParent();
        }
        return new PointSerializer(x, y);
    }

}
