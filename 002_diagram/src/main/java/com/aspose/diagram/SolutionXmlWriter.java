/*
 * Writes a SolutionXML element: a Name attribute only when not empty, then the stored XML text
 * inserted raw with no escaping.
 */
package com.aspose.diagram;

class SolutionXmlWriter
{
    private Diagram diagram;
    private SolutionXML solution;
    private XmlWriter writer;

    SolutionXmlWriter(Diagram d, SolutionXML s, XmlWriter w)
    {
        diagram = d;
        solution = s;
        writer = w;
    }

    void writeSolution() throws Exception
    {
        writer.writeStartElement("SolutionXML");
        writer.writeAttributeIfNotEmpty("Name", solution.getName());
        writer.writeRaw(solution.getXmlValue());
        writer.closeElement();
    }
}
