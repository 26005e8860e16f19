/*
 * Shapes looked up by ID. getShape scans the list and, when no shape has the ID, creates one,
 * attaches the diagram, sets the ID and adds it. It therefore never returns null, and repeated
 * calls with the same ID return that same shape.
 */
package com.aspose.diagram;

class ShapeLookup extends Collection<Shape> {
    private Diagram diagram;

    public ShapeLookup(Diagram diagram) {
        this.diagram = diagram;
    }

    public Shape getShape(int id) {
        Shape result = null;
        for (Shape shape : getInnerList()) {
            if (shape.getID() == id) {
                result = shape;
                break;
            }
        }
        // Lookup creates a shape as a side effect, so callers grow the collection simply by asking
        // for an unknown ID.
        if (result == null) {
            result = new Shape(true);
            result.setDiagram(diagram);
            result.setID(id);
            getInnerList().add(result);
        }
        return result;
    }
}
