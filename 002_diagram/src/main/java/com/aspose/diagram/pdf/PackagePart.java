/*
 * One named part of a package: its name, a mutable content type, a content stream that starts as a
 * new ByteArrayStream and can be replaced, and a RelationshipCollection created for the same name.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.CharRepeater;
import com.aspose.diagram.runtime.system.io.ByteArrayStream;
import com.aspose.diagram.platform.system.io.FontNameMapper;

public class PackagePart
{
	private final String partName;
	private String contentType;
	private com.aspose.diagram.runtime.system.io.DiagramModel content;
	private final RelationshipCollection relationshipSet;

	public PackagePart(String partName, String contentType) throws Exception
	{
		// The name must pass requireNotEmpty before any field is set.
		ByteUtil.requireNotEmpty(partName, "partName");
		this.partName = partName;
		this.contentType = contentType;
		content = new ByteArrayStream();
		relationshipSet = new RelationshipCollection(partName);
	}

	public String getPartName()
	{
		return partName;
	}

	public String getDottedName() throws Exception
	{
		// The extension comes from FontNameMapper, with any leading dots trimmed.
		return CharRepeater.trimStart(FontNameMapper.getExtension(partName), '.');
	}

	public String getContentType()
	{
		return contentType;
	}

	public void setContentType(String contentType)
	{
		this.contentType = contentType;
	}

	public com.aspose.diagram.runtime.system.io.DiagramModel getContent()
	{
		return content;
	}

	public void setContent(com.aspose.diagram.runtime.system.io.DiagramModel content)
	{
		this.content = content;
	}

	public ByteArrayStream getContentBytes() throws Exception
	{
		// Always buffers whichever stream setContent last stored, or the initial ByteArrayStream
		// if setContent was never called.
		return ByteUtil.toBufferedStream(content);
	}

	public RelationshipCollection getRelationships()
	{
		return relationshipSet;
	}
}
