/*
 * Parses the model stream into a view transform and, when parsing yields one, applies it to the
 * diagram; a null result leaves the diagram unchanged.
 */
package com.aspose.diagram;

import com.aspose.diagram.runtime.system.io.DiagramModel;

class DocumentLoadTask extends StreamLoader
{
	private Diagram diagram; 
	private DiagramModel stream; 
	
	public DocumentLoadTask(Diagram diagram, DiagramModel stream)
	{
		this.diagram = diagram; 
		this.stream = stream; 
	}
	
	@Override
	public void read() throws Exception
	{
		ViewTransform transform = new SvgParser().parse(stream);
		if (transform != null)
		{
			new ViewTransformApplier().apply(transform, diagram);
		}
	}

}
