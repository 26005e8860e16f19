package com.aspose.diagram;

/**
 * Builds the cell-reference items of compiled formulas from their bytes and names the referenced
 * cells. The context gives the shape, page and document of the formulas being read:
 * SimpleFieldsFactory serves the sections with one row, ComplexFieldsFactory those with rows.
 */
abstract class ObjectsFactory
{
    private final ShapeContext context;

    protected ObjectsFactory(ShapeContext context)
    {
        this.context = context;
    }

    public ShapeContext getContext()
    {
        return context;
    }

    /**
     * The shape a reference writes its dependency into: -1 is the shape of the context, any other
     * id is looked up among the shapes of the context's page, else of its master; null when none.
     */
    public Shape getShapeFromContext(int id)
    {
        Shape result = null;
        if (context == null)
            return result;

        if (id == -1)
            result = context.getShape();
        else if (context.getPage() != null)
            result = context.getPage().getShapes().getShape(id);
        else if (context.getMaster() != null)
            result = context.getMaster().getShapes().getShape(id);

        return result;
    }

    /**
     * The name of cell cell of section section, or "" for a cell this factory does not know.
     */
    public abstract String fieldNameFromKey(int section, int cell);

    /**
     * The reference item whose 8-byte token starts at pos, or null for one this factory does not
     * read.
     */
    public abstract IntRange createObjectFieldRef(byte[] data, int pos) throws Exception;

    /**
     * The reference item at pos inside a reference to the shape sheet; the shape is carried by the
     * enclosing item, so the nested token reads as it does alone.
     */
    public IntRange createObjectFieldRef(byte[] data, int pos, Shape shape) throws Exception
    {
        return createObjectFieldRef(data, pos);
    }

    /**
     * Looks up a name in a table indexed by cell; "" past its end or for a gap.
     */
    protected static String nameAt(String[] names, int cell)
    {
        if (names == null || cell < 0 || cell >= names.length || names[cell] == null)
            return "";
        return names[cell];
    }
}
