/*
 * Reads an SVG document into a ViewTransform holding a tree of shape objects. parse finds the svg
 * root and sets size, viewBox scale and style from it. readChildren then maps each known child
 * element to a shape through a matching read method, and recurses into groups through readGroup.
 * After the tree is built, finishGroups applies defaults to every group at any depth. Every read
 * method creates a fresh SvgStyleParser and fills it through applyCommonAttributes before reading
 * its own attributes.
 */
package com.aspose.diagram;

import com.aspose.diagram.codec.StringUtil;
import com.aspose.diagram.CharRepeater;
import com.aspose.diagram.graphics.PointF;
import com.aspose.diagram.graphics.RectangleF;
import com.aspose.diagram.runtime.system.io.DiagramModel;
import com.aspose.diagram.lookup.PerfectHashIndex;

import java.util.ArrayList;
import java.util.Iterator;

class SvgParser {

	/**
	 * The position of each tag in this list is the case number in the switch of readChildren, so
	 * the two must stay in the same order.
	 */
	private static final PerfectHashIndex SHAPE_TAGS = new PerfectHashIndex("rect", "circle", "ellipse",
			"line", "polyline", "polygon", "path", "text", "tspan", "g", "switch");

	SvgParser() {
	}

	public ViewTransform parse(DiagramModel data) throws Exception {
		// A null input gives null instead of an empty viewport.
		if (data == null)
			return null;

			try {
				ElementContainer xd = new ElementContainer();
				// Loads the input into an element tree that findRootElement can search.
				xd.writeChildren(data);

				// Without an svg element, there is nothing to read and null is returned.
				XmlNode nn = findRootElement(xd, "svg");
				if (nn == null)
					return null;
				ViewTransform viewport = new ViewTransform();

				applyViewport(nn, viewport);

				// The viewport's renderer, set in applyViewport, is passed as the style context
				// for the top-level children, so applyViewport must run first.
				viewport.setItems(readChildren(nn, viewport.getRenderer()));

				// Runs only after the whole tree is built, so each group's items already exist
				// when its defaults are applied.
				finishGroups(viewport.getItems());
				return viewport;
			} catch (Exception ex) {
				System.out.println("SVG File Parsing Error: " + ex.getMessage());
				return null;
			}
		
	}

	/**
	 * Depth-first walk. Each PathList gets applyDefaults before its own items are visited, and
	 * other node types are passed over.
	 */
	private void finishGroups(ArrayList array) {
		Iterator iter = array.iterator();
		while (iter.hasNext()) {
			SheetNode src = (SheetNode) iter.next();
			if (src instanceof PathList) {
				PathList grp = (PathList) src;
				grp.applyDefaults();
				finishGroups(grp.getItems());
			}
		}
	}

	/**
	 * For example, width 200, height 100 and viewBox "0 0 100 50" give bounds 100 by 50, scaleX
	 * 200/100 = 2 and scaleY 100/50 = 2.
	 */
	private void applyViewport(XmlNode nn, ViewTransform viewport) {
		viewport.setWidth(CssValueParser.parseLength(getAttribute(nn, "width")));
		viewport.setHeight(CssValueParser.parseLength(getAttribute(nn, "height")));

		String viewPort = getAttribute(nn, "viewBox");
		if (!CharRepeater.isNullOrEmpty(viewPort)) {
			float[] bounds = CssValueParser.parseFloatList(viewPort);
			// Fewer than four numbers leave the bounds and scales unset.
			if (bounds.length >= 4) {
				viewport.setBounds(new RectangleF(bounds[0], bounds[1], bounds[2], bounds[3]));
				// The zero checks avoid division by zero; a zero or negative viewBox size leaves
				// that scale at its default.
				if (viewport.getBounds().getWidth() > 0)
					viewport.setScaleX(viewport.getWidth() / viewport.getBounds().getWidth());
				if (viewport.getBounds().getHeight() > 0)
					viewport.setScaleY(viewport.getHeight() / viewport.getBounds().getHeight());
			}
		}

		String style = getAttribute(nn, "style");

		// The root style string is stored as the label of a new SvgStyleParser, which then serves
		// as the viewport's renderer.
		viewport.setRenderer(new SvgStyleParser());
		viewport.getRenderer().setLabel(style);
	}

	/**
	 * Returns an empty list for a null node or a node without children. Otherwise it returns one
	 * shape per recognised child element, in document order.
	 */
	private ArrayList readChildren(XmlNode nn, StyleProperties styles) {
		ArrayList list = new ArrayList();
		if (nn == null || nn.createNodeEnumerator() == null)
			return list;

		Iterator iter = nn.createNodeEnumerator().iterator();
		while (iter.hasNext()) {
			XmlNode item = (XmlNode) iter.next();
			// only element nodes are read
			if (item.nodeType != 1)
				continue;

			SheetNode shape = null;

			// Tag names are lowercased before lookup, so "RECT" and "rect" are both read.
			String nodeName = item.getQualifiedName().toLowerCase();
			switch (SHAPE_TAGS.indexOf(nodeName)) {
			case 0: // rect
				shape = readRect(item, styles);
				break;
			case 1: // circle
				shape = readCircle(item, styles);
				break;
			case 2: // ellipse
				shape = readEllipse(item, styles);
				break;
			case 3: // line
				shape = readLine(item, styles);
				break;
			case 4: // polyline
				shape = readPolyline(item, styles);
				break;
			case 5: // polygon
				shape = readPolygon(item, styles);
				break;
			case 6: // path
				shape = readPath(item, styles);
				break;
			case 7: // text
				shape = readText(item, styles);
				break;
			case 8: // tspan
				shape = readTspan(item, styles);
				break;
			case 9: // g
				shape = readGroup(item, styles);
				break;
			case 10: // switch
				shape = readSwitch(item, styles);
				break;
			default:
				// Unknown tags are skipped, and so is all of their content.
				continue;
			}

			// A null result, such as a switch that does not match, adds nothing.
			if (shape != null) {
				list.add(shape);
			}
		}
		return list;
	}



	/**
	 * Reads the attributes shared by every shape: id as name, transform, inline style, fill,
	 * stroke, stroke-width and stroke-dasharray. The value "none" for fill, stroke or dash array
	 * leaves that style property unset.
	 */
	private void applyCommonAttributes(XmlNode nn, SheetNode shape) {
		shape.setName(getAttribute(nn, "id"));

		String tm = getAttribute(nn, "transform");
		if (!CharRepeater.isNullOrEmpty(tm)) {
			shape.setChildren(CssValueParser.parseTransformList(tm));
		}

		String style = getAttribute(nn, "style");
		if (!CharRepeater.isNullOrEmpty(style))
			shape.getStyle().setLabel(style);
		if (nn.getAttributes().findByName("fill") != null && nn.getAttributes().findByName("fill").value != null) {
			if (!"none".equals(nn.getAttributes().findByName("fill").value))
				shape.getStyle().setFillColor(CssColorParser.parse(nn.getAttributes().findByName("fill").value));
		}
		if (nn.getAttributes().findByName("stroke") != null
				&& nn.getAttributes().findByName("stroke").value != null) {
			if (!"none".equals(nn.getAttributes().findByName("stroke").value))
				shape.getStyle().setStrokeColor(CssColorParser.parse(nn.getAttributes().findByName("stroke").value));
		}
		// Unlike the other attributes, only presence is checked here, so a present attribute with
		// a null value still goes to parseLength.
		if (nn.getAttributes().findByName("stroke-width") != null) {
			shape.getStyle().setStrokeWidth(
					CssValueParser.parseLength(nn.getAttributes().findByName("stroke-width").value));
		}
		if (nn.getAttributes().findByName("stroke-dasharray") != null
				&& nn.getAttributes().findByName("stroke-dasharray").value != null) {
			if (!"none".equals(nn.getAttributes().findByName("stroke-dasharray").value))
				shape.getStyle().setStrokeDashArray(
						CssValueParser.parseFloatList(nn.getAttributes().findByName("stroke-dasharray").value));
		}
	}

	
	/**
	 * The first child element wins if its local name is "svg" in any case. Otherwise the direct
	 * children are searched for designerName, and the first match is returned.
	 */
	private XmlNode findRootElement(ElementContainer root, String designerName) {
		if (root.getFirstChildElement() != null
				&& StringUtil.equalsIgnoreCase(root.getFirstChildElement().localName, "svg"))
			return root.getFirstChildElement();

		Iterator iter = root.createNodeEnumerator().iterator();
		while (iter.hasNext()) {
			XmlNode node = (XmlNode) iter.next();
			if (StringUtil.equalsIgnoreCase(node.localName, designerName)) {
				return node;
			}
		}
		return null;
	}

	/**
	 * A missing node, attribute list or attribute gives "" instead of null, so callers can test
	 * with isNullOrEmpty.
	 */
	private String getAttribute(XmlNode nn, String name) {
		if (nn == null || nn.getAttributes() == null || nn.getAttributes().findByName(name) == null)
			return "";

		return nn.getAttributes().findByName(name).value;
	}

	/**
	 * Stores the rect's x, y, width, height, rx and ry in the matrix's scaleX, skewY, skewX,
	 * scaleY, translateX and translateY, in that order.
	 */
	private TransformMatrix readRect(XmlNode nn, StyleProperties styles) {
		TransformMatrix shape = new TransformMatrix();

		shape.setStyle(new SvgStyleParser());

		applyCommonAttributes(nn, shape);

		shape.setScaleX(CssValueParser.parseLength(getAttribute(nn, "x")));

		shape.setSkewY(CssValueParser.parseLength(getAttribute(nn, "y")));

		shape.setSkewX(CssValueParser.parseLength(getAttribute(nn, "width")));

		shape.setScaleY(CssValueParser.parseLength(getAttribute(nn, "height")));

		shape.setTranslateX(CssValueParser.parseLength(getAttribute(nn, "rx")));

		shape.setTranslateY(CssValueParser.parseLength(getAttribute(nn, "ry")));

		return shape;
	}

	/**
	 * Reads a switch only when it has exactly two children, foreignObject first and text second,
	 * with these case-sensitive names. The text child is then read as the result, and any other
	 * layout gives null.
	 */
	private SheetNode readSwitch(XmlNode nn, StyleProperties styles) {
		if (!"switch".equals(nn.localName.toLowerCase()))
			return null;

		SvgTextBlock node = null;
		if (nn.createNodeEnumerator().count() == 2
				&& "foreignObject".equals(nn.createNodeEnumerator().getShape(0).localName)
				&& "text".equals(nn.createNodeEnumerator().getShape(1).localName)) {
			node = readText(nn.createNodeEnumerator().getShape(1), styles);
		}
		return node;
	}

	/**
	 * Reads cx, cy and r as the circle's center and radius.
	 */
	private CircleShape readCircle(XmlNode nn, StyleProperties styles) {
		CircleShape shape = new CircleShape();

		shape.setStyle(new SvgStyleParser());

		applyCommonAttributes(nn, shape);

		shape.setCenterX(CssValueParser.parseLength(getAttribute(nn, "cx")));

		shape.setCenterY(CssValueParser.parseLength(getAttribute(nn, "cy")));

		shape.setRadius(CssValueParser.parseLength(getAttribute(nn, "r")));

		return shape;
	}

	/**
	 * Reads an ellipse as a center (cx, cy) with half sizes rx and ry.
	 */
	private RectangleBounds readEllipse(XmlNode nn, StyleProperties styles) {
		RectangleBounds shape = new RectangleBounds();

		shape.setStyle(new SvgStyleParser());

		applyCommonAttributes(nn, shape);

		shape.setCenterX(CssValueParser.parseLength(getAttribute(nn, "cx")));

		shape.setCenterY(CssValueParser.parseLength(getAttribute(nn, "cy")));

		shape.setHalfWidth(CssValueParser.parseLength(getAttribute(nn, "rx")));

		shape.setHalfHeight(CssValueParser.parseLength(getAttribute(nn, "ry")));

		return shape;
	}

	/**
	 * Reads the end points (x1, y1) and (x2, y2) into left, top, right and bottom.
	 */
	private RectangleRecord readLine(XmlNode nn, StyleProperties styles) {
		RectangleRecord shape = new RectangleRecord();

		shape.setStyle(new SvgStyleParser());

		applyCommonAttributes(nn, shape);

		shape.setLeft(CssValueParser.parseLength(getAttribute(nn, "x1")));

		shape.setTop(CssValueParser.parseLength(getAttribute(nn, "y1")));

		shape.setRight(CssValueParser.parseLength(getAttribute(nn, "x2")));

		shape.setBottom(CssValueParser.parseLength(getAttribute(nn, "y2")));

		return shape;
	}

	/**
	 * Reads the points attribute as pairs; for example, "1 2 3 4 5" gives (1,2) and (3,4), and the
	 * unpaired 5 is dropped.
	 */
	private ShapeList readPolyline(XmlNode nn, StyleProperties styles) {
		ShapeList shape = new ShapeList();

		shape.setStyle(new SvgStyleParser());

		applyCommonAttributes(nn, shape);

		float[] array = CssValueParser.parseFloatList(getAttribute(nn, "points"));
		for (int i = 0; i < array.length; i = i + 2) {
			if (i + 1 < array.length) {
				shape.getItems().add(new PointF(array[i], array[i + 1]));
			}
		}
		return shape;
	}

	/**
	 * Uses the same pairing as readPolyline, with an odd trailing number dropped, but fills the
	 * point list of a PointListData.
	 */
	private PointListData readPolygon(XmlNode nn, StyleProperties styles) {
		PointListData shape = new PointListData();

		shape.setStyle(new SvgStyleParser());

		applyCommonAttributes(nn, shape);

		float[] array = CssValueParser.parseFloatList(getAttribute(nn, "points"));
		for (int i = 0; i < array.length; i = i + 2) {
			if (i + 1 < array.length) {
				shape.getPoints().add(new PointF(array[i], array[i + 1]));
			}
		}
		return shape;
	}

	/**
	 * Segments must be set before buildPoints, which builds the points from them.
	 */
	private SvgPath readPath(XmlNode nn, StyleProperties styles) {
		SvgPath shape = new SvgPath();

		shape.setStyle(new SvgStyleParser());

		applyCommonAttributes(nn, shape);
		shape.setSegments(CssValueParser.parsePathData(getAttribute(nn, "d")));
		shape.buildPoints();

		String fillRule = getAttribute(nn, "fill-rule");
		// The fill-rule string is parsed even when empty, since getAttribute returns "" for a
		// missing attribute.
		shape.getStyle().setFillRule(CssValueParser.parseFillRule(fillRule));
		return shape;
	}

	/**
	 * Reads a text element with its trimmed text value, any tspan children as LabelPosition items,
	 * and its font and anchor attributes.
	 */
	private SvgTextBlock readText(XmlNode nn, StyleProperties styles) {
		SvgTextBlock shape = new SvgTextBlock();
		shape.setStyle(new SvgStyleParser());
		applyCommonAttributes(nn, shape);
		shape.setX(CssValueParser.parseLength(getAttribute(nn, "x")));
		shape.setY(CssValueParser.parseLength(getAttribute(nn, "y")));
		shape.setText(nn.getValue().trim());
		Iterator iter = nn.createNodeEnumerator().iterator();
		while (iter.hasNext()) {
			XmlNode item = (XmlNode) iter.next();
			if (item.getQualifiedName() != null && "tspan".equals(item.getQualifiedName().toLowerCase())) {
				LabelPosition label = readTspan(item, styles);
				shape.getItems().add(label);
			}
		}

		String fontFamily = getAttribute(nn, "font-family");
		if (!CharRepeater.isNullOrEmpty(fontFamily))
			shape.getStyle().setFontFamily(fontFamily);

		String fontSize = getAttribute(nn, "font-size");
		if (!CharRepeater.isNullOrEmpty(fontSize))
			shape.getStyle().setFontSize(CssValueParser.parseLength(fontSize));

		String textAnchor = getAttribute(nn, "text-anchor");
		if (!CharRepeater.isNullOrEmpty(textAnchor))
			shape.getStyle().setTextAnchor(CssValueParser.parseTextAnchor(textAnchor));

		String fontWeight = getAttribute(nn, "font-weight");
		// font-weight replaces the whole font style value. font-style is applied afterwards and
		// ORed onto it, so both survive; swapping the order would lose the style bits.
		if (!CharRepeater.isNullOrEmpty(fontWeight))
			shape.getStyle().setFontStyle(CssValueParser.parseFontWeight(fontWeight));

		String fontStyle = getAttribute(nn, "font-style");
		if (!CharRepeater.isNullOrEmpty(fontStyle))
			shape.getStyle().setFontStyle(shape.getStyle().getFontStyle() | CssValueParser.parseFontStyle(fontStyle));

		// fall back to the first tspan's position
		if (shape.getX() == 0 && shape.getY() == 0 && shape.getItems().size() > 0) {
			LabelPosition label = (LabelPosition) shape.getItems().get(0);
			// For example, text at (0,0) whose first tspan is at (10,20) moves to (10,20). If that
			// tspan is also at (0,0), nothing changes.
			if (label.getX() != 0 || label.getY() != 0) {
				shape.setX(label.getX());
				shape.setY(label.getY());
			}
		}
		return shape;
	}

	/**
	 * Reads a tspan like readText, but without child tspans or text-anchor.
	 */
	private LabelPosition readTspan(XmlNode nn, StyleProperties styles) {
		LabelPosition shape = new LabelPosition();
		shape.setStyle(new SvgStyleParser());
		applyCommonAttributes(nn, shape);
		shape.setX(CssValueParser.parseLength(getAttribute(nn, "x")));
		shape.setY(CssValueParser.parseLength(getAttribute(nn, "y")));
		shape.setText(nn.getValue().trim());

		String fontFamily = getAttribute(nn, "font-family");
		if (!CharRepeater.isNullOrEmpty(fontFamily))
			shape.getStyle().setFontFamily(fontFamily);

		String fontSize = getAttribute(nn, "font-size");
		if (!CharRepeater.isNullOrEmpty(fontSize))
			shape.getStyle().setFontSize(CssValueParser.parseLength(fontSize));

		String fontWeight = getAttribute(nn, "font-weight");
		if (!CharRepeater.isNullOrEmpty(fontWeight))
			shape.getStyle().setFontStyle(CssValueParser.parseFontWeight(fontWeight));

		String fontStyle = getAttribute(nn, "font-style");
		if (!CharRepeater.isNullOrEmpty(fontStyle))
			shape.getStyle().setFontStyle(shape.getStyle().getFontStyle() | CssValueParser.parseFontStyle(fontStyle));
		return shape;
	}

	private PathList readGroup(XmlNode nn, StyleProperties styles) {
		PathList shape = new PathList();
		shape.setStyle(new SvgStyleParser());
		applyCommonAttributes(nn, shape);

		// Recurses through readChildren, so nested groups form a tree that finishGroups visits
		// later.
		shape.setItems(readChildren(nn, shape.getStyle()));
		return shape;
	}

}
