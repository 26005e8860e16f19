package com.aspose.diagram;

import java.util.HashMap;
import java.util.Map;

/**
 * The writers TreeConverter uses for the objects of a draw.io graph, found by element name: the
 * model, its cells, their geometries, rectangles and points.
 */
class ElementSerializerRegistry {
    private final Map<String, GraphCellWriter> serializers = new HashMap<String, GraphCellWriter>();

    public ElementSerializerRegistry() {
        register(new GraphCellWriter(new ShapeTree(), "mxGraphModel"));
        register(new CellCodec());
        register(new GraphCellWriter(new TransformableShape(), "mxGeometry"));
        register(new GraphCellWriter(new BoundingRect(), "mxRectangle"));
        register(new GraphCellWriter(new PointSerializer(), "mxPoint"));
    }

    private void register(GraphCellWriter serializer) {
        serializers.put(serializer.getTagName(), serializer);
    }

    /**
     * The element name of an object; subclasses come before the classes they extend. Other
     * objects are named by their class.
     */
    public String nameOf(Object obj) {
        if (obj instanceof ShapeTree) {
            return "mxGraphModel";
        }
        if (obj instanceof MxCell) {
            return "mxCell";
        }
        if (obj instanceof TransformableShape) {
            return "mxGeometry";
        }
        if (obj instanceof BoundingRect) {
            return "mxRectangle";
        }
        if (obj instanceof PointSerializer) {
            return "mxPoint";
        }
        return obj != null ? obj.getClass().getSimpleName() : null;
    }

    /**
     * The writer for an element name, or null when there is none.
     */
    public GraphCellWriter getSerializer(String name) {
        return name != null ? serializers.get(name) : null;
    }
}
