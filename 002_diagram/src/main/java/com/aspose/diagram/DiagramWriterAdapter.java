/*
 * Applies a diagram by running a SequenceDiagramBuilder on the LayoutSettings stored earlier
 * through setOutput.
 */
package com.aspose.diagram;

class DiagramWriterAdapter extends DiagramApplier
{
	private LayoutSettings output;
	public void setOutput(LayoutSettings value)
	{
		output = value;
	}
	
	@Override
	public void applyToDiagram(Diagram diagram) throws Exception 
	{
		new SequenceDiagramBuilder(output).apply(diagram);
	}
	
}
