/*
 * Fills a Diagram from a DiagramModel by parsing the source text into a DiagramApplier and
 * applying it to the held diagram. Both fields are set once in the constructor and read on every
 * read() call.
 */
package com.aspose.diagram;

import com.aspose.diagram.runtime.system.io.DiagramModel;
import com.aspose.diagram.runtime.system.io.StreamReader;

class DiagramWriter extends StreamLoader
{
    private Diagram diagram;
    private DiagramModel source;

    public DiagramWriter(Diagram diagram, DiagramModel source)
    {
        this.diagram = diagram;
        this.source = source;
    }

    @Override
    public void read()
        throws Exception
    {
        // Each read() call parses the source again from a new reader.
        DiagramApplier parsed = DiagramTextParser.parseDiagram(new StreamReader(source));

        parsed.applyToDiagram(diagram);
    }
}
