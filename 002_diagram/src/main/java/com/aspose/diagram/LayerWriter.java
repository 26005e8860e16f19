/*
 * Writes a layer's membership as a single LayerMember string cell; writeLayer just delegates to
 * writeLayerMember.
 */
package com.aspose.diagram;

class LayerWriter
{
	private LayerMem layerMem;
	private XmlWriter writer;
	LayerWriter(final LayerMem layerMem, final XmlWriter writer)
	{
		this.layerMem = layerMem;
		this.writer = writer;
	}

	void writeLayer() throws Exception
	{
		this.writeLayerMember();
	}

	void writeLayerMember() throws Exception
	{
		this.writer.writeStrCell("LayerMember", this.layerMem.getLayerMember());
	}
}
