package com.aspose.diagram;

class ConversionContext
{
	Diagram diagram;
	StreamLoader2 cursor;
	boolean finished;

	ConversionContext(Diagram diagram)
	{
		cursor = null;
		finished = false;
		this.diagram = diagram;
	}
}
