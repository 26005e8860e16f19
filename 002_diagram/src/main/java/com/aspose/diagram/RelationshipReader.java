package com.aspose.diagram;

/**
 * Reads a solution element: its Name attribute and the r:id of its Rel children.
 */
class RelationshipReader extends SheetLoader
{
    private SolutionXML solution;
    private Diagram diagram;

    public RelationshipReader(Diagram diagram, SolutionXML solution, ReaderContext context)
    {
        super(solution.getNode(), context);

        this.diagram = diagram;
        this.solution = solution;
    }

    @Override
    protected void readElements()
        throws Exception
    {
        ElementCursor cursor = new ElementCursor();
        cursor.setValue("");

        // Walks the children of the element named by this node. Only children named "Rel" are
        // acted on.
        while (elementReader.nextElement(cursor, getNode().getName()))
        {
            if ("Rel".equals(cursor.getValue()))
            {
                loadRelId();
            }
        }
    }

    @Override
    protected void registerHandlers()
        throws Exception
    {
        getHandlers().register(
            "Rel",
            new ElementHandler[] { new ElementHandler(this, "LoadRelId") });
    }

    @Override
    protected void readAttributes()
    {
        // Keeps the current name when the attribute is absent.
        solution.setName(getReader().readString("Name", solution.getName()));
    }

    public void loadRelId()
    {
        // An absent r:id replaces any earlier id with an empty string. With several Rel children,
        // the last one wins.
        solution.setRelId(getReader().readString("r:id", ""));
    }
}
