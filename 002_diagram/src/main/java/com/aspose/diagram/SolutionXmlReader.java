/*
 * Reads a SolutionXML element's inner XML into the SolutionXML object passed to the constructor.
 * readElements walks child elements at the reader's current depth and loads each one named
 * SolutionXML. registerHandlers maps that element name to the LoadSolutionXml handler.
 */
package com.aspose.diagram;

class SolutionXmlReader extends BaseReader
{
    private Diagram diagram;
    private SolutionXML solution;
    
    public SolutionXmlReader(final Diagram diagram, final SolutionXML solution, final ReaderContext readerContext) {
        super(solution.getNode(), readerContext);
        this.diagram = diagram;
        this.solution = solution;
    }
    
    @Override
    protected void readElements() throws Exception {
        final ElementCursor cursor = new ElementCursor();
        cursor.setValue("");
        while (reader.readElementUntil(cursor, getReader().getDepth())) {
            if ("SolutionXML".equals(cursor.getValue())) {
                this.loadSolutionXml();
            }
        }
    }
    
    @Override
    protected void registerHandlers() throws Exception {
        getHandlers().register("SolutionXML", new ElementHandler[] { new ElementHandler(this, "LoadSolutionXml") });
    }
    
    public void loadSolutionXml() throws Exception {
        // The raw inner XML is stored as text and is not parsed into objects here, so each call
        // replaces the stored value.
        this.solution.setXmlValue(getReader().readXmlContent("SolutionXML"));
    }
}
