package com.aspose.diagram;

/**
 * Reads the solutions part: one Solution element per solution, each with its name and the
 * relationship to the part that holds its XML. The solutions are added to the diagram in
 * document order.
 */
class SolutionsReader extends BaseReader
{
    private Diagram diagram;

    public SolutionsReader(Diagram diagram, ReaderContext context)
    {
        super(diagram.getSolutionXMLs().getContext(), context);
        this.diagram = diagram;
    }

    @Override
    protected void readElements() throws Exception
    {
        ElementCursor cursor = new ElementCursor();
        // Other elements are passed over.
        while (getReader().readElementFirst(cursor))
        {
            if ("Solution".equals(cursor.getValue()))
                readSolution();
        }
    }

    /**
     * A solution joins the diagram only after it has been read completely.
     */
    private void readSolution() throws Exception
    {
        SolutionXML solution = new SolutionXML(diagram.getSolutionXMLs().getContext());
        new RelationshipReader(diagram, solution, getReader()).load();
        diagram.getSolutionXMLs().add(solution);
    }
}
