/*
 * Writes the Solutions XML part. The part holds an XML declaration and a root element with the
 * shared namespaces. Under the root is one Solution element per entry in the diagram's solution
 * list, in list order. Each Solution carries its Name attribute and a Rel child with its
 * relationship id.
 */
package com.aspose.diagram;

class SolutionsWriter
{
	private Diagram diagram;

	private XmlWriter writer;

	private SectionWriter relWriter;

	SolutionsWriter(Diagram diagram, XmlWriter writer)
	{
		this.diagram = diagram;
		this.writer = writer;
		this.relWriter = new SectionWriter(writer);
	}

	void writeSolutions() throws Exception 
	{
		writer.writeXmlDeclaration(false);
		writer.writeStartElement("Solutions");

		SectionWriter.writeNamespaces(writer);

		writeSolutionList();
		writer.closeElement();
	}

	private void writeSolutionList() throws Exception 
	{
		for (int i = 0; i < diagram.getSolutionXMLs().getCount(); i++)
		{
			writeSolution(diagram.getSolutionXMLs().get(i), i);
		}
	}

	private void writeSolution(SolutionXML solution, int index) throws Exception 
	{
		writer.writeStartElement("Solution");

		writeName(solution);
		writeRel(solution, index);

		writer.closeElement();
	}

	private void writeName(SolutionXML solution) throws Exception 
	{
		writer.writeAttributeIfNotEmpty("Name", solution.getName());
	}

	private void writeRel(SolutionXML solution, int index) throws Exception 
	{
		writer.writeStartElement("Rel");
		// A solution with no relationship id gets one from its position, counted from 1. For
		// example, index 0 gives rId1. The id is stored on the solution, so later writes reuse it.
		if (solution.getRelId() == null)
		{
			solution.setRelId("rId" + (index + 1));
		}
		writer.writeAttributeIfNotEmpty("r:id", solution.getRelId());
		writer.closeElement();
	}
}
