/*
 * Reads a Solution element into a SolutionXML. The Name attribute sets the solution's name, and
 * each Rel child sets its relationship id from the r:id attribute.
 */
package com.aspose.diagram;

class RelationshipReader extends BaseReader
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

        // Walks the children of the Solution element. Only children named "Rel" are acted on.
        while (reader.readCellOrSectionName(cursor, "Solution"))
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
        // The solution's current name is passed as the fallback.
        solution.setName(getReader().getStringAttribute("Name", solution.getName()));
    }

    public void loadRelId()
    {
        // Each Rel child overwrites the solution's relationship id, so when several Rel children
        // appear, the last one read is kept.
        solution.setRelId(getReader().getStringAttribute("r:id", ""));
    }
}
