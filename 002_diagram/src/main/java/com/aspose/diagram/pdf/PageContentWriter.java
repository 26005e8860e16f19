/*
 * Builds one PDF page: it collects drawing operators in a ContentStream and later writes the page
 * dictionary that points to it. The constructor wires a path writer, a text writer and a
 * GraphicsWriter to that same stream, and flips the y axis so later coordinates run down from the
 * top edge. Most drawing calls first end any open text object, then wrap their output in a saved
 * graphics state so transforms and clips stay local. Marked-content and link calls also add
 * entries to the shared structure tree, parent tree and annotation list, which writeTo emits with
 * the page.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.text.StringUtils;
import com.aspose.diagram.collections.CollectionUtils;
import com.aspose.diagram.graphics.RectangleF;

import java.util.ArrayList;

public class PageContentWriter extends FontElement
{
    /**
     * Last marked-content id issued on this page; -1 means none yet, so the first id handed out is
     * 0.
     */
    private int markedContentId = -1;
    private final float pageWidth;
    private final float pageHeight;
    private final ContentStream contentStream;
    private final PathCommandWriter pathStream;
    private final TextRunWriter textStream;
    private final GraphicsWriter imageStream;
    /**
     * Created on the first link, and written as /Annots only when non-null.
     */
    private PdfArray annotations;
    /**
     * Parent-tree key for this page's marked content, allocated on first use. The parent-tree
     * entry at this index is the list that collects the page's MCID owners.
     */
    private int structParentKey = -1;
    
    public PageContentWriter(RenderContext renderContext, float pageWidth, float pageHeight) throws Exception
    {
         super(renderContext);
         this.pageWidth = pageWidth;
         this.pageHeight = pageHeight;
         contentStream = new ContentStream(context);
         pathStream = new PathCommandWriter(contentStream);
         textStream = new TextRunWriter(context, contentStream);
         imageStream = new GraphicsWriter(context, context.getPalette(), contentStream);
         // State is reset before the matrix (1, 0, 0, -1, 0, pageHeight) is applied, which maps y
         // to pageHeight - y; on an 800-high page, y 0 lands on the top edge.
         context.getResources().resetState();
         context.getResources().drawImage(new AffineMatrix(1.0F, 0.0F, 0.0F, -1.0F, 0.0F, this.pageHeight), contentStream);
    }
    
    public void flushText() throws Exception
    {
        textStream.endText();
    }
    
    /**
     * Ends any open text object before writing the marker. Role 3 opens a watermark artifact, role
     * 2 a plain artifact, and any other nonzero role a /P marker with the next MCID; role 0 or a
     * null element writes no marker. The clip is begun after the marker, so endMarkedContent can
     * restore the state before it writes EMC.
     */
    public void beginMarkedContent(ShapeContent content) throws Exception
    {
        textStream.endText();
        PageElement element = content.getTextStyle();
        if (element != null && element.getRole() != 0)
        {
            if (element.getRole() == 3)
            {
                contentStream.writeString("/Artifact <</Subtype /Watermark /Type /Pagination>> BDC");
            }
            else if (element.getRole() == 2)
            {
                contentStream.writeString("/Artifact BMC");
            }
            else
            {
                contentStream.writeString("/P <</MCID " + nextMarkedContentId() + ">> BDC");
            }
        }
        
        beginClip(content, false);
    }
    
    /**
     * Groups structure elements by page under the first root. The last child is reused when it has
     * the same page index; otherwise a new entry named with the 1-based page number is appended,
     * e.g. index 0 gives "/Page1". Only the last child is compared, so returning to an earlier
     * page index appends another entry.
     */
    private StructElement getPageElement(PageElement element)
    {
        StructElement root = (StructElement) context.getStructTree().getRoots().get(0);
        if (root.getChildren().size() > 0)
        {
            int lastIndex = root.getChildren().size() - 1;
            IndexedEntry lastPage = (IndexedEntry) root.getChildren().get(lastIndex);
            if (lastPage.getIndex() == element.getPageIndex())
            {
                return lastPage;
            }
        }
        
        IndexedEntry page = new IndexedEntry(context, "/Page" + (element.getPageIndex() + 1), element.getPageIndex());
        root.addChild(page);
        return page;
    }
    
    /**
     * Roles 3, 6 and 7 all map to /Span; 0 and values above 8 throw.
     */
    private static String getRoleName(int role)
    {
        switch (role)
        {
            case 1:
                return "/P";
            case 2:
                return "/Artifact";
            case 3:
            case 6:
            case 7:
                return "/Span";
            case 4:
                return "/Shape";
            case 5:
                return "/Figure";
            case 8:
                return "/Page";
            default:
                throw new IllegalArgumentException("Invalid page element role type");
        }
    }
    
    /**
     * Undoes beginMarkedContent in reverse order: the clip state is restored first, then EMC
     * closes the marker. Artifact roles 2 and 3 get only EMC; any other nonzero role adds a
     * structure element under the page entry from getPageElement.
     */
    public void endMarkedContent(ShapeContent content) throws Exception
    {
        endClip(content, false);
        LinkAnnotation link = null;
        // The link is added before the role check, so it exists even when no marker is written.
        if (content.getGeometry() != null)
        {
            link = addLink(content.getGeometry());
        }
        
        PageElement element = content.getTextStyle();
        if (element != null && element.getRole() != 0)
        {
            contentStream.writeString("EMC");
            if (element.getRole() != 3 && element.getRole() != 2)
            {
                StructElement pageElement = getPageElement(element);
                // With a link, the tree is a role element, then a /Link holding an object
                // reference to the annotation, then a /Span carrying the MCID; without a link, the
                // role element carries the MCID directly.
                if (link != null)
                {
                    StructElement roleElement = new StructElement(context, getRoleName(element.getRole()));
                    roleElement.setParent(getReference());
                    roleElement.setTitle(element.getTitle());
                    pageElement.addChild(roleElement);
                    StructElement linkElement = new StructElement(context, "/Link");
                    linkElement.setParent(getReference());
                    roleElement.addChild(linkElement);
                    PdfObjectRef objectRef = new PdfObjectRef(context);
                    objectRef.setObject(link.getReference());
                    objectRef.setPage(getReference());
                    linkElement.addChild(objectRef);
                    // The annotation's StructParent is assigned only if it is not set yet, with a
                    // parent-tree entry that points at the /Link element.
                    if (link.getStructParent() < 0)
                    {
                        link.setStructParent(context.getStructTree().nextId());
                        CollectionUtils.addAndGetIndex(context.getStructTree().getParentTree(), linkElement.getReference());
                    }
                    
                    StructElement span = new StructElement(context, "/Span");
                    span.setParent(getReference());
                    span.setMarkedContentId(markedContentId);
                    linkElement.addChild(span);
                    // The list is later fetched with get(structParentKey), which relies on nextId
                    // matching the index at which the list was appended.
                    if (structParentKey < 0)
                    {
                        structParentKey = context.getStructTree().nextId();
                        CollectionUtils.addAndGetIndex(context.getStructTree().getParentTree(), (Object) new ArrayList());
                    }
                    
                    CollectionUtils.addAndGetIndex((ArrayList) context.getStructTree().getParentTree().get(structParentKey), span.getReference());
                }
                else
                {
                    StructElement roleElement = new StructElement(context, getRoleName(element.getRole()));
                    roleElement.setParent(getReference());
                    roleElement.setTitle(element.getTitle());
                    roleElement.setMarkedContentId(markedContentId);
                    pageElement.addChild(roleElement);
                    if (structParentKey < 0)
                    {
                        structParentKey = context.getStructTree().nextId();
                        CollectionUtils.addAndGetIndex(context.getStructTree().getParentTree(), (Object) new ArrayList());
                    }
                    
                    CollectionUtils.addAndGetIndex((ArrayList) context.getStructTree().getParentTree().get(structParentKey), roleElement.getReference());
                }
                
            }
        }
    }
    
    /**
     * Text gets its own clip state, and a link on the text is registered after the run is written.
     */
    public void writeText(TextShape text) throws Exception
    {
        beginClip(text, false);
        textStream.writeTextRun(text);
        if (text.getHandler() != null)
        {
            addLink(text.getHandler());
        }
        
        endClip(text, false);
    }
    
    /**
     * Opens a shape: ends text, opens a state (forced when the shape has geometry), sets the fill
     * color if the brush is visible and the stroke settings if the pen has nonzero width.
     * writeShapeOutline must later be called with the same shape to paint and close that state.
     */
    public void writeShape(GeometryList shape) throws Exception
    {
        textStream.endText();
        beginClip(shape, ShapeChecks.hasGeometry(shape));
        if (hasVisibleFill(shape))
        {
            imageStream.writeFill(shape.getBrush(), false);
        }
        
        if (shape.getPen() != null && shape.getPen().getWidth() != 0.0F)
        {
            imageStream.writeStroke(shape.getPen());
        }
        
    }
    
    public void writeShapeOutline(GeometryList shape) throws Exception
    {
        // The paint operator is written before the state is restored, so it uses the colors and
        // line settings set by writeShape.
        contentStream.writeString(buildPaintOperator(shape));
        endClip(shape, ShapeChecks.hasGeometry(shape));
    }
    
    /**
     * A null brush never fills. With the skip-transparent option, a solid brush of alpha 0 also
     * counts as no fill.
     */
    private boolean hasVisibleFill(GeometryList shape)
    {
        if (shape.getBrush() == null)
        {
            return false;
        }
        else if (context.getOptions().isSkipTransparentFill() && shape.getBrush() instanceof PolyFillModeRecord && ((PolyFillModeRecord) shape.getBrush()).getMode().getAlpha() == 0)
        {
            return false;
        }
        else
        {
            return true;
        }
    }
    
    /**
     * Picks the path-painting operator: fill and pen give b when closed or B otherwise, fill alone
     * gives f, and pen alone gives s when closed or S otherwise. Fill mode 0 adds * for even-odd
     * filling. With neither fill nor pen, the string is empty.
     */
    private String buildPaintOperator(GeometryList shape)
    {
        StringBuilder builder = new StringBuilder();
        boolean fill = hasVisibleFill(shape);
        if (fill && shape.getPen() != null)
        {
            builder.append(shape.isClosed() ? "b" : "B");
            if (shape.getFillMode() == 0)
            {
                builder.append("*");
            }
        }
        else if (fill)
        {
            builder.append("f");
            if (shape.getFillMode() == 0)
            {
                builder.append("*");
            }
        }
        else if (shape.getPen() != null)
        {
            builder.append(shape.isClosed() ? "s" : "S");
        }
        
        return StringUtils.toText(builder);
    }
    
    /**
     * Path building is delegated to pathStream, which writes into the same content stream as the
     * shape's colors and clip.
     */
    public void writePathSegment(PathContent path) throws Exception
    {
        pathStream.visitPath(path);
    }
    
    public void writePathClose(PathContent path) throws Exception
    {
        pathStream.endPath(path);
    }
    
    public void writeCurve(PolyPath path) throws Exception
    {
        pathStream.visitPolyPath(path);
    }
    
    public void writeClip(BezierPath path) throws Exception
    {
        pathStream.visitBezier(path);
    }
    
    /**
     * Ends text and crops the bounds by the owner's margins when they are not empty. It then
     * passes flipVertical true, so the image's own flip offsets the page-wide y flip set in the
     * constructor.
     */
    public void writeImage(ImageShape image) throws Exception
    {
        textStream.endText();
        RectangleF bounds = image.getBounds();
        if (!PageMargins.isEmpty(image.getOwner()))
        {
            bounds = image.getOwner().cropRectangle(bounds);
        }
        
        imageStream.writeImage(image.getData(), image.getOwner(), new RectangleF(bounds.getX(), bounds.getY(), bounds.getWidth(), bounds.getHeight()), image.getState(), true);
        if (image.getCache() != null)
        {
            addLink(image.getCache());
        }
    }
    
    /**
     * The page dictionary object is written before the content stream object it refers to.
     */
    @Override
    public void writeTo(PdfFileWriter writer) throws Exception
    {
        this.writePageDictionary(writer);
        contentStream.writeTo(writer);
    }
    
    private void writePageDictionary(PdfFileWriter writer) throws Exception
    {
        writer.beginObject(this);
        writer.beginDictionary();
        writer.writeEntry("/Type", "/Page");
        writer.writeEntry("/Parent", context.getPageTree().getReference());
        writer.writeEntry("/Contents", contentStream.getReference());
        writer.writeEntry("/MediaBox", new RectangleF(0.0F, 0.0F, pageWidth, pageHeight));
        // The transparency group entry is written only when patterns are disabled.
        if (!context.isPatternEnabled())
        {
            writer.writeEntry("/Group", "<</Type/Group/S/Transparency/CS/DeviceRGB>>");
        }
        
        // /StructParents is written only for tagged output, and only if marked content allocated a
        // key.
        if (context.getOptions().isTagged() && structParentKey >= 0)
        {
            writer.writeEntry("/StructParents", structParentKey);
        }
        
        if (annotations != null)
        {
            writer.writeKey("/Annots");
            annotations.writeTo(writer);
        }

        writer.endDictionary();
        writer.endObject();
    }
    
    /**
     * Opens a state only when forced or when the element has a fill or line. If hasFill holds, the
     * value from getLineStyle is applied through drawImage. If hasLine holds, getFillStyle is
     * painted as a path and made the clip with W n, which sets the clip without painting.
     */
    private void beginClip(GraphicElement element, boolean force) throws Exception
    {
        if (force || ShapeChecks.hasFillOrLine(element))
        {
            textStream.endText();
            context.getResources().saveState(contentStream);
            if (ShapeChecks.hasFill(element))
            {
                context.getResources().drawImage(element.getLineStyle(), contentStream);
            }
            
            if (ShapeChecks.hasLine(element))
            {
                PathCommandWriter clipWriter = new PathCommandWriter(contentStream);
                element.getFillStyle().paint(clipWriter);
                contentStream.writeString("W n");
            }
            
        }
    }
    
    /**
     * Restores the state opened by beginClip for the same element. Text is ended first because a
     * restore cannot sit inside a text object.
     */
    private void endClip(GraphicElement element, boolean force) throws Exception
    {
        if (force || ShapeChecks.hasFillOrLine(element))
        {
            textStream.endText();
            context.getResources().restoreState(contentStream);
        }
    }
    
    /**
     * A geometry with a pen or brush gets its own graphics state, so its colors, line settings
     * and transform do not leak to what follows; the transform, when set, is applied with cm.
     */
    private void beginClip(GeometryList shape, boolean force) throws Exception
    {
        if (force || shape.getTransform() != null)
        {
            textStream.endText();
            context.getResources().saveState(contentStream);
            if (shape.getTransform() != null)
            {
                context.getResources().drawImage(shape.getTransform(), contentStream);
            }
        }
    }

    /**
     * Must get the same geometry and force flag as beginClip so pushes and pops stay balanced
     */
    private void endClip(GeometryList shape, boolean force) throws Exception
    {
        if (force || shape.getTransform() != null)
        {
            textStream.endText();
            context.getResources().restoreState(contentStream);
        }
    }

    /**
     * Creates a link annotation over the hyperlink source, mapped through the current transform.
     * It lists the annotation in /Annots and registers it in the styles with its target mapped to
     * its index. The annotation is returned so endMarkedContent can tie it into the structure
     * tree.
     */
    public LinkAnnotation addLink(HyperlinkEntry hyperlink)
    {
        LinkAnnotation annotation = new LinkAnnotation(context, context.getResources().transformBounds(hyperlink.getSource()), hyperlink.getTarget(), hyperlink.isLocal());
        CollectionUtils.addAndGetIndex(this.getAnnotationList(), annotation.getReference());
        context.getStyles().add(annotation);
        context.getStyles().put(hyperlink.getTarget(), annotation.getIndex());
        return annotation;
    }
    
    public float getPageHeight()
    {
        return pageHeight;
    }
    
    private PdfArray getAnnotationList()
    {
        if (annotations == null)
        {
            annotations = new PdfArray();
        }
        
        return annotations;
    }

    /**
     * Pre-increments, so ids on each page run 0, 1, 2; endMarkedContent tags with the latest id.
     */
    public int nextMarkedContentId() {
        return ++markedContentId;
    }
}
