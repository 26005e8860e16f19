package com.aspose.diagram.pdf;

/**
 * An indirect PDF object: it takes the next object number of its render context when created and
 * writes itself as "n 0 obj ... endobj". Resources (fonts, patterns, graphics states, images) also
 * have a kind and a resource name built from the kind's prefix and the object number.
 */
public abstract class FontElement
{
	protected final RenderContext context;
	private final int objectId;

	protected FontElement(RenderContext context)
	{
		this.context = context;
		this.objectId = context.allocateId();
	}

	public int getObjectId()
	{
		return objectId;
	}

	/**
	 * The indirect reference to this object, e.g. "12 0 R".
	 */
	public String getReference()
	{
		return objectId + " 0 R";
	}

	/**
	 * The resource type, one of the PageResources.RESOURCE_* constants; 0 for an object that is no
	 * resource.
	 */
	public int getKind()
	{
		return 0;
	}

	/**
	 * The resource name without the slash: the kind's prefix and the object number, e.g. "F12".
	 */
	public String getName()
	{
		return PageResources.getTypePrefix(getKind()) + objectId;
	}

	/**
	 * The value a resource dictionary maps the name to: the indirect reference.
	 */
	public String getValue()
	{
		return getReference();
	}

	/**
	 * The key that encrypts this object's strings and streams, or null when the document is not
	 * encrypted.
	 */
	public PdfEncryptor getEncryptor()
	{
		StandardSecurityHandler security = context.getSecurityHandler();
		if (security == null || security == this)
			return null;
		return security.createObjectKey(objectId, 0);
	}

	public abstract void writeTo(PdfFileWriter writer) throws Exception;
}
