package com.aspose.diagram;

import com.aspose.diagram.runtime.system.io.DiagramModel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Base64;

/**
 * Builds the shapes of an imported HTML page from what HtmlReader sends it. Text is buffered in
 * the innermost open block (scopeStack); ending a block writes its text as one text shape in the
 * next free slot of the page (currentIndex counts slots of SLOT_HEIGHT inches from the top).
 * Blocks written inside a table cell go to the cell's column, from the slot where its row starts;
 * the row ends below its tallest cell. An element with a z-index style places the next block at
 * its own left/top/width/height.
 */
class DiagramPageWriter
{
	private static final double MARGIN = 0.5;
	private static final double SLOT_HEIGHT = 0.25;
	private static final double CELL_WIDTH = 1.5;
	private static final double SENTINEL = -100000;

	/**
	 * The open blocks. The root entry (null element) is the text outside any block element.
	 */
	static class ScopeStack
	{
		private final ArrayList<HtmlElement> items = new ArrayList<HtmlElement>();

		boolean isEmpty()
		{
			return this.items.isEmpty();
		}

		/**
		 * True when only the root block is open.
		 */
		boolean isAtRoot()
		{
			return this.items.size() == 1 && this.items.get(0) == null;
		}

		void push(HtmlElement element)
		{
			this.items.add(element);
		}

		HtmlElement pop()
		{
			return this.items.remove(this.items.size() - 1);
		}

		void clear()
		{
			this.items.clear();
		}
	}

	private final Diagram diagram;
	private final HtmlReader reader;
	private Page currentPage;
	private final StringBuilder text = new StringBuilder();
	private boolean inCell;
	private int rowCounter;
	private int rowTop = -1;
	private int rowBottom;
	private int cellLines;
	private HtmlElement positioned;
	private String imageSource;
	private String hyperlink;
	private boolean inFontBlock;
	private boolean insideShape;
	private boolean insideGroup;
	private int zIndex;
	final ScopeStack scopeStack = new ScopeStack();
	int currentIndex;
	int depth;
	boolean hasTextColor;

	DiagramPageWriter(Diagram diagram, HtmlReader reader)
	{
		this.diagram = diagram;
		this.reader = reader;
	}

	Diagram getDiagram()
	{
		return this.diagram;
	}

	PageCollection getPages()
	{
		return this.diagram.getPages();
	}

	/**
	 * The page the next shapes go to; null selects the first page again.
	 */
	void setCurrentPage(Page page)
	{
		this.currentPage = page;
	}

	int getCurrentIndex()
	{
		return this.currentIndex;
	}

	void setCurrentIndex(int currentIndex)
	{
		this.currentIndex = currentIndex < 0 ? 0 : currentIndex;
	}

	/**
	 * The number of cells ended in the open row.
	 */
	int getRowCounter()
	{
		return this.rowCounter;
	}

	boolean hasUnresolvedStyles()
	{
		return this.reader.styleMap != null && !this.reader.styleMap.isEmpty();
	}

	void setHasTextColor(boolean hasTextColor)
	{
		this.hasTextColor = hasTextColor;
	}

	void setInFontBlock(boolean inFontBlock)
	{
		this.inFontBlock = inFontBlock;
	}

	void setInsideShape(boolean insideShape)
	{
		this.insideShape = insideShape;
	}

	void setInsideGroup(boolean insideGroup)
	{
		this.insideGroup = insideGroup;
	}

	/**
	 * Zero puts the following blocks back into the page flow.
	 */
	void setZIndex(int zIndex)
	{
		this.zIndex = zIndex;
		if (zIndex == 0)
		{
			this.positioned = null;
		}
	}

	void adjustDepth(boolean increase)
	{
		if (increase)
		{
			++this.depth;
		}
		else if (this.depth > 0)
		{
			--this.depth;
		}
	}

	/**
	 * Drops buffered text, open blocks and the open row, so a new source starts clean.
	 */
	void clearShapes()
	{
		this.text.setLength(0);
		this.scopeStack.clear();
		this.inCell = false;
		this.rowCounter = 0;
		this.rowTop = -1;
		this.cellLines = 0;
		this.positioned = null;
		this.imageSource = null;
		this.hyperlink = null;
		this.zIndex = 0;
		this.depth = 0;
	}

	/**
	 * A source without any tag: its whole text is one block.
	 */
	void onFontName(String text)
	{
		if (text == null || text.trim().length() == 0)
		{
			return;
		}
		this.text.append(text.trim());
		this.writeBlock();
	}

	/**
	 * Text of the document; with no block open it opens the root block.
	 */
	void onDefaultText(String text)
	{
		if (this.scopeStack.isEmpty())
		{
			this.scopeStack.push(null);
		}
		this.text.append(text);
	}

	/**
	 * Text taken as it stands (the markup of an svg element).
	 */
	void onPlainText(String text)
	{
		this.onDefaultText(text);
	}

	/**
	 * Ends the text run that precedes the block the element starts.
	 */
	void onSpanEnd(HtmlElement element)
	{
		if (this.text.toString().trim().length() > 0)
		{
			this.onBlockEnd();
		}
	}

	/**
	 * Opens a block for the element.
	 */
	void onFootnote(HtmlElement element)
	{
		this.scopeStack.push(element);
	}

	/**
	 * Closes the innermost block and writes its text.
	 */
	void onBlockEnd()
	{
		if (!this.scopeStack.isEmpty())
		{
			this.scopeStack.pop();
		}
		this.writeBlock();
	}

	/**
	 * Separates runs of inline text by one space.
	 */
	void onSpanStart(HtmlElement element)
	{
		int length = this.text.length();
		if (length > 0 && !Character.isWhitespace(this.text.charAt(length - 1)))
		{
			this.text.append(' ');
		}
	}

	void onNewLine()
	{
		this.text.append('\n');
	}

	/**
	 * Ends the current line unless it is empty.
	 */
	void onLineBreak()
	{
		int length = this.text.length();
		if (length > 0 && this.text.charAt(length - 1) != '\n')
		{
			this.text.append('\n');
		}
	}

	/**
	 * The link address given to the shapes written until the link ends.
	 */
	void onLinkStart(HtmlElement element)
	{
		this.hyperlink = element.getAttribute("href");
	}

	/**
	 * Starts a table cell in the page flow; the link of the text before it ends.
	 */
	void onLinkEnd(HtmlElement element)
	{
		this.startCell();
		this.hyperlink = null;
	}

	/**
	 * Starts a table cell inside a positioned shape.
	 */
	void onTableStart(HtmlElement element)
	{
		this.startCell();
	}

	void onTableEnd()
	{
		this.flushPendingRows();
	}

	/**
	 * Text before the first cell of a row stays in the flow; the row starts at the next slot.
	 */
	private void startCell()
	{
		if (this.inCell)
		{
			this.flushPendingRows();
		}
		if (this.rowTop < 0)
		{
			this.writeBlock();
			this.rowTop = this.currentIndex;
			this.rowBottom = this.currentIndex;
		}
		this.inCell = true;
		this.cellLines = 0;
	}

	/**
	 * Ends the open cell: its text is written and the next cell takes the next column.
	 */
	void flushPendingRows()
	{
		this.writeBlock();
		if (this.inCell)
		{
			this.inCell = false;
			++this.rowCounter;
			this.cellLines = 0;
		}
	}

	/**
	 * Ends every open block and the open row; the page flow goes on below the row's tallest cell.
	 */
	void finishPage()
	{
		this.onDocumentEnd();
		this.flushPendingRows();
		if (this.rowTop >= 0)
		{
			this.currentIndex = Math.max(this.currentIndex, this.rowBottom);
			this.rowTop = -1;
			this.rowCounter = 0;
		}
	}

	void onDocumentEnd()
	{
		while (!this.scopeStack.isEmpty())
		{
			this.onBlockEnd();
		}
		this.writeBlock();
	}

	void resetStyleBlock()
	{
		this.hasTextColor = false;
		this.inFontBlock = false;
	}

	/**
	 * An element with a z-index style: the text after it forms a shape at its style's position.
	 */
	void handleNamedElement(HtmlElement element, String baseUrl)
	{
		if (this.text.toString().trim().length() > 0)
		{
			this.writeBlock();
		}
		this.positioned = element;
		this.zIndex = (int)styleLength(element.style, "z-index", 1);
	}

	/**
	 * The source of the image that the element loads.
	 */
	void loadImageSource(HtmlElement element)
	{
		this.imageSource = element.getAttribute("src");
	}

	void onStyleEnd()
	{
		this.imageSource = null;
	}

	/**
	 * The title text read up to and including its end tag.
	 */
	void setDocumentTitle(StringBuilder sb)
	{
		String title = sb.toString();
		int end = title.lastIndexOf('<');
		if (end >= 0)
		{
			title = title.substring(0, end);
		}
		this.diagram.getDocumentProps().setTitle(title.trim());
	}

	/**
	 * Places the image of the element (its src, else the loaded image source) in the next slot.
	 * Width and height come from its attributes, 1 inch where missing.
	 */
	void drawImage(HtmlElement element, HtmlElement parent) throws Exception
	{
		String source = element.getAttribute("src");
		if (source == null)
		{
			source = this.imageSource;
		}
		byte[] data = this.readImage(source);
		if (data == null || data.length == 0)
		{
			return;
		}
		double width = toInches(element.getAttribute("width"), 1.0);
		double height = toInches(element.getAttribute("height"), 1.0);
		if (this.text.toString().trim().length() > 0)
		{
			this.writeBlock();
		}
		Page page = this.getCurrentPage();
		double top = pageHeight(page) - MARGIN - this.currentIndex * SLOT_HEIGHT;
		page.addShape(MARGIN + width / 2, top - height / 2, width, height, new ByteArrayInputStream(data));
		this.currentIndex += (int)Math.ceil(height / SLOT_HEIGHT);
	}

	private byte[] readImage(String source) throws Exception
	{
		if (source == null || source.length() == 0)
		{
			return null;
		}
		if (UnitParser.isBase64ImageUri(source))
		{
			int comma = source.indexOf(',');
			return comma < 0 ? null : Base64.getMimeDecoder().decode(source.substring(comma + 1));
		}
		StreamProviderOptions options = new StreamProviderOptions();
		String baseUrl = this.reader.getBaseUrl();
		options.path = UnitParser.isRelativeUri(source) && baseUrl != null ? baseUrl + source : source;
		IStreamProvider provider = this.reader.getStreamProvider();
		provider.initStream(options);
		try
		{
			DiagramModel stream = options.stream;
			if (stream == null)
			{
				return null;
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int read;
			while ((read = stream.read(buffer, 0, buffer.length)) > 0)
			{
				out.write(buffer, 0, read);
			}
			return out.toByteArray();
		}
		finally
		{
			provider.closeStream(options);
		}
	}

	/**
	 * Writes the buffered text as one shape: in the open cell's column, at the positioned
	 * element's place, or in the next slots of the page flow.
	 */
	private void writeBlock()
	{
		String value = this.text.toString().trim();
		this.text.setLength(0);
		if (value.length() == 0)
		{
			return;
		}
		Page page = this.getCurrentPage();
		int lines = lineCount(value);
		double pageWidth = pageWidth(page);
		if (this.inCell && this.rowTop >= 0)
		{
			double height = lines * SLOT_HEIGHT;
			double top = pageHeight(page) - MARGIN - (this.rowTop + this.cellLines) * SLOT_HEIGHT;
			this.addText(page, MARGIN + (this.rowCounter + 0.5) * CELL_WIDTH, top - height / 2, CELL_WIDTH, height, value);
			this.cellLines += lines;
			this.rowBottom = Math.max(this.rowBottom, this.rowTop + this.cellLines);
			this.currentIndex = this.rowBottom;
			return;
		}
		if (this.positioned != null && this.zIndex != 0)
		{
			String style = this.positioned.style;
			double left = styleLength(style, "left", 0) / 72 + MARGIN;
			double topOffset = styleLength(style, "top", 0) / 72 + MARGIN;
			double width = styleLength(style, "width", (pageWidth - 2 * MARGIN) * 72) / 72;
			double height = styleLength(style, "height", lines * SLOT_HEIGHT * 72) / 72;
			this.addText(page, left + width / 2, pageHeight(page) - topOffset - height / 2, width, height, value);
			return;
		}
		double width = pageWidth - 2 * MARGIN;
		double height = lines * SLOT_HEIGHT;
		double top = pageHeight(page) - MARGIN - this.currentIndex * SLOT_HEIGHT;
		this.addText(page, MARGIN + width / 2, top - height / 2, width, height, value);
		this.currentIndex += lines;
	}

	private void addText(Page page, double x, double y, double width, double height, String value)
	{
		Shape shape = page.addText(x, y, width, height, value);
		if (this.hyperlink != null)
		{
			Hyperlink link = new Hyperlink();
			link.getAddress().setValue(this.hyperlink);
			shape.getHyperlinks().add(link);
		}
	}

	private Page getCurrentPage()
	{
		if (this.currentPage == null)
		{
			if (this.diagram.getPages().getCount() == 0)
			{
				DiagramTemplate.addDefaultPage(this.diagram);
			}
			this.currentPage = this.diagram.getPages().get(0);
		}
		return this.currentPage;
	}

	private static double pageWidth(Page page)
	{
		double width = page.getPageSheet().getPageProps().getPageWidth().getValue();
		return width > 2 * MARGIN ? width : 8.5;
	}

	private static double pageHeight(Page page)
	{
		double height = page.getPageSheet().getPageProps().getPageHeight().getValue();
		return height > 2 * MARGIN ? height : 11;
	}

	private static int lineCount(String value)
	{
		int lines = 1;
		for (int i = 0; i < value.length(); i++)
		{
			if (value.charAt(i) == '\n')
			{
				lines++;
			}
		}
		return lines;
	}

	/**
	 * A length attribute in inches (pixels at 96 per inch when it has no unit).
	 */
	private static double toInches(String value, double defaultValue)
	{
		if (value == null)
		{
			return defaultValue;
		}
		String text = value.trim();
		if (text.length() > 0 && Character.isDigit(text.charAt(text.length() - 1)))
		{
			text = text + "px";
		}
		double points = UnitParser.parseLength(0, text, 1);
		return points == SENTINEL || points <= 0 ? defaultValue : points / 72;
	}

	/**
	 * The named length of a "name:value;" style in points, or defaultValue.
	 */
	private static double styleLength(String style, String name, double defaultValue)
	{
		if (style == null)
		{
			return defaultValue;
		}
		for (String item : CharRepeater.split(style, ';'))
		{
			int colon = item.indexOf(':');
			if (colon > 0 && item.substring(0, colon).trim().equalsIgnoreCase(name))
			{
				String value = item.substring(colon + 1).trim();
				if ("z-index".equals(name))
				{
					try
					{
						return Integer.parseInt(value);
					}
					catch (NumberFormatException e)
					{
						return defaultValue;
					}
				}
				double points = UnitParser.parseLength(0, value, 1);
				return points == SENTINEL ? defaultValue : points;
			}
		}
		return defaultValue;
	}
}
