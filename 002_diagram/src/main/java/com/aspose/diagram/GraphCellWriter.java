/*
 * Serializes an object graph into XML elements through a TreeConverter. write creates an element
 * named by tagName, runs the prepare hook, fills the element via writeObject and returns whatever
 * the encode hook returns. writeContent picks an attribute writer by runtime type for cells,
 * geometry, the shape tree, rectangles and points. Nested objects are converted back through the
 * converter and attached as children carrying an "as" attribute. Outside strict mode, default
 * values such as zero coordinates, false flags and visible or connectable cells are left out,
 * while strict mode writes the attribute anyway.
 */
package com.aspose.diagram;

import com.aspose.diagram.runtime.system.DoubleConverter;

import java.util.Iterator;

class GraphCellWriter {
    public static boolean debugEnabled = false;
    private Object value;
    private String tagName;

    public GraphCellWriter(Object value, String tagName) {
        setValue(value);
        setTagName(tagName);
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String value) {
        tagName = value;
    }

    public XmlNode write(TreeConverter converter, Object obj) {
        XmlElement result = converter.getRegistry().createElement(getTagName());
        Object prepared = prepare(converter, obj, result);
        // writeObject receives the prepared object, so a prepare override can change what is
        // written while the element stays the one created here.
        writeObject(converter, prepared, result);
        return encode(converter, prepared, result);
    }

    public void writeObject(TreeConverter converter, Object obj, XmlNode result) {

        // A ShapeTree gets no id attribute; every other object takes its id from
        // converter.getName.
        if ((obj instanceof ShapeTree) == false) {
            converter.setProperty(result, "id", converter.getName(obj));
        }
        writeContent(converter, obj, result);
    }

    private void writeContent(TreeConverter converter, Object obj, XmlNode result) {
        // The instanceof checks run in order and only the first match writes, so a type fitting
        // several branches is handled by the earliest one; an object matching none of them gets
        // only its id.
        if (obj instanceof MxCell)
            writeCellAttributes(converter, (MxCell) obj, result);
        else if (obj instanceof TransformableShape)
            writeGeometryAttributes(converter, (TransformableShape) obj, result);
        else if (obj instanceof ShapeTree)
            writeRootElement(converter, (ShapeTree) obj, result);
        else if (obj instanceof BoundingRect)
            writeRectAttributes(converter, (BoundingRect) obj, result);
        else if (obj instanceof PointSerializer)
            writePointAttributes(converter, (PointSerializer) obj, result);
    }

    private void writeCellAttributes(TreeConverter converter, MxCell obj, XmlNode result) {
        // Parent, source and target references are written only when the converter can name them;
        // an unnamed reference is dropped without error.
        if (obj.getParent() != null) {
            String name = converter.getName(obj.getParent());
            if (name != null) {
                converter.setProperty(result, "parent", name);
            }
        }
        // In strict mode each flag attribute is always written, holding the cell's actual
        // flag.
        if ((obj.isVertex()) || (converter.isStrict())) {
            converter.setProperty(result, "vertex", obj.isVertex() ? "1" : "0");
        }
        if ((obj.isEdge()) || (converter.isStrict())) {

            converter.setProperty(result, "edge", obj.isEdge() ? "1" : "0");
        }
        // Connectable and visible are treated as true by default, so outside strict mode each is
        // written only when false, as "0".
        if (!obj.isConnectable() || converter.isStrict()) {

            converter.setProperty(result, "connectable", obj.isConnectable() ? "1" : "0");
        }
        if (!obj.isVisible() || converter.isStrict()) {

            converter.setProperty(result, "visible", obj.isVisible() ? "1" : "0");
        }
        if (obj.isCollapsed() || converter.isStrict()) {

            converter.setProperty(result, "collapsed", obj.isCollapsed() ? "1" : "0");
        }
        if (obj.getSource() != null) {
            String name = converter.getName(obj.getSource());
            if (name != null) {
                converter.setProperty(result, "source", name);
            }
        }
        if (obj.getTarget() != null) {
            String name = converter.getName(obj.getTarget());
            if (name != null) {
                converter.setProperty(result, "target", name);
            }
        }
        // In strict mode style is passed to setProperty even when it is null.
        if (obj.getStyle() != null || converter.isStrict()) {

            converter.setProperty(result, "style", obj.getStyle());
        }
        // A String value becomes an attribute, any other non-XmlNode value is converted into a
        // child tagged "value", and an XmlNode value is not written here.
        if (obj.getValue() != null) {
            if (obj.getValue() instanceof String) {
                converter.setProperty(result, "value", ((String) obj.getValue()));
            } else if (obj.getValue() instanceof XmlNode == false) {
                writeChild(converter, obj, "value", obj.getValue(), result);
            }
        }
        if (obj.getGeometry() != null) {
            writeChild(converter, obj, "geometry", obj.getGeometry(), result);
        }
    }

    private void writeGeometryAttributes(TreeConverter converter, TransformableShape obj, XmlNode result) {
        // Outside strict mode zero coordinates and sizes are omitted; for example x = 0, y = 0,
        // width = 40 and height = 0 write only the width attribute.
        if ((obj.getX() != 0) || converter.isStrict()) {

            converter.setProperty(result, "x", DoubleConverter.toString(obj.getX()));
        }
        if ((obj.getY() != 0) || converter.isStrict()) {
            converter.setProperty(result, "y", DoubleConverter.toString(obj.getY()));
        }
        if ((obj.getWidth() != 0) || converter.isStrict()) {
            converter.setProperty(result, "width", DoubleConverter.toString(obj.getWidth()));
        }
        if ((obj.getHeight() != 0) || converter.isStrict()) {
            converter.setProperty(result, "height", DoubleConverter.toString(obj.getHeight()));
        }
        if (obj.isPinned() || converter.isStrict()) {

            converter.setProperty(result, "relative", "1");
        }
        if (obj.getTargetShape() != null) {
            writeChild(converter, obj, "alternateBounds", obj.getTargetShape(), result);
        }
        if (obj.getBeginPoint() != null) {
            writeChild(converter, obj, "sourcePoint", obj.getBeginPoint(), result);
        }
        if (obj.getEndPoint() != null) {
            writeChild(converter, obj, "targetPoint", obj.getEndPoint(), result);
        }
        // Child points are gathered into one Array element marked as="points". Each child must be
        // a PointSerializer, a point whose conversion yields null is left out, and an empty list
        // produces no Array.
        if (obj.getChildren() != null && obj.getChildren().size() > 0) {
            XmlElement array = converter.getRegistry().createElement("Array");
            array.setAttribute("as", "points");
            Iterator iterator = obj.getChildren().iterator();
            while (iterator.hasNext()) {
                XmlNode node = converter.convert((PointSerializer) iterator.next());
                if (node != null) {
                    array.appendChild(node);
                }
            }
            result.appendChild(array);
        }
        if (obj.getCenterPoint() != null) {
            writeChild(converter, obj, "offset", obj.getCenterPoint(), result);
        }
    }

    private void writeRootElement(TreeConverter converter, ShapeTree obj, XmlNode result) {

        XmlElement root = converter.getRegistry().createElement("root");
        // convertTree fills the new root element from the tree's root before that element is
        // attached to result.
        converter.convertTree(obj.getRoot(), root, true);

        result.appendChild(root);
    }

    private void writePointAttributes(TreeConverter converter, PointSerializer obj, XmlNode result) {
        if (obj.getX() != 0.0 || converter.isStrict()) {
            converter.setProperty(result, "x", DoubleConverter.toString(obj.getX()));
        }
        if (obj.getY() != 0.0 || converter.isStrict()) {
            converter.setProperty(result, "y", DoubleConverter.toString(obj.getY()));
        }
    }

    private void writeRectAttributes(TreeConverter converter, BoundingRect obj, XmlNode result) {
        if (obj.getX() != 0 || converter.isStrict()) {
            converter.setProperty(result, "x", DoubleConverter.toString(obj.getX()));
        }
        if (obj.getY() != 0 || converter.isStrict()) {
            converter.setProperty(result, "y", DoubleConverter.toString(obj.getY()));
        }
        if (obj.getWidth() != 0 || converter.isStrict()) {
            converter.setProperty(result, "width", DoubleConverter.toString(obj.getWidth()));
        }
        if (obj.getHeight() != 0 || converter.isStrict()) {
            converter.setProperty(result, "height", DoubleConverter.toString(obj.getHeight()));
        }
    }

    public void writeChild(TreeConverter converter, Object obj, String key, Object target, XmlNode result) {
        XmlNode child = converter.convert(target);
        if (child != null) {
            // The "as" attribute names the child's role inside its parent, such as geometry or
            // sourcePoint; it is set only on elements, and a null conversion adds nothing.
            if (key != null && child instanceof XmlElement) {
                ((XmlElement) child).setAttribute("as", key);
            }
            result.appendChild(child);
        }
    }

    /**
     * Identity hook that returns obj unchanged; result is the freshly created element, still empty
     * at this point.
     */
    public Object prepare(TreeConverter converter, Object obj, XmlNode result) {
        return obj;
    }

    /**
     * Identity hook that returns the filled element as the final output of write.
     */
    public XmlNode encode(TreeConverter converter, Object obj, XmlNode result) {
        return result;
    }
}
