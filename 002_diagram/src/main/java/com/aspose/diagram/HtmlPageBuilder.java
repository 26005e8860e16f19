/*
 * Builds HTML documents as node trees in an ElementContainer: a raster page showing the page image
 * with an optional image map, a link list page, and a frameset page of iframes, plus helpers that
 * write text to files or model streams. For the image map, buildRasterPage calls writePageShapes,
 * which calls writeShapeAreas for each shape. writeShapeAreas then calls computeShapeBounds, which
 * leaves its result in the shared static fields minX, minY, maxX and maxY. It can also store
 * per-line rectangles in the shape's extra data, which writeShapeAreas turns into polygon
 * coordinates. Because these fields are static, every build in the process shares them.
 */
package com.aspose.diagram;

import com.aspose.diagram.CharRepeater;
import com.aspose.diagram.runtime.system.DoubleConverter;
import com.aspose.diagram.runtime.system.IntConverter;
import com.aspose.diagram.graphics.RectangleF;
import com.aspose.diagram.runtime.system.globalization.CultureInfo;
import com.aspose.diagram.runtime.system.io.DiagramModel;
import com.aspose.diagram.runtime.system.io.FileHelper;
import com.aspose.diagram.runtime.system.io.FileStream;
import com.aspose.diagram.runtime.system.io.StreamWriter;
import com.aspose.diagram.pdf.AffineMatrix;
import com.aspose.diagram.pdf.ImageUtils;
import com.aspose.diagram.pdf.TextShape;
import com.aspose.diagram.pdf.Units;

/** 
 Builds the HTML pages (raster page with image map, link list, frameset)
 written when a diagram is saved as HTML.
*/
class HtmlPageBuilder
{
	/**
	 * The file name serves as both the page title and the image source. The MAP element is
	 * appended to the html element beside the div, and the image finds it through USEMAP
	 * "#visImageMap".
	 */
	public static ElementContainer buildRasterPage(String axISrcFileName, Page page, boolean useAlignment, int resolution) throws Exception
	{
		ElementContainer output = new ElementContainer();

		XmlNode element = addElement(output, null, "html");
		XmlNode head = addElement(output, element, "head");
		XmlNode title = addElement(output, head, "title");
		title.setValue(axISrcFileName);
		XmlNode meta = addElement(output, head, "meta");
		addAttribute(output, meta, "http-equiv", "Content-Type");
		addAttribute(output, meta, "content", "text/html; charset=UTF-8");

		XmlNode div = addElement(output, element, "div");
		addAttribute(output, div, "id", "RasterDiv");

		XmlNode img = addElement(output, div, "img");
		addAttribute(output, img, "id", "ConvertedImage");
		addAttribute(output, img, "src", axISrcFileName);
		addAttribute(output, img, "alt", "");

		// Any positive resolution other than 96 stretches the image to the full width: 150 adds
		// the style, while 96, 0 or a negative value add nothing.
		if (resolution != 96 && resolution > 0)
			addAttribute(output, img, "style", "width:100%;");
		// No map is written for a null page or for a page without hyperlinked shapes, so the image
		// then has no USEMAP attribute.
		if (page != null && page.hasHyperlinkedShapes())
		{
			addAttribute(output, img, "USEMAP", "#visImageMap");

			XmlNode map = addElement(output, element, "MAP");
			addAttribute(output, map, "name", "visImageMap");
			writePageShapes(output, map, page, useAlignment);
		}

		return output;
	}

	/**
	 * The output of computeShapeBounds, read by writeShapeAreas after each call.
	 * computeShapeBounds adds to these with += in several branches, so the caller must zero them
	 * first.
	 */
	static double minX = 0, minY = 0, maxX = 0, maxY = 0;
	/**
	 * Set once a subshape's corner has been added in the unaligned path. Later recursion levels
	 * then add only their own corner offset, and the top-level shape takes the final branch
	 * instead of the text or size branch.
	 */
	static boolean offsetApplied = false;
	static RectangleF emptyRect = new RectangleF();

	/**
	 * With a parent and no alignment, the corner offsets of the whole parent chain are summed by
	 * recursion. For example, a child with pin (2,3), width 1 and height 2 gives minX 1.5, minY 2,
	 * maxX 2.5 and maxY 4. A top-level parent with pin (5,6), width 4 on an 11-high page then adds
	 * 3 to both x values and 5 to both y values, giving (4.5, 7, 5.5, 9). With alignment, only the
	 * position inside the direct parent is used and nothing recurses.
	 */
	private static void computeShapeBounds(Shape shape, Page page, boolean useAlignment) throws Exception
	{
		/*
		 Processing current shape.
		 If current shape has a parent shape, the parent's offsets
		 may have to be considered as well.
		*/
		if (shape.getParentShape() != null)
		{
			/*
			 Without alignment the offsets of all parent shapes are accumulated;
			 with alignment only the position inside the direct parent is used.
			*/
			if (!useAlignment)
			{
				minX += shape.getXForm().getPinX().getValue() - (shape.getXForm().getWidth().getValue() / 2);
				minY += shape.getXForm().getPinY().getValue() - (shape.getXForm().getHeight().getValue() / 2f);
				maxX += offsetApplied ? shape.getXForm().getPinX().getValue() - (shape.getXForm().getWidth().getValue() / 2) : minX + shape.getXForm().getWidth().getValue();
				maxY += offsetApplied ? shape.getXForm().getPinY().getValue() - (shape.getXForm().getHeight().getValue() / 2f) : minY + shape.getXForm().getHeight().getValue();
				offsetApplied = true;
				computeShapeBounds(shape.getParentShape(), page, useAlignment);
			}
			else
			{
				// Negative positions are clamped to 0, and y is measured down from the parent's
				// top. For example, a parent of height 4 and a child with pinX 0.3, pinY 1, width
				// 1 and height 1 give minX -0.2 clamped to 0, minY 4-0.5-1 = 2.5, maxX 1 and maxY
				// 3.5.
				minX = shape.getXForm().getPinX().getValue() -
					(shape.getXForm().getWidth().getValue() / 2);
				minX = minX > 0 ? minX : 0;
				minY = (shape.getParentShape().getXForm().getHeight().getValue() -
					(shape.getXForm().getHeight().getValue() / 2) -
					shape.getXForm().getPinY().getValue());
				minY = minY > 0 ? minY : 0;
				maxX = minX + shape.getXForm().getWidth().getValue();
				maxY = minY + shape.getXForm().getHeight().getValue();
			}
		}
		else if (!offsetApplied)
		{
			// Only top-level shapes with at least one text entry take this path; any other
			// top-level shape falls to the plain size computation below.
			if (shape.getText() != null && shape.hasText() && shape.getText().getValue().getCount() > 0)
			{
				ShapeView shapeView = new ShapeView(shape, shape.getPage(), false);
				AffineMatrix affineMatrix = shapeView.getLocalTransform();
				
				// Returning here leaves the bounds exactly as the caller set them, which is zero
				// when the caller is writeShapeAreas.
				if (shapeView.getInheritedText() == null) return;
				
				ShapeTextRenderer shapeTextRenderer = new ShapeTextRenderer(shapeView, (float)96, (double)1, null, null);
				shapeTextRenderer.createRuns(shapeView.getInheritedText());
				// The array has one slot per rendered text line plus a final slot for the whole
				// shape's bounds.
				shape.setExtraData(new RectangleF[shapeTextRenderer.lineWriter.collectLines().getCount() + 1]);
				// Per-line rectangles are filled only in this case. Otherwise the line slots stay
				// null, and the polygon loop in writeShapeAreas skips them.
				if ((shape.getTextBlock() != null && shape.getTextBlock().getVerticalAlign().getValue() == 3) ||
					(!shape.getTextXForm().getTxtLocPinY().isDefault() && shape.getTextXForm().getTxtLocPinY().getValue() <= 0))
				{
					for (int i = 0; i < shapeTextRenderer.lineWriter.collectLines().getCount(); ++i)
					{
						TextShape textShape = shapeTextRenderer.lineWriter.collectLines().get(i);
						RectangleF textShapeRect = textShape.getBounds();
						// Line bounds are multiplied by 72 before the line-style and shape
						// transforms and divided by 72 afterwards. The y values are mirrored
						// against the page height, so y grows downward as in the image.
						RectangleF rectangle = new RectangleF(textShapeRect.getLocation().getX() * 72, textShapeRect.getLocation().getY() * 72, textShapeRect.getWidth() * 72, textShapeRect.getHeight() * 72);
						RectangleF rect = affineMatrix.transformRect(textShape.getLineStyle().transformRect(rectangle));
						minX = rect.getLeft() / 72.0f;
						minY = page.getPageSheet().getPageProps().getPageHeight().getValue() - rect.getBottom() / 72.0f;
						maxX = rect.getRight() / 72.0f;
						maxY = page.getPageSheet().getPageProps().getPageHeight().getValue() - rect.getTop() / 72.0f;
						// Stored as x, y, width, height. Its right and bottom edges are therefore
						// maxX and maxY again.
						RectangleF rectF = new RectangleF((float)minX, (float)minY, (float)(maxX - minX), (float)(maxY - minY));
						shape.getExtraData()[i] = rectF;
					}
				}

				RectangleF itemRect = shape.getBounds();

				minX = itemRect.getLeft() / 72;
				minY = page.getPageSheet().getPageProps().getPageHeight().getValue() - itemRect.getBottom() / 72;
				maxX = itemRect.getRight() / 72;
				maxY = page.getPageSheet().getPageProps().getPageHeight().getValue() - itemRect.getTop() / 72;
				// The last slot holds the whole shape's bounds, converted and mirrored the same
				// way as the lines.
				shape.getExtraData()[shapeTextRenderer.lineWriter.collectLines().getCount()] = new RectangleF((float)minX, (float)minY, (float)(maxX - minX), (float)(maxY - minY));
				// A shape with neither line nor fill pattern that overlaps another shape on the
				// page has its whole-shape slot replaced by an empty rectangle. This happens only
				// when the last line slot holds a rectangle of nonzero width, so only the text
				// lines stay clickable. The empty rectangle's zero width makes the polygon loop
				// skip it.
				if (shapeView.getLineStyle().getPattern() == 0 && shapeView.getFillStyle().getPattern() == 0)
				{
					for (Shape item : shape.getPage().getShapes())
					{
						if (shape.getBounds().intersectsWith(item.getBounds()) &&
							item.getID() != shape.getID() &&
							shape.getExtraData().length > 1 &&
							shape.getExtraData()[shape.getExtraData().length - 2] != null &&
							shape.getExtraData()[shape.getExtraData().length - 2].getWidth() != 0)
						{
							shape.getExtraData()[shape.getExtraData().length - 1] = new RectangleF();
						}
					}
				}

			}
			else
			{
				// Reached only on a direct call with zeroed fields, so += acts as assignment. For
				// example, pin (4,3), width 2 and height 1 on an 11-high page give minX 3, minY
				// 11-3-0.5 = 7.5, maxX 5 and maxY 8.5.
				minX += shape.getXForm().getPinX().getValue() - (shape.getXForm().getWidth().getValue() / 2);
				minY += page.getPageSheet().getPageProps().getPageHeight().getValue() -
					shape.getXForm().getPinY().getValue() - (shape.getXForm().getHeight().getValue() / 2);
				maxX += minX + shape.getXForm().getWidth().getValue();
				maxY += minY + shape.getXForm().getHeight().getValue();
			}

		}

		/*
		 Top-level shape reached after the offsets of its subshapes were applied.
		*/
		else
		{
			// Adds the top-level shape's left edge to both x values, and the page height minus its
			// pin Y to both y values, on top of the offsets collected from its subshapes.
			minX += shape.getXForm().getPinX().getValue() - (shape.getXForm().getWidth().getValue() / 2);
			minY += page.getPageSheet().getPageProps().getPageHeight().getValue() -
				shape.getXForm().getPinY().getValue();
			maxX += shape.getXForm().getPinX().getValue() - (shape.getXForm().getWidth().getValue() / 2);
			maxY += page.getPageSheet().getPageProps().getPageHeight().getValue() -
				shape.getXForm().getPinY().getValue();
		}

	}

	/**
	 * Writes one AREA per hyperlink of the shape. Only a shape without hyperlinks has its
	 * subshapes visited, so the links of subshapes inside a hyperlinked group are never written.
	 */
	public static void writeShapeAreas(ElementContainer output, XmlNode parent, Page page, Shape shape, boolean useAlignment) throws Exception
	{
        if (shape.getHyperlinks() != null && shape.getHyperlinks().getCount() > 0)
        {
        	for (Hyperlink hyperlink : shape.getHyperlinks())
        	{
        		XmlNode area = addElement(output, parent, "AREA");
        		
        		String address = hyperlink.getAddress().getValue();
        		// Extra info is appended as a query string: address "a.htm" with extra info "x=1"
        		// becomes "a.htm?x=1".
        		if (hyperlink.getExtraInfo().getValue() != null &&
        			hyperlink.getExtraInfo().getValue().length() > 0)
        		{
        			address = hyperlink.getAddress().getValue() +
        				"?" + hyperlink.getExtraInfo().getValue();
        		}
        		addAttribute(output, area, "ALT", address);
        		addAttribute(output, area, "origTitle", address);
        		addAttribute(output, area, "TITLE", hyperlink.getDescription().getValue());
        		// A link with an empty address and a sub-address points inside the document. The
        		// "%20" sequences become spaces, and the text is split at the first "/" into page
        		// and shape name, so "Page%202/Box" gives page "Page 2" and shape "Box". When the
        		// page is found, the link opens img_<page index>.htm in the frmDrawing iframe of
        		// the frameset page; otherwise HREF stays empty and no target is set.
        		if (address.length() == 0 && hyperlink.getSubAddress().getValue() != null)
        		{
        			String subAddress = CharRepeater.replace(
        				hyperlink.getSubAddress().getValue(), "%20", " ");
        			String pageName = "", shapeName = "";
        			int indx = subAddress.indexOf("/");
        			if (indx != -1)
        			{
        				shapeName = subAddress.substring(indx + 1);
        				pageName = subAddress.substring(0, 0 + indx);
        			}
        			else pageName = subAddress;
        			if (page.getDiagram() != null)
        			{
        				Page linkedPage = page.getDiagram().getPages().getPage(pageName);
        				if (linkedPage != null)
        				{
        					Shape linkedShape = linkedPage.getShapes().getShape(shapeName);
        					address = "img_" + linkedPage.getIndex() + ".htm";
        					addAttribute(output, area, "target", "frmDrawing");
        				}
        			}
        		}
        		else
        		{
        			// A new-window value of 2 opens the link in a new window; any other value
        			// opens it at the top of the window.
        			if (hyperlink.getNewWindow().getValue() == 2)
        				addAttribute(output, area, "target", "_blank");
        			else
        				addAttribute(output, area, "target", "_top");
        		}
        		addAttribute(output, area, "HREF", address);

        		String xValue = "", yValue = "", xLen = "", yLen = "";

        		// The fields must be zeroed here because computeShapeBounds accumulates into them
        		// and branches on offsetApplied.
        		minX = 0;
        		minY = 0;
        		maxX = 0;
        		maxY = 0;
        		offsetApplied = false;
        		if (shape.getXForm().getWidth().getValue() >= 0 ||
    				shape.getXForm().getHeight().getValue() >= 0 ||
    				shape.hasConnectorStyle())
        		{
                    computeShapeBounds(shape, page, useAlignment);
                    // Each value goes through Units.roundToUnits at the default image resolution
                    // and is formatted with the invariant culture, so the decimal separator does
                    // not depend on the locale.
                    xValue = DoubleConverter.format(Units.roundToUnits(minX, ImageUtils.getDefaultResolution()), CultureInfo.getInvariantCulture());
                    yValue = DoubleConverter.format(Units.roundToUnits(minY, ImageUtils.getDefaultResolution()), CultureInfo.getInvariantCulture());
                    xLen = DoubleConverter.format(Units.roundToUnits(maxX, ImageUtils.getDefaultResolution()), CultureInfo.getInvariantCulture());
                    yLen = DoubleConverter.format(Units.roundToUnits(maxY, ImageUtils.getDefaultResolution()), CultureInfo.getInvariantCulture());
        		}
        		else if (shape.getMasterShape() != null &&
	        			(shape.getMasterShape().getXForm().getWidth().getValue() >= 0 ||
                        shape.getMasterShape().getXForm().getHeight().getValue() >= 0))
                {
                    xValue = DoubleConverter.format(Units.roundToUnits(shape.getXForm().getPinX().getValue() - (shape.getMasterShape().getXForm().getWidth().getValue() / 2),
                            ImageUtils.getDefaultResolution()), CultureInfo.getInvariantCulture());
                    yValue = DoubleConverter.format(Units.roundToUnits(page.getPageSheet().getPageProps().getPageHeight().getValue() -
                        shape.getXForm().getPinY().getValue() - shape.getMasterShape().getXForm().getHeight().getValue() / 2,
                        ImageUtils.getDefaultResolution()), CultureInfo.getInvariantCulture());
                    xLen = DoubleConverter.format(Units.roundToUnits(shape.getXForm().getPinX().getValue() + (shape.getMasterShape().getXForm().getWidth().getValue() / 2),
                            ImageUtils.getDefaultResolution()), CultureInfo.getInvariantCulture());
                    yLen = DoubleConverter.format(Units.roundToUnits(page.getPageSheet().getPageProps().getPageHeight().getValue() -
                        shape.getXForm().getPinY().getValue() + shape.getMasterShape().getXForm().getHeight().getValue() / 2,
                        ImageUtils.getDefaultResolution()), CultureInfo.getInvariantCulture());
                }

	            // A rect area takes left, top, right, bottom, so xLen and yLen hold edges, not
	            // lengths. When neither branch ran, all four are empty and the result is ",,,".
	            String coords = xValue + "," + yValue + "," + xLen + "," + yLen;
	
	            // Once extra data exists, every non-null rectangle of nonzero width adds its four
	            // corners. All of them are joined into a single polygon coordinate list that ends
	            // with a comma.
	            if (shape.getExtraData() != null)
	            {
	                coords = "";
	                for (RectangleF item : shape.getExtraData())
	                {
	                	if (item != null && item.getWidth() != 0)
	                    {
	                        // the four corners of the rectangle as polygon points
	                        coords += DoubleConverter.format(Units.roundToUnits(item.getLeft(), ImageUtils.getDefaultResolution()), CultureInfo.getInvariantCulture()) + ","
	                            + DoubleConverter.format(Units.roundToUnits(item.getBottom(), ImageUtils.getDefaultResolution()), CultureInfo.getInvariantCulture()) + ","
	                            + DoubleConverter.format(Units.roundToUnits(item.getRight(), ImageUtils.getDefaultResolution()), CultureInfo.getInvariantCulture()) + ","
	                            + DoubleConverter.format(Units.roundToUnits(item.getBottom(), ImageUtils.getDefaultResolution()), CultureInfo.getInvariantCulture()) + ","
	                            + DoubleConverter.format(Units.roundToUnits(item.getRight(), ImageUtils.getDefaultResolution()), CultureInfo.getInvariantCulture()) + ","
	                            + DoubleConverter.format(Units.roundToUnits(item.getTop(), ImageUtils.getDefaultResolution()), CultureInfo.getInvariantCulture()) + ","
	                            + DoubleConverter.format(Units.roundToUnits(item.getLeft(), ImageUtils.getDefaultResolution()), CultureInfo.getInvariantCulture()) + ","
	                            + DoubleConverter.format(Units.roundToUnits(item.getTop(), ImageUtils.getDefaultResolution()), CultureInfo.getInvariantCulture()) + ",";
	                    }
	                }
	
	                addAttribute(output, area, "shape", "polygon");
	            }
	            else
	            {
	                addAttribute(output, area, "shape", "rect");
	            }

	            addAttribute(output, area, "COORDS", coords);
        	}
        }
        else if (shape.getShapes() != null)
        {
        	for (Shape item : shape.getShapes())
        	{
        		writeShapeAreas(output, parent, page, item, useAlignment);
        	}
        }
	}

	/**
	 * Visits only the page's top-level shapes; subshapes are reached through the recursion in
	 * writeShapeAreas.
	 */
	public static void writePageShapes(ElementContainer output, XmlNode parent, Page page, boolean useAlignment) throws Exception
	{
        for (Shape shape : page.getShapes())
        {
        	writeShapeAreas(output, parent, page, shape, useAlignment);
        }
	}

    /**
     * Writes one list item per path, each opening in the frmDrawing iframe. Link text is set only
     * when loadedPageNames is non-empty, and it must then hold an entry for every path.
     */
    public static ElementContainer buildLinkListPage(String fileName, String[] absolutePaths, String[] loadedPageNames)
    {
        ElementContainer output = new ElementContainer();
        
        XmlNode html = addElement(output, null, "html");
        XmlNode head = addElement(output, html, "head");

        XmlNode title = addElement(output, head, "title");
        title.setValue(fileName);

        XmlNode meta = addElement(output, head, "meta");
        addAttribute(output, meta, "http-equiv", "Content-Type");
        addAttribute(output, meta, "content", "text/html; charset=UTF-8");

        XmlNode style = addElement(output, head, "style");
        addAttribute(output, style, "type", "text/css");
        style.setValue(".h3_style {text-align:center}");

        XmlNode h_3 = addElement(output, html, "h3");
        h_3.setValue(fileName);
        addAttribute(output, h_3, "class", "h3_style");

        XmlNode list = addElement(output, html, "ul");
        for (int i = 0; i < absolutePaths.length; i++)
        {
        	XmlNode listItem = addElement(output, list, "li");
        	XmlNode item = addElement(output, listItem, "a");
        	addAttribute(output, item, "href", absolutePaths[i]);
        	addAttribute(output, item, "target", "frmDrawing");
        	if (loadedPageNames.length > 0)
        		item.setValue(loadedPageNames[i]);
        }

        return output;
    }

    /**
     * Frame sizes are derived from the drawing size. For example, width 800 and height 600 give a
     * 1100px by 650px table (adding 250 for the toolbar and a 50 margin) and 650px-high frames.
     */
    public static ElementContainer buildFramesetPage(String axISrcFileName, String importFileName,
    	String exportFileName, int width, int height, HTMLSaveOptions saveOptions, String[] absolutePaths, String[] loadedPageNames)
    {
    	int toolBarPixelsWidth = 250;

    	ElementContainer output = new ElementContainer();
        XmlNode html = addElement(output, null, "html");

        XmlNode head = addElement(output, html, "head");
        XmlNode title = addElement(output, head, "title");
        title.setValue(axISrcFileName);
        XmlNode meta = addElement(output, head, "meta");
        addAttribute(output, meta, "http-equiv", "Content-Type");
        addAttribute(output, meta, "content", "text/html; charset=UTF-8");

        XmlNode style = addElement(output, head, "style");
        addAttribute(output, style, "type", "text/css");

        String frameStyle = 
        	"table.table_style {width: " + IntConverter.format(width + toolBarPixelsWidth + 50) + 
        	"px;height: " + IntConverter.format(height + 50) + 
        	"px} ";

        frameStyle += ".table_style tr {height: 100%} ";
        frameStyle += ".td_toolbar_style {width: " + IntConverter.format(toolBarPixelsWidth) + "px} ";
        frameStyle += ".frame_style {width: 100%;height: " + IntConverter.format(height + 50) + 
        "px} ";
        frameStyle += "html, body {height: 100%}";

        style.setValue(frameStyle);

        XmlNode body = addElement(output, html, "body");

        XmlNode table = addElement(output, body, "table");
        addAttribute(output, table, "id", "tabToc");
        addAttribute(output, table, "id", "tabToc");
        addAttribute(output, table, "class", "table_style");

        XmlNode row = addElement(output, table, "tr");
        // The toolbar iframe is present only when the save options ask for it. The drawing iframe
        // is always written and named frmDrawing, which is the target of the page links.
        if (saveOptions.getSaveToolBar())
        {
            XmlNode col = addElement(output, row, "td");
            addAttribute(output, col, "class", "td_toolbar_style");
            XmlNode producerImg = addElement(output, col, "iframe");
            addAttribute(output, producerImg, "src", importFileName);
            addAttribute(output, producerImg, "name", "frmToolbar");
            addAttribute(output, producerImg, "id", "frmToolbar");
            addAttribute(output, producerImg, "class", "frame_style");
            producerImg.setValue("");
        }

        XmlNode col1 = addElement(output, row, "td");
        XmlNode producerImg1 = addElement(output, col1, "iframe");
        addAttribute(output, producerImg1, "src", exportFileName);
        addAttribute(output, producerImg1, "name", "frmDrawing");
        addAttribute(output, producerImg1, "id", "frmDrawing");
        addAttribute(output, producerImg1, "class", "frame_style");
        producerImg1.setValue("");

        // The same page link list as buildLinkListPage, appended to the html element after the
        // body.
        XmlNode list = addElement(output, html, "ul");
        for (int i = 0; i < absolutePaths.length; i++)
        {
        	XmlNode listItem = addElement(output, list, "li");
        	XmlNode item = addElement(output, listItem, "a");
        	addAttribute(output, item, "href", absolutePaths[i]);
        	addAttribute(output, item, "target", "frmDrawing");
        	if (loadedPageNames.length > 0)
        		item.setValue(loadedPageNames[i]);
        }

        return output;
    }

    /**
     * Writes the doctype to the saving model through a new writer, without adding a byte order
     * mark.
     */
    public static void writeDoctype(DiagramModel savingModel) throws Exception
    {
        StreamWriter writer = new StreamWriter(savingModel);
        writeRaw(writer, "<!DOCTYPE html>");
    }

    /**
     * The file is created with the UTF-8 byte order mark and closed before the doctype is written through a
     * second writer, so the doctype follows the mark.
     */
    public static void saveHtmlFile(String filePath) throws Exception
    {
        FileStream stream = FileHelper.create(filePath);
        try{
            // the UTF-8 byte order mark, so the page is read as UTF-8
            stream.write(new byte[] { (byte) 0xEF, (byte) 0xBB, (byte) 0xBF }, 0, 3);
        }finally{
            if (stream != null) stream.close();
        }
        writeTextFile(filePath, "<!DOCTYPE html>");
    }

    public static void writeTextFile(String filePath, String text) throws Exception
    {
        // The second argument opens the file for appending, so the text lands after content
        // already written, such as the byte order mark from saveHtmlFile.
        StreamWriter writer = new StreamWriter(filePath, true);
        try {
            writer.write(text);
        }finally {
            if (writer != null) writer.close();
        }
    }

    /**
     * The writer is disposed right after the single write, so each call uses its own writer over
     * the model.
     */
    public static void writeToStream(DiagramModel savingModel, String str) throws Exception
    {
        StreamWriter writer = new StreamWriter(savingModel);
        writer.write(str);
        writer.dispose(true);
    }

    public static void writeRaw(StreamWriter writer, String text) throws Exception
    {
        writer.write(text);
    }
    
    /**
     * A null parent makes the element a top-level child of the container. The element is returned
     * so callers can nest further elements under it.
     */
    private static XmlNode addElement(ElementContainer output, XmlNode parent, String name)
    {
		XmlNode element = output.createElementByType(1, name, "");
		if (parent == null) output.appendChild(element);
		else parent.appendChild(element);
		return element;
    }
    
	/**
	 * Each call creates a new named value node and adds it to the element's attribute collection.
	 */
	private static void addAttribute(ElementContainer output, XmlNode parent, String name, String value)
	{
		TextValueNode tmpXmlCol = output.createColumn(name);
		tmpXmlCol.setValue(value);
		parent.getAttributes().add(tmpXmlCol);
	}
	
}
