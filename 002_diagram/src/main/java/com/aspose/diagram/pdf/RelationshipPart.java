/*
 * Loads and resolves package relationships. loadRelationships finds every part whose dotted name
 * is "rels" and works out which part owns it. It then parses its Relationship elements into either
 * the root collection or the owner's collection. relativize and resolve convert between absolute
 * part names and the relative targets stored in relationship entries.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.XmlElementReader;
import com.aspose.diagram.internal.system.StringBuilderHelper;
import com.aspose.diagram.StringHelper;
import com.aspose.diagram.runtime.system.io.DiagramModel;
import com.aspose.diagram.lookup.PerfectHashIndex;

/**
 *  RelationshipPart is representing Relationship Part.
 */
public abstract class RelationshipPart
{
    /**
     * Holds the package-level relationships, read from the rels part whose name reduces to "/".
     */
    private final RelationshipCollection rootPath = new RelationshipCollection("/");
	
	private final NamedItemCollection _relationships = new NamedItemCollection();
	
	private static final PerfectHashIndex partNames = new PerfectHashIndex("Relationship", "Id", "Type", "Target", "TargetMode");
	public RelationshipPart()
	{
		
	}

	/**
	 * Call this after the parts are in _relationships, because owners are looked up there. A rels
	 * part whose owner is not found is skipped.
	 */
	public void loadRelationships() throws Exception
	{
		for (PackagePart part : this._relationships)
		{
			if ("rels".equals(part.getDottedName()))
			{
				// The owner's name is the rels name with "/_rels" and ".rels" removed. For
				// example, "/word/_rels/document.xml.rels" gives "/word/document.xml", and
				// "/_rels/.rels" gives "/".
				String uri = StringHelper.replace(part.getPartName(), "/_rels", "");
				uri = StringHelper.replace(uri, ".rels", "");
				RelationshipCollection coll;
				if ("/".equals(uri))
				{
					coll = rootPath;
					readRelationships(part, coll);
				}
				else
				{
					PackagePart owner = this.findPart(uri);
					if (owner != null)
					{
						coll = owner.getRelationships();
						readRelationships(part, coll);
					}
				}
			}
		}
	}

	private static void readRelationships(PackagePart part, RelationshipCollection coll) throws Exception
	{
		XmlElementReader xml = new XmlElementReader(part.getContent());
		while (xml.findElement("Relationships"))
		{
			// Index 0 of partNames is "Relationship". Indexes 1 to 4 are the attribute names, in
			// the order given to partNames. Any other element is skipped.
			switch (partNames.indexOf(xml.getName()))
			{
				case 0:
				{
					String id = null;
					String type = null;
					String target = null;
					// If an attribute is missing, its value stays null. Only TargetMode equal to
					// "External" marks the relationship as external.
					boolean external = false;
					while (xml.hasNextAttribute())
					{
						switch (partNames.indexOf(xml.getName()))
						{
							case 1:
								id = xml.getText();
								break;
							case 2:
								type = xml.getText();
								break;
							case 3:
								target = xml.getText();
								break;
							case 4:
								external = "External".equals(xml.getText());
								break;
						}
					}
					coll.register(id, type, target, external);
					break;
				}
				default:
					xml.skipElement();
					break;
			}
		}
	}
	
	public NamedItemCollection getRelationships()
	{
		return this._relationships;
	}

	public RelationshipCollection getRootPath()
	{
		return rootPath;
	}

	public PackagePart getPart(String uri)
	{
		return this._relationships.get(uri);
	}

	public PackagePart findPart(String target)
	{
		return this.getPart(target);
	}

	/**
	 * Writes the package to the stream.
	 */
	public abstract void save(DiagramModel stream) throws Exception;

	/**
	 * Hook for subclasses; does nothing by default.
	 */
	public void onLoad(DiagramModel dgreader) throws Exception
	{
	}

	/**
	 * Compute a relative target from the base URI and the new URI.
	 * 
	 * @param baseUri 
	 * @param newUri 
	 * @return 
	 */
	
	public static String relativize(String baseUri, String newUri)
	{
		// A relative URI is returned unchanged.
		if (!newUri.startsWith("/"))
			return newUri;
		else
		{
			int last = 0;
			// This tracks the last '/' in baseUri up to the first differing character, so the
			// shared prefix ends on a directory boundary.
			for (int i = 0, len = Math.min(baseUri.length(), newUri.length()); i < len; i++)
			{
				if (baseUri.charAt(i) == '/')
					last = i;
				if (baseUri.charAt(i) != newUri.charAt(i))
					break;
			}
			// For base "/a/b/c.xml" and new "/a/d/e.xml", last is 2. The remaining "b/c.xml" holds
			// one '/', so the result is "../d/e.xml".
			int start = last + 1;

			StringBuilder buf = new StringBuilder();
			for (int i = start; i < baseUri.length(); i++)
			{
				if (baseUri.charAt(i) == '/')
					buf.append("../");
			}
			buf.append(newUri, start, start + (newUri.length() - start));
			return StringBuilderHelper.asString(buf);
		}
	}

	/**
	 * This static method resolves the target property for a relationship part.
	 * 
	 * @param baseUri 
	 * @param target 
	 * @return 
	 */
	public static String resolve(String baseUri, String target)
	{
		// Absolute targets need no resolving. A target matching "NULL" resolves to an empty
		// string.
		if (target.startsWith("/"))
			return target;
		if (ByteUtil.sameText(target, "NULL"))
			return "";
		String dir = parentDirectory(baseUri);
		int pos = 0;
		while (true)
		{
			// Each "../" first appends any text before it, then climbs one directory. For base
			// "/word/document.xml" and target "../media/a.png", dir goes "/word/" → "/", and the
			// result is "/media/a.png".
			int idx = target.indexOf("../", pos);
			if (idx >= pos)
			{
				if (idx > pos)
					dir += target.substring(pos, pos + (idx - pos));
				dir = parentDirectory(dir);
				pos = idx + "../".length();
			}
			else
				return dir + target.substring(pos, pos + (target.length() - pos));
		}
	}

	/**
	 * Returns the text up to and including the last '/' that is not the final character.
	 * "/a/b/c.xml" gives "/a/b/", "/a/b/" gives "/a/", and text without a slash gives "". "/" and
	 * values that ByteUtil.isNotEmpty rejects come back unchanged.
	 */
	private static String parentDirectory(String uri)
	{
		if (!ByteUtil.isNotEmpty(uri))
			return uri;
		else if ("/".equals(uri))
			return uri;
		int len = uri.length() - 1;
		for (int i = len; i >= 0; i--)
		{
			if (uri.charAt(i) == '/')
				if (i < len)
					return uri.substring(0, 0 + (i + 1));
				else
					continue;
		}
		return "";
	}
}
