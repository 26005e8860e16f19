/*
 * Turns each top-level shape on a page into a TypedElement added to the target's properties. Each
 * element carries an id of the form _<ID>, a display name, whole-number bounds and its hyperlinks.
 * The bounds come from transforming the four corners of the shape's box and of every nested group
 * member through combined matrices, then measuring all the collected points together. The target's
 * owner value serves as the outer matrix for the top-level shapes.
 */
package com.aspose.diagram;

class ShapeTreeBuilder extends ShapeTransformBase
{
    private Page page;
    private com.aspose.diagram.CellState target;

    public ShapeTreeBuilder(Page page, com.aspose.diagram.CellState target)
    {
        this.page = page;
        this.target = target;
    }

    @Override
    public void begin()
    {
        for (Shape shape : page.getShapes())
        {
            String id = com.aspose.diagram.CharRepeater.format("_{0}", new Object[]{Long.valueOf(shape.getID())});
            String name = shapeName(shape);
            ShapeBounds bounds = buildBounds(shape);
            TypedElement element = new TypedElement(id, name, bounds, shape.getUniqueID());
            addHyperlinks(shape, element);
            addShapeData(shape, element);
            target.getProperties().add(element);
        }
    }

    private String shapeName(Shape shape)
    {
        // The default name is Sheet.<ID>. A non-empty NameU replaces it. Otherwise, when there is
        // a master shape and the master's NameU is not null, the name becomes <masterNameU>.<ID>.
        String name = com.aspose.diagram.CharRepeater.format("{0}.{1}", new Object[]{"Sheet", Long.valueOf(shape.getID())});
        if (!com.aspose.diagram.CharRepeater.equals(shape.getNameU(), ""))
        {
            name = shape.getNameU();
        }
        else if (shape.getMasterShape() != null && shape.getMaster().getNameU() != null)
        {
            name = com.aspose.diagram.CharRepeater.format("{0}.{1}", new Object[]{shape.getMaster().getNameU(), Long.valueOf(shape.getID())});
        }
        return name;
    }

    private ShapeBounds buildBounds(Shape shape)
    {
        ItemArrayCollection list = new ItemArrayCollection();
        applyTransform(shape, list, target.getOwner().getValue());
        // The int and long casts drop the fractions of the measured box, so an X of 1.9 becomes 1.
        com.aspose.diagram.graphics.RectangleF rect = computeBounds(list);
        return new ShapeBounds((int)rect.getX(), (int)rect.getY(), (long)rect.getWidth(), (long)rect.getHeight());
    }

    private void addHyperlinks(Shape shape, TypedElement element)
    {
        long shapeId = shape.getID();
        for (Hyperlink link : shape.getHyperlinks())
        {
            ElementItem hyperlink = new ElementItem();
            // Names start from the shape ID and go up by one for each hyperlink, so shape 5 with
            // two links gives Row_5 and Row_6.
            hyperlink.setName(com.aspose.diagram.CharRepeater.format("Row_{0}", new Object[]{Long.valueOf(shapeId)}));
            hyperlink.setAddress(link.getAddress().getValue());
            hyperlink.setSubAddress(link.getSubAddress().getValue());
            hyperlink.setDescription(link.getDescription().getValue());
            hyperlink.setDefault(link.getDefault().getValue());

            // The default hyperlink is placed first.
            if (link.getDefault().getValue() == 2)
            {
                element.getAttributes().insert(0, hyperlink);
            }
            else
            {
                element.getAttributes().add(hyperlink);
            }
            shapeId++;
        }
    }

    private void addShapeData(Shape shape, TypedElement element)
    {
    }

    private void applyTransform(Shape shape, ItemArrayCollection buffer, com.aspose.diagram.pdf.AffineMatrix parentMatrix)
    {
        // The shape's own matrix is combined with its parent's, so grouped shapes end up in the
        // same coordinate space as the outer shape. A null parent leaves the local matrix alone.
        com.aspose.diagram.pdf.AffineMatrix matrix = buildTransform(shape.getXForm());
        if (parentMatrix != null)
        {
            matrix.multiply(parentMatrix, 1);
        }

        com.aspose.diagram.graphics.PointF[] corners = new com.aspose.diagram.graphics.PointF[4];
        // The corners span the local box from (0,0) to (width,height) before the transform is
        // applied.
        corners[0] = new com.aspose.diagram.graphics.PointF(0, 0);
        corners[1] = new com.aspose.diagram.graphics.PointF((float)shape.getXForm().getWidth().getValue(), 0);
        corners[2] = new com.aspose.diagram.graphics.PointF((float)shape.getXForm().getWidth().getValue(), (float)shape.getXForm().getHeight().getValue());
        corners[3] = new com.aspose.diagram.graphics.PointF(0, (float)shape.getXForm().getHeight().getValue());
        matrix.transformPoints(corners);
        buffer.addAll(corners);

        for (Shape grouped : shape.getShapes())
        {
            // Children get the combined matrix, so all depths add their points to the one buffer.
            applyTransform(grouped, buffer, matrix);
        }
    }
}
