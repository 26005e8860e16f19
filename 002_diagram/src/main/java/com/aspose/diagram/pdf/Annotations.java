package com.aspose.diagram.pdf;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The link annotations of the document, and the named destinations their links inside the
 * document lead to: entries lists each name once (PdfNamedDestination), and destinationMap maps a
 * resolved name to its go-to action.
 */
public class Annotations
{
	private final ArrayList<LinkAnnotation> links = new ArrayList<LinkAnnotation>();
	private final HashMap<String, Integer> targets = new HashMap<String, Integer>();

	public final ArrayList entries = new ArrayList();
	public final HashMap destinationMap = new HashMap();

	public Annotations(RenderContext context)
	{
	}

	/**
	 * Adds a link and gives it the next index; a link inside the document adds its name to
	 * entries the first time the name is seen.
	 */
	public void add(LinkAnnotation link)
	{
		link.setIndex(links.size());
		links.add(link);
		if (link.isLocal() && !targets.containsKey(link.getTarget()))
			entries.add(new PdfNamedDestination(link.getTarget()));
	}

	/**
	 * Records the index of the first link to the target.
	 */
	public void put(String target, int index)
	{
		if (!targets.containsKey(target))
			targets.put(target, Integer.valueOf(index));
	}

	/**
	 * Writes every link, with the action its resolved name has, and then the actions.
	 */
	public void writeTo(PdfFileWriter writer) throws Exception
	{
		for (LinkAnnotation link : links)
		{
			if (link.isLocal())
				link.setDestination((PdfGoToAction) destinationMap.get(link.getTarget()));
			link.writeTo(writer);
		}
		for (Object action : destinationMap.values())
			((PdfGoToAction) action).writeTo(writer);
	}
}
