/*
 * Parses markup into diagram pages through a DiagramPageWriter, making two passes over the same
 * source. parseSource resets state and runs parseTags, which sends comments to processStyle and
 * start tags to handleElement. It then rewinds the reader and runs parseContent, which feeds text
 * and element events to the builder. Open elements form a doubly linked chain from a Root node,
 * which pushNode extends and popNode trims. Boolean and counter fields carry row, shape and
 * nesting state from start tags to their end tags. fillDiagram repeats parseSource for each entry
 * in relationships.
 */
package com.aspose.diagram;

import com.aspose.diagram.CharRepeater;
import com.aspose.diagram.internal.system.StringBuilderHelper;
import com.aspose.diagram.collections.CollectionUtils;
import com.aspose.diagram.collections.EntryIterator;
import com.aspose.diagram.collections.HashMapIterators;
import com.aspose.diagram.runtime.system.io.DiagramModel;
import com.aspose.diagram.runtime.system.io.FileStream;
import com.aspose.diagram.text.regex.Regex;
import com.aspose.diagram.lookup.PerfectHashIndex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

class HtmlReader
{
	/**
	 * Maps a key of page name and source path joined by '\b' to the model to read. hasReferences
	 * treats null values as absent.
	 */
	HashMap relationships;
	DiagramPageWriter builder;
	String filePath;
	String baseUri;
	boolean hasDirectory;
	boolean inlineStyles;
	String overrideBaseUri;
	private boolean inShape;
	// Attribute names recognised on link and meta elements
	private static final PerfectHashIndex PERFECT_HASH;
	private ArrayList linkTargets;
	private boolean inRow;
	private boolean rowStarted;
	boolean isRowStarted()
	{
		return rowStarted;
	}

	/**
	 * Counts open tag-4438 elements: raised on each start, lowered on each end, never below zero.
	 */
	int nestingDepth;
	private boolean inSection;
	boolean isInSection()
	{
		return inSection;
	}

	boolean isInRow()
	{
		return inRow;
	}

	boolean hasReferences()
	{
		for (Iterator iterator = this.relationships.values().iterator(); iterator.hasNext(); )
		{
			DiagramModel value = (DiagramModel)iterator.next();
			if (value != null)
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Raised when a row start tag of id 4463 or 4467 is opened with type 0, and lowered on every
	 * end tag of either id.
	 */
	int rowCount;
	boolean pendingFlag;
	private boolean rowSeen;
	private boolean spaceRun;
	private boolean inGroup;
	private boolean rowClosed;
	private int pendingCount;
	private int tagDepth;
	private int currentLevel;
	private int baseLevel;
	DiagramLoadOptions loadOptions;
	int maxDepth;
	int currentDepth;
	int tagCount;
	HashMap styleMap;
	private boolean pendingTable;
	private boolean cellOpen;
	int activeIndex;
	private boolean skipContent;
	String pendingStyle;
	String pendingClass;
	private int previousState;
	private int currentState;
	/**
	 * Holds the builder index recorded at each row end. The largest one becomes the index after a
	 * 4471 end tag, and then the list is cleared.
	 */
	ArrayList rowHeights;
	boolean textMode;
	boolean dataMode;
	boolean hasTags;
	private int listIndex;
	private HashMap extraStyles;
	private boolean inStyle;
	private boolean inSpan;
	/**
	 * Has 256 slots indexed by the low byte of a tag id, counting pushes of each id.
	 */
	private int[] depthCounts;
	/**
	 * Top of the open-element chain; walking previous links leads back to Root.
	 */
	private HtmlElement currentNode;
	private int lastEvent;
	boolean listOpen;
	int cellIndex;
	private boolean rowEmitted;
	boolean pageOpen;
	boolean inBody;
	boolean inScript;
	boolean inWebShape;
	boolean headingOpen;
	MarkupReader reader;
	boolean pageBreak;
	String currentLabel;

	public HtmlReader(final String path, final DiagramModel model, final Diagram diagram, final DiagramLoadOptions loadOptions) throws Exception
	{
		this.spaceRun = false;
		this.pendingFlag = false;
		this.rowClosed = false;
		this.pendingCount = 0;
		this.tagDepth = 0;
		this.currentLevel = 0;
		this.baseLevel = 0;
		this.maxDepth = 0;
		this.currentDepth = 0;
		this.tagCount = 0;
		this.styleMap = new HashMap();
		this.cellOpen = false;
		this.rowSeen = false;
		this.activeIndex = -1;
		this.skipContent = false;
		this.pendingStyle = null;
		this.pendingClass = null;
		this.previousState = 0;
		this.currentState = 0;
		this.rowHeights = new ArrayList();
		this.textMode = false;
		this.dataMode = false;
		this.listIndex = -1;
		this.extraStyles = null;
		this.inStyle = false;
		this.inSpan = false;
		this.listOpen = false;
		this.cellIndex = 0;
		this.rowEmitted = false;
		this.pageOpen = false;
		this.inBody = false;
		this.inScript = false;
		this.inWebShape = false;
		this.headingOpen = false;
		this.loadOptions = loadOptions;
		this.builder = new DiagramPageWriter(diagram, this);
		this.filePath = path;
		this.relationships = new HashMap();
		this.inlineStyles = false;
		this.inShape = false;
		this.linkTargets = new ArrayList();
		if (model != null && model instanceof FileStream)
		{
			this.filePath = ((FileStream)model).getPath();
		}
		// resetState calls into builder, so it can only run after builder has been assigned above.
		this.resetState();
	}

	private void resetState()
	{
		this.lastEvent = 0;
		this.tagDepth = 0;
		this.maxDepth = 0;
		this.currentDepth = 0;
		this.tagCount = 0;
		// The new chain starts at a Root node with tag id 255, which popNode stops at instead of
		// unlinking.
		this.currentNode = new HtmlElement(1, 255, "Root");
		this.depthCounts = new int[256];
		this.builder.clearShapes();
	}

	public void parseSource(final String s, final DiagramModel diagramModel, final String baseUri) throws Exception
	{
		this.filePath = s;
		if (diagramModel != null && diagramModel instanceof FileStream)
		{
			this.filePath = ((FileStream)diagramModel).getPath();
		}
		this.reader = new MarkupReader(diagramModel, this.loadOptions.getEncoding());
		// The reader is rewound between passes so parseContent sees the source from its start. The
		// finally block closes the source even when a pass throws, but releaseNodes runs only when
		// both passes succeed.
		try
		{
			this.resetState();
			this.reader.reset();
			this.parseTags();
			this.reader.reset();
			this.parseContent();
		}
		finally
		{
			this.reader.closeSource();
		}
		this.releaseNodes();
	}

	public void parseTags() throws Exception
	{
		final HtmlElement element = new HtmlElement();
		this.hasTags = false;
		boolean running = true;
		while (running)
		{
			// Token 0 ends the pass. The other branches pass comments to processStyle, skip text
			// up to the next '<' and skip CDATA.
			switch (this.reader.nextTokenType())
			{
				case 1:
				{
					this.processStyle(this.reader.readComment(), element);
					continue;
				}
				case 3:
				{
					this.reader.skipUntil('<');
					continue;
				}
				case 2:
				{
					this.reader.skipCData();
					continue;
				}
				case 0:
				{
					running = false;
					continue;
				}
				case 4:
				{
					// Records that at least one tag was seen; if this stays false, parseContent
					// treats the whole source as plain text.
					this.hasTags = true;
					final HtmlElement tag = this.reader.readTag(element, false);
					// End tags, type 1, are ignored in this pass; every other tag type reaches
					// handleElement.
					if (tag.type != 1)
					{
						this.handleElement(tag);
						continue;
					}
					continue;
				}
			}
		}
	}

	public void parseContent() throws Exception
	{
		// Text is skipped until handleNode sees the first element and sets textMode, so any text
		// before the first tag is dropped.
		this.textMode = false;
		if (!this.hasTags)
		{
			// With no tags at all, the whole source goes to the builder as a single onFontName
			// call and no element events follow.
			final String text = this.reader.getText();
			this.builder.onFontName(text);
			return;
		}
		final HtmlElement element = new HtmlElement();
		boolean running = true;
		this.spaceRun = false;
		// With a data filter set, text is kept only inside the filtered element
		final boolean filtered = this.loadOptions.getLoadFilter().getLoadDataFilterOptions() != Integer.MAX_VALUE;
		boolean insideData = false;
		int dataDepth = 0;
		while (running)
		{
			String text;
			switch (this.reader.nextTokenType())
			{
				case 3:
				{
					if (this.textMode)
					{
						// spaceRun is set by a tag-4453 style containing mso-spacerun:yes. It
						// applies to the next text run only and is cleared after it.
						text = this.reader.readTextContent(this.spaceRun);
						if ((filtered && !insideData) || this.skipContent)
						{
							continue;
						}
						if (!CharRepeater.isNullOrEmpty(text))
						{
							this.builder.onDefaultText(text);
						}
					}
					else
					{
						this.reader.skipUntil('<');
					}
					this.spaceRun = false;
					continue;
				}
				case 1:
				{
					this.reader.skipComment();
					continue;
				}
				case 2:
				{
					this.reader.skipCData();
					continue;
				}
				case 0:
				{
					running = false;
					continue;
				}
				case 4:
				{
					this.hasTags = true;
					final HtmlElement tag = this.reader.readTag(element, true);
					if (filtered)
					{
						// The filtered element opens on its start tag. It closes only on the end
						// tag that matches it, so nested copies do not end it early.
						if (tag.tagId == 4461)
						{
							if (!insideData)
							{
								if (tag.type == 0)
								{
									insideData = true;
									dataDepth = 1;
									// The first filtered element keeps index 0. Any later one
									// moves the builder one index further, for example from 2 to
									// 3.
									if (this.builder.currentIndex > 0)
									{
										final DiagramPageWriter builder = this.builder;
										++builder.currentIndex;
									}
								}
							}
							else if (tag.type == 0)
							{
								++dataDepth;
							}
							else if (tag.type == 1 && --dataDepth == 0)
							{
								insideData = false;
							}
						}
						else if (!insideData)
						{
							continue;
						}
					}
					// While skipContent is set, every tag is dropped until an end tag with id 4461
					// clears it. That end tag is then processed normally.
					if (this.skipContent && tag.type == 1 && tag.tagId == 4461)
					{
						this.skipContent = false;
					}
					else if (this.skipContent)
					{
						continue;
					}
					// End tags go to handleEndTag; all other tag types go to handleNode.
					if (tag.type == 1)
					{
						this.handleEndTag(tag.tagId);
						continue;
					}
					this.handleNode(tag);
					continue;
				}
				case 5:
				{
					// Token type 5 is written out as the literal text <>.
					this.builder.onDefaultText("<>");
					continue;
				}
			}
		}
		// A builder scope still open at the end of input is closed once here.
		if (!this.builder.scopeStack.isEmpty())
		{
			this.builder.onBlockEnd();
		}
	}

	private void writeSvgTag(final HtmlElement htmlElement) throws Exception
	{
		final StringBuilder sb = new StringBuilder();
		sb.append("<svg ");
		htmlElement.writeAttributes(sb);
		// Overwrites the last appended character with '>'. With no attributes, the space after
		// <svg is replaced, giving <svg>. The reader then appends everything up to the closing svg
		// marker, so the builder receives the whole fragment as plain text.
		sb.setCharAt(sb.length() - 1, '>');
		this.reader.readUntilTag(sb, TagEndMarkers.SVG_END, false);
		this.builder.onPlainText(StringBuilderHelper.asString(sb));
	}

	/**
	 * Attribute names are looked up in PERFECT_HASH. Cases 0 and 1 set the candidate link, and the
	 * last such attribute wins. The link is added only when one was found and the element's class
	 * is exactly shLink.
	 */
	private void collectLinks(final HtmlElement htmlElement)
	{
		final String className = htmlElement.className;
		String s = null;
		final Iterator<NameValuePair> iterator = htmlElement.attributes.iterator();
		while (iterator.hasNext())
		{
			NameValuePair nodeParseResult = iterator.next();
			switch (HtmlReader.PERFECT_HASH.indexOf(nodeParseResult.getName()))
			{
			case 1:
			{
				s = nodeParseResult.getValue();
				continue;
			}
			case 0:
			{
				s = nodeParseResult.getValue();
				continue;
			}
			case 2:
			{
				nodeParseResult.getValue();
				continue;
			}
			}
		}
		if (s != null && className != null && className.equals("shLink"))
		{
			CollectionUtils.addAndGetIndex(this.linkTargets, s);
		}
	}

	static
	{
		// The case numbers in collectLinks and handleOleObject follow whatever index this table
		// returns for each name, so reordering the array can send an attribute to a different
		// branch.
		PERFECT_HASH = new PerfectHashIndex(new String[] { "href", "data-glb-csshref", "rel", "name", "content", "width", "height" });
	}

	/**
	 * Collects the values from cases 3 and 4 and returns early unless both are present.
	 */
	private void handleOleObject(final HtmlElement htmlElement)
	{
		String s = null;
		String s2 = null;
		final Iterator<NameValuePair> iterator = htmlElement.attributes.iterator();
		while (iterator.hasNext())
		{
			NameValuePair nodeParseResult = iterator.next();
			switch (HtmlReader.PERFECT_HASH.indexOf(nodeParseResult.getName()))
			{
			case 3:
			{
				s = nodeParseResult.getValue();
				continue;
			}
			case 4:
			{
				s2 = nodeParseResult.getValue();
				continue;
			}
			}
		}
		if (s != null)
		{
			if (s2 == null)
			{
				return;
			}
			String substring = s;
			String substring2 = s2;
			// A leading 3D is cut from the first value and two characters from the second, so
			// 3DProgId is compared as ProgId.
			if (substring.startsWith("3D"))
			{
				substring = substring.substring(2);
				substring2 = substring2.substring(2);
			}
			if ("ProgId".equals(substring))
			{
			}
		}
	}

	public void processElement(final HtmlElement htmlElement) throws Exception
	{
		// closeOpenRow runs first because it may process a synthetic tr element before this
		// element is pushed onto the chain.
		this.closeOpenRow(htmlElement);
		this.pushNode(htmlElement);
		switch (htmlElement.tagId)
		{
			case 4410:
			{
				markDirectory(htmlElement);
				break;
			}
			case 4373:
			{
				this.pageBreak = true;
				this.builder.onSpanEnd(htmlElement);
				this.builder.onFootnote(htmlElement);
				break;
			}
			case 4121:
			{
				this.builder.onLinkStart(htmlElement);
				break;
			}
			case 4353:
			{
				this.builder.setInFontBlock(true);
				this.builder.loadImageSource(htmlElement);
				break;
			}
			case 4157:
			{
				// Exceptions from drawImage are caught and dropped, and parsing continues with the
				// next token.
				try
				{
					this.builder.drawImage(htmlElement, this.currentNode);
					break;
				}
				catch (Exception ex)
				{
					break;
				}
			}
			case 4438:
			{
				++this.nestingDepth;
				// Acts only inside a started row whose builder row counter is non-zero. There it
				// marks a page open and clears the text-colour flag, except when styles are
				// unresolved, the scope stack is at root and hasTextColor is set.
				if (this.isRowStarted() && this.builder.getRowCounter() != 0)
				{
					boolean hasTextColor = true;
					if (this.builder.hasUnresolvedStyles() && this.builder.scopeStack.isAtRoot() && this.builder.hasTextColor)
					{
						hasTextColor = false;
					}
					if (hasTextColor)
					{
						this.builder.setHasTextColor(false);
					}
					this.pageOpen = true;
				}
				if (!this.inRow && this.currentLevel == this.baseLevel)
				{
					this.builder.onSpanEnd(htmlElement);
				}
				this.builder.onFootnote(htmlElement);
				break;
			}
			case 4461:
			{
				this.handleEmptyElement(htmlElement);
				break;
			}
			case 4453:
			{
				// Makes no builder call unless a directory marker (tag 4410), a started row or a
				// positive nesting depth has been seen.
				if (!this.hasDirectory && !this.isRowStarted() && this.nestingDepth <= 0)
				{
					break;
				}
				this.builder.adjustDepth(true);
				if (!this.isRowStarted())
				{
					this.builder.onFootnote(htmlElement);
				}
				final String style = htmlElement.style;
				if (style == null)
				{
					break;
				}
				if (style.contains("mso-spacerun:yes"))
				{
					this.spaceRun = true;
				}
				if (!this.inRow && !this.isRowStarted() && this.nestingDepth > 0)
				{
					break;
				}
				this.inShape = true;
				// Only styles that mention z-index are sent to handleNamedElement, together with
				// the base URL from getBaseUrl.
				if (style.indexOf("z-index") > -1)
				{
					this.builder.handleNamedElement(htmlElement, this.getBaseUrl());
					break;
				}
				break;
			}
			case 4421:
			{
				this.builder.onSpanStart(htmlElement);
				break;
			}
			case 4463:
			{
				// A second row start seen while a row is still marked started closes the earlier
				// row first through handleEndTag.
				if (this.rowSeen)
				{
					if (this.isRowStarted())
					{
						this.handleEndTag(4463);
					}
				}
				this.rowSeen = true;
				// previousState and currentState hold the builder indexes at the last row start
				// and end. For example, with a pending table, start 2 and end 5, the builder is
				// moved back to 2.
				if (this.pendingTable && this.currentState > this.previousState)
				{
					this.builder.setCurrentIndex(this.previousState);
					this.rowEmitted = true;
				}
				else
				{
					if (this.previousState == -1 && this.currentState == -1)
					{
						this.rowEmitted = true;
					}
					this.previousState = this.builder.getCurrentIndex();
				}
				if (this.inShape)
				{
					this.builder.onTableStart(htmlElement);
				}
				else
				{
					this.builder.onLinkEnd(htmlElement);
				}
				// Type 0 opens the row and raises rowCount. Type 2 is ended at once through
				// handleEndTag, which lowers rowCount without a matching rise.
				if (htmlElement.type == 0)
				{
					++this.rowCount;
					this.rowStarted = true;
				}
				else if (htmlElement.type == 2)
				{
					this.handleEndTag(4463);
				}
				this.cellIndex = 0;
				break;
			}
			case 4467:
			{
				this.previousState = this.builder.getCurrentIndex();
				this.builder.onLinkEnd(htmlElement);
				if (htmlElement.type == 0)
				{
					++this.rowCount;
					this.rowStarted = true;
					break;
				}
				break;
			}
			case 4470:
			{
				StringBuilder o = new StringBuilder();
				// Copies the raw text up to the closing title marker and passes it to the builder
				// as the document title.
				this.reader
						.readUntilTag(o, new char[] { '/', 't', 'i', 't', 'l', 'e', '>' }, false);
				this.builder.setDocumentTitle(o);
				break;
			}
		}
	}

	/**
	 * First-pass handler. It reads a style block's content into processCss, skips tag 96 up to its
	 * end marker, and passes tags 65606 and 65612 to collectLinks and handleOleObject.
	 */
	public void handleElement(final HtmlElement htmlElement) throws Exception
	{
		switch (htmlElement.tagId)
		{
			case 104:
			{
				final StringBuilder sb = new StringBuilder();
				this.reader
						.readUntilTag(sb, TagEndMarkers.STYLE_END, true);
				this.processCss(TagEndMarkers.extractContent(sb), htmlElement);
				break;
			}
			case 96:
			{
				this.reader.skipUntilTag(TagEndMarkers.SKIP_END);
				break;
			}
			case 65606:
			{
				this.collectLinks(htmlElement);
				break;
			}
			case 65612:
			{
				this.handleOleObject(htmlElement);
				break;
			}
		}
	}

	/**
	 * Second-pass handler. Blocks with ids 96 and 104 are skipped to their end markers, and 65606,
	 * 65612, 126 and 128 are ignored. svg is written raw. Tag 129 and every other tag go on to
	 * processElement.
	 */
	public void handleNode(final HtmlElement htmlElement) throws Exception
	{
		this.textMode = true;
		switch (htmlElement.tagId)
		{
			case 96:
			{
				this.reader
						.skipUntilTag(TagEndMarkers.SKIP_END);
				return;
			}
			case 104:
			{
				this.reader
						.skipUntilTag(TagEndMarkers.STYLE_END);
				return;
			}
			case 129:
			{
				final StringBuilder sb = new StringBuilder();
				this.reader
						.readUntilTag(sb, TagEndMarkers.CONDITIONAL_END, true);
				// The text handed to processStyle always ends with <![endif], whatever
				// readUntilTag left in the buffer.
				sb.append("<![endif]");
				this.processStyle(StringBuilderHelper.asString(sb), htmlElement);
				break;
			}
			case 4204:
			{
				this.writeSvgTag(htmlElement);
				return;
			}
			case 65606:
			case 65612:
			{
				return;
			}
		
			case 126:
			case 128:
			{
				return;
			}
		}
		this.processElement(htmlElement);
	}

	/**
	 * Returns the largest recorded index, or the builder's current index when the list is empty or
	 * holds only negatives. For example, [3, 7, 5] gives 7.
	 */
	private int maxRowHeight(final ArrayList list)
	{
		int n = -1;
		for (int size = list.size(), i = 0; i < size; ++i)
		{
			if (n < (int)list.get(i))
			{
				n = (int)list.get(i);
			}
		}
		if (n < 0)
		{
			n = this.builder.getCurrentIndex();
		}
		return n;
	}

	private void handleEmptyElement(final HtmlElement htmlElement)
	{
	}

	private void markDirectory(final HtmlElement htmlElement)
	{
		this.hasDirectory = true;
		htmlElement.getAttribute("dir");
	}

	private void pushNode(final HtmlElement currentNode)
	{
		// Only start tags, type 0, whose element can have children join the chain. Other elements
		// are never pushed, so no end tag pops them.
		if (currentNode.type == 0 && currentNode.canHaveChildren())
		{
			this.currentNode.append(currentNode);
			this.currentNode = currentNode;
			// Counts open elements per tag id
			++this.depthCounts[currentNode.tagId & 0xFF];
		}
	}

	private void removeNode(final HtmlElement htmlElement)
	{
		// previous is dereferenced without a check, so the node passed in must sit above Root.
		final HtmlElement previous = htmlElement.previous;
		final HtmlElement next = htmlElement.next;
		previous.next = next;
		if (next != null)
		{
			next.previous = previous;
		}
		if (htmlElement == this.currentNode)
		{
			this.currentNode = previous;
		}
	}

	/**
	 * Handles these cases. Id 0 does nothing. If the end tag matches the top node, that node is
	 * removed. If the top is Root, nothing changes. If it matches the node just below the top, the
	 * top is ended through handleEndTag and then the matching node is removed. Deeper matches are
	 * ignored.
	 */
	private void popNode(final int n)
	{
		if (n == 0)
		{
			return;
		}
		final HtmlElement currentNode = this.currentNode;
		if (currentNode.tagId == n)
		{
			this.removeNode(currentNode);
			return;
		}
		if (currentNode.tagId == 255)
		{
			return;
		}
		final HtmlElement previous = currentNode.previous;
		if (previous.tagId == n)
		{
			this.handleEndTag(currentNode.tagId);
			this.removeNode(previous);
		}
	}

	private void closeOpenRow(final HtmlElement element) throws Exception
	{
		// Before a row start with id 4463 or 4467, a synthetic tr element with id 4471 is
		// processed while inRow is set. This is skipped when a table is pending or a 4471 element
		// is already on top.
		switch (element.tagId)
		{
		case 4467:
		case 4463:
		{
			if (this.pendingTable)
			{
				return;
			}
			if (this.currentNode.tagId == 4471)
			{
				return;
			}
			if (this.isInRow())
			{
				this.processElement(new HtmlElement(0, 4471, "tr"));
				break;
			}
			return;
		}
		default:
		{
			return;
		}
		}
	}

	public void handleEndTag(final int lastEvent)
	{
		// popNode runs first so the chain is trimmed before any state below changes. lastEvent
		// keeps the id of the most recent end tag.
		this.popNode(lastEvent);
		this.lastEvent = lastEvent;
		switch (lastEvent)
		{
			case 4353:
			{
				this.builder.onStyleEnd();
				this.builder.setInFontBlock(false);
				break;
			}
			case 4362:
			case 4455:
			{
				this.inStyle = false;
				break;
			}
			case 4369:
			{
				if (this.pendingCount == 1)
				{
				}
				this.builder.onBlockEnd();
				break;
			}
			case 4373:
			{
				// Acts only when its start tag set pageBreak. With no open scope the builder steps
				// back one index; otherwise the innermost block is ended.
				if (this.pageBreak)
				{
					this.pageBreak = false;
					if (this.builder.scopeStack.isEmpty())
					{
						this.builder.setCurrentIndex(this.builder.getCurrentIndex() - 1);
					}
					else
					{
						this.builder.onBlockEnd();
					}
				}
				break;
			}
			case 4386:
			{
				if (this.maxDepth == 0 && !this.isInSection())
				{
					break;
				}
				// Rises by one per end tag but is capped at maxDepth: with maxDepth 2, three ends
				// give 1, 2, 2.
				if (++this.currentDepth > this.maxDepth)
				{
					--this.currentDepth;
				}
				this.inSection = false;
				break;
			}
			case 4391:
			{
				this.builder.onNewLine();
				this.inSpan = false;
				break;
			}
			case 4396:
			{
				this.inGroup = false;
				break;
			}
			case 4401:
			case 4402:
			case 4403:
			case 4404:
			case 4405:
			case 4406:
			{
				if (!this.headingOpen)
				{
					break;
				}
				this.headingOpen = false;
				break;
			}
			case 4434:
			{
				this.inBody = false;
				break;
			}
			case 4438:
			{
				if (this.pageOpen && this.nestingDepth <= 1)
				{
					this.pageOpen = false;
				}
				if (this.nestingDepth > 0)
				{
					--this.nestingDepth;
				}
				break;
			}
			case 4453:
			{
				// When the builder has no depth left but tag-4438 nesting is still open, the end
				// tag is ignored. Otherwise depth is lowered, shape mode ends and a line break is
				// emitted.
				if (this.builder.depth <= 0)
				{
					if (this.nestingDepth > 0)
					{
						break;
					}
				}
				this.builder.adjustDepth(false);
				this.inShape = false;
				this.builder.onLineBreak();
				break;
			}
			case 4463:
			case 4467:
			{
				--this.rowCount;
				this.rowStarted = false;
				this.rowSeen = false;
				this.rowClosed = false;
				this.builder.resetStyleBlock();
				// Outside a shape, a row end closes the block and resets shape, group and z-index
				// state; inside a shape it ends the table instead. In both cases the resulting
				// builder index is appended to rowHeights.
				if (!this.inShape)
				{
					this.builder.onBlockEnd();
					this.builder.setInsideShape(false);
					this.builder.flushPendingRows();
					this.builder.setZIndex(0);
					this.builder.setInsideGroup(false);
				}
				else
				{
					this.builder.onTableEnd();
				}
				this.currentState = this.builder.getCurrentIndex();
				CollectionUtils.addAndGetIndex(this.rowHeights, (int)this.currentState);
				break;
			}
			case 4471:
			{
				this.cellOpen = false;
				if (this.inShape)
				{
					this.builder.onDocumentEnd();
				}
				this.builder.finishPage();
				// After the page is finished, the builder jumps to the highest index any row
				// reached, and the list starts empty for the next table.
				this.builder.setCurrentIndex(this.maxRowHeight(this.rowHeights));
				this.rowHeights.clear();
				this.pendingTable = false;
				break;
			}
			case 4475:
			{
				this.inScript = false;
				break;
			}
		}
	}

	public void processStyle(final String s, final HtmlElement htmlElement) throws Exception
	{
		final String trim = s.trim();
		final String cleaned;
		// Strip CSS block comments before classifying the content
		final Regex match = new Regex("\\/\\*(\\s|.)*?\\*\\/");
		cleaned = match.replace(trim, "");
		// A table or @page rule goes to processCss unless inlineStyles is set. If the text
		// contains @page anywhere, processPageRule also gets it.
		if (cleaned.startsWith("table") || cleaned.startsWith("@page"))
		{
			if (-1 != cleaned.indexOf("@page"))
			{
				this.processPageRule(cleaned);
			}
			if (!this.inlineStyles)
			{
				this.processCss(cleaned, htmlElement);
			}
		}
		else if (cleaned.startsWith("[if gte vml 1]"))
		{
			new VmlConditionalParser(this, this.builder).parseVmlGte(cleaned);
		}
		else if (cleaned.startsWith("[if !mso & vml]"))
		{
			new VmlConditionalParser(this, this.builder).parseVmlNotMso(cleaned);
		}
		else if (cleaned.indexOf("<xml>") != -1)
		{
			new HtmlCommentParser(this, this.builder).parseHtmlFragment(cleaned);
		}
		else
		{
			this.processCss(cleaned, htmlElement);
		}
	}

	/**
	 * Filters exactly like processCss, but the parsed rules go to processRules instead.
	 */
	private void processPageRule(final String s) throws Exception
	{
		if ("/*".equals(s))
		{
			return;
		}
		if ("*/".equals(s))
		{
			return;
		}
		if (s.startsWith("@import"))
		{
			return;
		}
		final CssRuleParser cssRuleParser = new CssRuleParser();
		cssRuleParser.parse(s);
		final ArrayList rules = cssRuleParser.getRules();
		if (rules.size() > 0)
		{
			this.processRules(rules);
		}
	}

	private void processRules(final ArrayList list)
	{
	}

	public void processCss(final String s, final HtmlElement htmlElement) throws Exception
	{
		if ("/*".equals(s))
		{
			return;
		}
		if ("*/".equals(s))
		{
			return;
		}
		if (s.startsWith("@import"))
		{
			return;
		}
		final CssRuleParser cssRuleParser = new CssRuleParser();
		cssRuleParser.parse(s);
		final ArrayList rules = cssRuleParser.getRules();
		if (rules.size() > 0)
		{
			this.applyStyles(rules, htmlElement);
		}
	}

	private void applyStyles(final ArrayList list, final HtmlElement element)
	{
	}

	public String getBaseUrl()
	{
		String s = null;
		// Priority is overrideBaseUri, then baseUri, then the directory of filePath. A backslash
		// anywhere wins over '/': C:\a\b.htm gives C:\a\, dir/page.htm gives dir/, and a bare
		// page.htm gives page.htm/.
		if (this.overrideBaseUri == null)
		{
			if (this.baseUri == null)
			{
				if (this.filePath == null)
				{
					return null;
				}
				if (this.filePath.lastIndexOf(92) == -1)
				{
					final int lastIndex = this.filePath.lastIndexOf(47);
					if (lastIndex != -1)
					{
						s = this.filePath.substring(0, 0 + lastIndex) + "/";
					}
					else
					{
						s = this.filePath + "/";
					}
				}
				else
				{
					s = this.filePath.substring(0, 0 + this.filePath.lastIndexOf(92)) + "\\";
				}
			}
			else
			{
				s = this.baseUri;
			}
		}
		else
		{
			s = this.overrideBaseUri;
		}
		return s;
	}

	IStreamProvider getStreamProvider()
	{
		return this.loadOptions.getStreamProvider();
	}

	private void releaseNodes()
	{
		// Walks back from the top of the chain to Root and clears both links of every node.
		HtmlElement htmlElement = this.currentNode;
		while (htmlElement != null)
		{
			final HtmlElement current = htmlElement;
			htmlElement = htmlElement.previous;
			current.previous = null;
			current.next = null;
		}
	}

	public void fillDiagram(final Diagram diagram, final Encoding encoding) throws Exception
	{
		final ArrayList list = this.linkTargets;
		final EntryIterator entries = HashMapIterators.createIterator(this.relationships);
		while (entries.moveNext())
		{
			// Keys hold the page name and the source path separated by '\b'
			final String[] parts = CharRepeater.split((String)entries.currentKey(), '\b');
			final String source = parts[0];
			final String source2 = parts[1];
			this.builder.setCurrentPage(this.builder.getPages().getPage(source));
			final DiagramModel diagramModel = (DiagramModel)entries.currentValue();
			this.currentLabel = source2;
			this.parseSource(source2, diagramModel, (String)entries.currentKey());
			diagramModel.close();
			this.currentLabel = null;
		}
	}
}
