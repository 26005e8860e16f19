/*
 * Exports a Diagram to PDF, raster images, TIFF, XPS, XAML, plain text, SVG and frame-based HTML,
 * each through its own static entry point. A typical call checks the requested start page, creates
 * a DiagramPageRenderer, turns each selected page into a PageCanvas, draws headers and footers
 * onto it and passes it to a format-specific writer. The canvas usually comes from renderPage,
 * which resolves page-size formulas and expands the page to its shapes only while rendering.
 * Raster outputs go through renderBitmap, which sizes and paints a RasterImage that the caller
 * saves and then releases in a finally block. The HTML routines first write per-page image and
 * page files into a "_files" folder, then a toolbar page and a frameset page that link those files
 * in the same order.
 */
package com.aspose.diagram;

import com.aspose.diagram.CharRepeater;
import com.aspose.diagram.codec.IntFormatter;
import com.aspose.diagram.collections.CollectionUtils;
import com.aspose.diagram.graphics.PointF;
import com.aspose.diagram.graphics.RasterImage;
import com.aspose.diagram.graphics.RectangleInt;
import com.aspose.diagram.graphics.RenderContext;
import com.aspose.diagram.graphics.SolidBrushes;
import com.aspose.diagram.graphics.DeviceTarget;
import com.aspose.diagram.runtime.system.io.ByteArrayStream;
import com.aspose.diagram.runtime.system.io.DiagramModel;
import com.aspose.diagram.runtime.system.io.DirectoryHelper;
import com.aspose.diagram.platform.system.io.FontNameMapper;
import com.aspose.diagram.runtime.system.io.FileStream;
import com.aspose.diagram.runtime.system.io.StreamWriter;
import com.aspose.diagram.pdf.ContentWriterVisitor;
import com.aspose.diagram.pdf.DocumentInfo;
import com.aspose.diagram.pdf.DocumentWriterAdapter;
import com.aspose.diagram.pdf.FlagState;
import com.aspose.diagram.pdf.FontEntry;
import com.aspose.diagram.pdf.GraphicsRenderer;
import com.aspose.diagram.pdf.ImageUtils;
import com.aspose.diagram.pdf.PageCanvas;
import com.aspose.diagram.pdf.Painter;
import com.aspose.diagram.pdf.PathRenderer;
import com.aspose.diagram.pdf.DrawContext;
import com.aspose.diagram.pdf.XyzDestination;
import com.aspose.diagram.pdf.PdfDocumentSettings;
import com.aspose.diagram.pdf.PdfNamedDestination;
import com.aspose.diagram.pdf.SvgExporter;
import com.aspose.diagram.pdf.TextExporter;
import com.aspose.diagram.pdf.Units;
import com.aspose.diagram.graphics.PdfCanvas;
import com.aspose.diagram.graphics.PdfPageBuilder;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.ArrayList;

/**
 * Holds no fields, so each routine works only on its arguments and on the objects it creates
 * locally.
 */
class DiagramExporter {

    /**
     * Saves the diagram as PDF to the given stream.
     * 
     * 
     * @param stream
     *            The stream.
     * @param pdfOptions
     *            The options.
     * @param diagram
     *            Diagram instance.
     */
    public static void savePdf(DiagramModel stream, PdfSaveOptions pdfOptions, Diagram diagram) throws Exception {
        // An empty page collection is rejected before any buffer or renderer is created.
        if (diagram.getPages().getCount() == 0) {
            ExceptionThrower.throwDiagramError("There's no page in this document");
        }

        // The start index is compared with the page count, so an index equal to the count is out
        // of range; with 3 pages, index 3 fails and index 2 passes.
        if (pdfOptions.getPageIndex() >= diagram.getPages().getCount()) {
            ExceptionThrower.throwDiagramError("The page Number " + pdfOptions.getPageIndex() + " is out of range");
        }

        // The whole PDF is built in this in-memory buffer and copied to the caller's stream only
        // after flushing, so a failure while rendering leaves the target stream without partial
        // PDF output.
        ByteArrayStream tempStream = new ByteArrayStream();
        try {
            DiagramPageRenderer pageRenderer = new DiagramPageRenderer(diagram, pdfOptions);

            // The settings carry encryption, compliance, compression and document properties, and
            // must exist before the content writer is constructed because the writer takes them in
            // its constructor.
            PdfDocumentSettings pdfExportOptions = buildPdfOptions(pdfOptions, diagram);


            ContentWriterVisitor contentWriter = new ContentWriterVisitor(tempStream, pdfExportOptions);

            // The loop stops at whichever comes first, the end of the document or the requested
            // page count; with 4 pages, start index 1 and page count 5, it visits pages 1, 2 and
            // 3.
            for (int display = 0; display + pdfOptions.getPageIndex() < diagram.getPages().getCount() && display < pdfOptions.getPageCount(); display++) {
                Page page = diagram.getPages().get(display + pdfOptions.getPageIndex());
                // skip hidden pages and background pages by the options
                if (!pdfOptions.getExportHiddenPage() && page.getPageSheet().getPageProps().getUIVisibility().getValue() == 2 ||
                        page.getBackground() == 2 && pdfOptions.getSaveForegroundPagesOnly()) {
                    // Because && binds tighter than ||, a page is skipped when it is hidden
                    // (visibility value 2) and hidden pages are not exported, or when its
                    // background value is 2 and only foreground pages are wanted.
                    continue;
                }

                // The header and footer are drawn onto the same canvas after the page content, and
                // the canvas is given to the writer only afterwards, so they appear on top in the
                // PDF page.
                PageCanvas painter = renderPage(pageRenderer, page);
                pageRenderer.renderHeaderFooter(painter);
                contentWriter.accept(painter);
            }

            // Destinations and bookmarks are added after every page has been accepted, because
            // both refer to page indexes already recorded in the writer's document context.
            addPageDestinations(contentWriter, diagram);
            addBookmarks(contentWriter, pdfOptions);

            // Flushing finishes the PDF in the buffer; reading the bytes before this would copy an
            // incomplete file.
            contentWriter.flush();

            // Copies the complete buffer, from offset 0 to its full length, to the caller's
            // stream, which is not closed here.
            stream.write(tempStream.toByteArray(), 0, tempStream.toByteArray().length);

        } finally {
            // The buffer is closed on success and on any exception thrown after it was created.
            if (tempStream != null) {
                tempStream.close();
            }
        }
    }

    /**
     * With no bookmark tree nothing is added to the outlines; otherwise the root entry is
     * processed at level 0.
     */
    private static void addBookmarks(ContentWriterVisitor contentWriter, PdfSaveOptions exportOptions) {
        if (exportOptions.getBookmark() == null)
            return;

        addBookmarkEntry(contentWriter, exportOptions.getBookmark(), 0);

    }

    /**
     * Walks the bookmark tree depth-first. An entry with text and a target adds an outline at the
     * current level, and its children go one level deeper. An entry without text adds nothing and
     * first lowers the level, so its children stay at the parent's level: a text-less root at 0
     * gives its children level 0. An entry with text but no target returns at once and drops its
     * whole subtree. An entry with a destination name adds no outline, but its children are still
     * visited.
     */
    private static void addBookmarkEntry(ContentWriterVisitor contentWriter, PdfBookmarkEntry entry, int level) {
        if (entry == null) {
            return;
        }
        if (entry.getText() != null && entry.getText().length() != 0) {
            if (!entry.hasTarget())
                return;
            // The draw context gives access both to the outline collection and to the document
            // whose context the destination needs.
            DrawContext target = contentWriter.getContext();
            // The destination points at the entry's page index and location within the document
            // being written.
            XyzDestination dest = new XyzDestination(entry.pageIndex, entry.location, target.getDocument().getContext());
            if (entry.getDestinationName() == null || entry.getDestinationName().length() == 0)
                target.getOutlines().addOutline(entry.getText(), level, dest, entry.isOpen());
        } else {
            level--;
        }

        if (entry.getSubEntry() != null && entry.getSubEntry().size() > 0) {
            level++;
            for (int i = 0; i < entry.getSubEntry().size(); i++) {
                addBookmarkEntry(contentWriter, (PdfBookmarkEntry) entry.getSubEntry().get(i), level);
            }
        }
    }

    /**
     * Links named destinations to pages. For each destination, the part after the first "_" is
     * compared with each page's name and universal name. On a match the page index is recorded,
     * and the first matching page receives an XYZ destination at the page origin. Later matches
     * leave the stored destination unchanged because of the null check on the map.
     */
    private static void addPageDestinations(ContentWriterVisitor contentWriter, Diagram diagram) {
        DrawContext context = contentWriter.getContext();
        for (int i = 0; i < context.getDestinations().entries.size(); i++) {
            PdfNamedDestination destination = (PdfNamedDestination) context.getDestinations().entries.get(i);
            for (int idx = 0; idx < diagram.getPages().getCount(); idx++) {
                // the part after the first '_' is the page name
                String[] namedDest = destination.getName().split("_");
                if (namedDest.length > 1) {
                    String nName = namedDest[1];
                    Page page = diagram.getPages().get(idx);
                    // A page is also passed over when its index is not below the number of page
                    // indexes already recorded by the document, so only pages within that recorded
                    // range get destinations.
                    if (destination.getName().length() <= 1
                            || (!nName.equals(page.getName()) && !nName.equals(page.getNameU()))
                            || context.getDocument().getPageIndexes().getCount() <= page.getIndex()) {
                        continue;
                    }
                    context.getDocument().getPageIndexes().add(page.getIndex());
                    if (context.getDestinations().destinationMap.get(destination.getName()) == null) {
                        // The origin (0, 0) is mapped through the document's coordinate transform,
                        // so the link opens at the top-left of the page as the writer sees it.
                        XyzDestination dest = new XyzDestination(page.getIndex(), context.getDocument().getCoordinates().transform(new PointF(0f, 0f)), context.getDocument().getContext());
                        context.getDestinations().destinationMap.put(destination.getName(), dest);
                    }
                }
            }
        }

    }

    /**
     * Renders an image of the given bounds and returns its bytes.
     * 
     * @param extents
     *            bounds of the image
     * @param pageWidth
     *            first size passed to the builder
     * @param pageHeight
     *            second size passed to the builder
     * @return the rendered bytes
     */
    public static byte[] renderThumbnail(Rectangle extents, Dimension pageWidth, Dimension pageHeight) throws Exception {
        // The builder receives the bounds and the two sizes as given, then the same bit depth,
        // orientation, compression, margin and scale values that the vector branch of saveImage
        // uses.
        PdfPageBuilder builder = new PdfPageBuilder(extents, pageWidth, pageHeight);
        builder.setBitDepth(24);
        builder.setOrientation(1);
        builder.setCompression(13);
        builder.setMargin(1);
        builder.setScale(3);

        // The returned canvas is not drawn on; build() is called before writeTo, the same order
        // saveImage follows.
        builder.build();
        ByteArrayStream result = new ByteArrayStream();
        builder.writeTo(result);
        // The stream is rewound before its bytes are taken, and the caller gets the complete
        // written output as a new array.
        result.seek(0);
        return result.toByteArray();
    }

    /**
     * Saves rendering to an image stream
     * 
     * @param stream
     *            The stream
     * @param options
     *            The options.
     * @param diagram
     *            Diagram instance.
     */
    public static void saveImage(DiagramModel stream, ImageSaveOptions options, Diagram diagram) throws Exception {

        // Only the start page is checked; the page count option is ignored here, because every
        // format except TIFF exports just this one page.
        if (options.getPageIndex() >= diagram.getPages().getCount()) {
            ExceptionThrower.throwDiagramError(ErrorMessages.formatMessage("pageoutofrangeerr", IntFormatter.format(options.getPageIndex())));
        }

        Page page = diagram.getPages().get(options.getPageIndex());

        // skip hidden page by options
        if (!options.getExportHiddenPage() && page.getPageSheet().getPageProps().getUIVisibility().getValue() == 2) {
            return;
        }

        // Save format 3 goes to the TIFF writer before a renderer is created here, because
        // saveTiff builds its own renderer and canvas.
        if (options.getSaveFormat() == 3) {
            saveTiff(stream, options, diagram);
            return;
        }

        DiagramPageRenderer pageRenderer = new DiagramPageRenderer(diagram, options);

        PageCanvas painter = renderPage(pageRenderer, page);
        // Only a canvas that is zero in both directions is treated as empty and produces no
        // output; a page that is zero in only one direction still goes to the bitmap step.
        if (painter.getWidthPoints() == 0 && painter.getHeightPoints() == 0) {
            return;
        }

        pageRenderer.renderHeaderFooter(painter);

        // The bitmap is always painted, even for format 6, which re-renders the canvas into a
        // separate builder; the finally block below releases it on every path.
        RasterImage frame = renderBitmap(painter, options);

        try {
            // Each channel is multiplied by twice the brightness and clamped to 0..255, so
            // brightness 0.5 leaves the image unchanged. With red 200, brightness 0.75 gives 300,
            // clamped to 255, and brightness 0.25 gives 100. The & 0xff mask reads the channel as
            // an unsigned value before scaling.
            if (options.isBrightnessEnabled()) {
                float brightness = options.getImageBrightness();
                for (int rows = 0; rows < frame.getHeight(); rows++) {
                    for (int cols = 0; cols < frame.getWidth(); cols++) {
                        Color px = frame.getPixel(rows, cols);
                        int r = (int) ((px.getR() & 0xff) * brightness * 2);
                        r = r < 0 ? 0 : r;
                        r = r > 255 ? 255 : r;
                        int g = (int) ((px.getG() & 0xff) * brightness * 2);
                        g = g < 0 ? 0 : g;
                        g = g > 255 ? 255 : g;
                        int b = (int) ((px.getB() & 0xff) * brightness * 2);
                        b = b < 0 ? 0 : b;
                        b = b > 255 ? 255 : b;
                        frame.setPixel(rows, cols, Color.fromArgb(r, g, b));
                    }
                }
            }

            // Format 7 writes JPEG with the configured quality, format 6 produces the builder
            // output below, and any other format is written by the bitmap itself in the options'
            // image format.
            if (options.getSaveFormat() == 7) {
                ImageUtils.writeJpeg(frame, stream, options.getJpegQuality());
            } else if (options.getSaveFormat() == 6) {
                try {
                    int[] outputSize = { 1, 1 };
                    // The output size is the canvas size in points converted to pixels and
                    // truncated to whole pixels.
                    outputSize[0] = (int) Units.pointsToPixels(painter.getWidthPoints());
                    outputSize[1] = (int) Units.pointsToPixels(painter.getHeightPoints());
                    new RectangleInt(0, 0, outputSize[0], outputSize[1]);
                    // Fixed device and physical sizes are passed to the builder, so this output
                    // does not depend on the screen or printer in use.
                    Dimension deviceSize = new Dimension(1024, 768);
                    Dimension physicalSize = new Dimension(271, 203);
                    Rectangle bounds = new Rectangle(0, 0, outputSize[0], outputSize[1]);
                    PdfPageBuilder builder = new PdfPageBuilder(bounds, deviceSize, physicalSize);
                    builder.setBitDepth(24);
                    builder.setOrientation(1);
                    builder.setCompression(13);
                    builder.setMargin(1);
                    builder.setScale(3);
                    PdfCanvas canvas = builder.build();
                    if (page == null) {
                        throw new Exception("ArgumentNull node");
                    }
                    // The page canvas is drawn into the builder's canvas as vectors rather than
                    // copied from the bitmap; the builder then serializes to the stream, which is
                    // rewound to its start for the caller.
                    new GraphicsRenderer().renderPage(painter, canvas, options);
                    builder.writeTo(stream);
                    stream.seek(0);
                } catch (Exception e) {
                    throw e;
                }
            } else {
                frame.save(stream, options.getImageFormat());
            }
        } finally {
            // Runs on every exit once the bitmap exists, including when encoding or writing fails.
            if (frame != null) {
                frame.initialize();
            }
        }
    }

    /**
     * Saves rendering to a XPS document
     * 
     * @param stream
     *            The stream
     * @param options
     *            The save options
     * @param diagram
     *            The diagram.
     */
    public static void saveXps(DiagramModel stream, XPSSaveOptions options, Diagram diagram) throws Exception {
        // The start index must be below the page count; the end of the range is clipped to the
        // document by the loop below.
        if (options.getPageIndex() >= diagram.getPages().getCount()) {
            ExceptionThrower.throwDiagramError(ErrorMessages.formatMessage("pageoutofrangeerr", IntFormatter.format(options.getPageIndex())));
        }

        DiagramPageRenderer pageRenderer = new DiagramPageRenderer(diagram, options);

        // XPS metadata is filled in from the diagram's document properties before the writer is
        // created, because the writer takes it in its constructor.
        DocumentInfo xpsProps = createDocumentProperties(diagram);
        // The writer collects one page for each accepted canvas; finish() must run before its
        // output is saved, otherwise the document would be saved unfinished.
        PathRenderer target = new PathRenderer(xpsProps, new FlagState());
        for (int display = 0; display + options.getPageIndex() < diagram.getPages().getCount() && display < options.getPageCount(); display++) {
            Page page = diagram.getPages().get(display + options.getPageIndex());
            // skip hidden pages and background pages by the options
            if (!options.getExportHiddenPage() && page.getPageSheet().getPageProps().getUIVisibility().getValue() == 2 ||
                    diagram.getPages().get(display + options.getPageIndex()).getBackground() == 2 && options.getSaveForegroundPagesOnly()) {
                continue;
            }

            // Pages here are rendered by index through the renderer directly, so the formula
            // resolution and temporary page expansion done in renderPage do not take place.
            PageCanvas painter = pageRenderer.renderPageByIndex(display + options.getPageIndex());
            pageRenderer.renderHeaderFooter(painter);
            target.accept(painter);
        }

        target.finish();
        target.getOutput().save(stream);
    }

    /**
     * Saves rendering to a XAML document.
     * 
     * @param path
     *            The file path
     * @param options
     *            The save options
     * @param diagram
     *            The diagram.
     */
    public static void saveXamlToFile(String path, XAMLSaveOptions options, Diagram diagram) throws Exception {
        // The start index is checked before the path is changed or any file is created.
        if (options.getPageIndex() >= diagram.getPages().getCount()) {
            ExceptionThrower.throwDiagramError(ErrorMessages.formatMessage("pageoutofrangeerr", IntFormatter.format(options.getPageIndex())));
        }

        // The extension test ignores case: "out.XAML" is kept, while "out" becomes "out.xaml" and
        // "out.txt" becomes "out.txt.xaml".
        if (!".xaml".equals(FontNameMapper.getExtension(path).toLowerCase())) {
            path = path + ".xaml";
        }

        // Resources such as images are written to a folder named after the XAML path without its
        // extension plus "_Resources", placed in the directory of that path.
        String xamlName = FontNameMapper.stripExtension(path);
        String resourceName = xamlName + "_Resources";
        String resourceFolder = FontNameMapper.combinePath(FontNameMapper.getDirectory(path), resourceName);
        // The output file is opened only after the path has been finalized; it is closed in the
        // finally block below whether or not writing succeeds.
        FileStream stream = new FileStream(path, 2);
        try {
            // Rendering uses default XPS options rather than the XAML options, so only the page
            // range and the foreground-only flag are taken from the XAML options.
            DiagramPageRenderer pageRenderer = new DiagramPageRenderer(diagram, new XPSSaveOptions());

            DocumentWriterAdapter target = new DocumentWriterAdapter(stream, resourceFolder, resourceName);
            for (int i = 0; i + options.getPageIndex() < diagram.getPages().getCount() && i < options.getPageCount(); i++) {
                // Here only background pages (value 2) are filtered; the page visibility setting
                // used by the PDF and XPS routines is not checked.
                if (diagram.getPages().get(i + options.getPageIndex()).getBackground() == 2 && options.getSaveForegroundPagesOnly()) {
                    continue;
                }

                PageCanvas painter = pageRenderer.renderPageByIndex(i + options.getPageIndex());
                pageRenderer.renderHeaderFooter(painter);
                target.accept(painter);
            }

            // The adapter is closed before the file stream, so everything it wrote reaches the
            // stream before the stream itself is closed.
            target.close();
        } finally {
            if (stream != null) {
                stream.close();
            }
        }
    }

    /**
     * Saves rendering to a XAML document.
     * 
     * @param stream
     *            The stream
     * @param options
     *            The save options
     * @param diagram
     *            The diagram.
     */
    public static void saveXaml(DiagramModel stream, XAMLSaveOptions options, Diagram diagram) throws Exception {
        // Rejects a start index at or beyond the page count before any directory is created.
        if (options.getPageIndex() >= diagram.getPages().getCount()) {
            ExceptionThrower.throwDiagramError(ErrorMessages.formatMessage("pageoutofrangeerr", IntFormatter.format(options.getPageIndex())));
        }

        String xamlName = "";
        String resourcePrefix = "_Resources";
        String resourceName = "";

        // A stream provider supplied in the options is used as given, and then no folder is
        // created here.
        IStreamProvider streamProvider = options.getStreamProvider();
        // Without a caller-supplied provider, a default one is used and a "_Resources" folder next
        // to the working directory (a stream has no path of its own) is created if absent.
        if (streamProvider == null) {
            streamProvider = new DiagramStreamProvider();
            // The stream has no path of its own, so the resource folder location is derived from a
            // file name resolved against the current working directory.
            String xamlPath = new java.io.File("document.xaml").getAbsolutePath();
            resourcePrefix = "_Resources";
            String resourceFolder = FontNameMapper.combinePath(FontNameMapper.getDirectory(xamlPath), resourcePrefix);
            // The folder is created only when it does not already exist, so repeated exports reuse
            // the same directory.
            if (!DirectoryHelper.exists(resourceFolder)) {
                DirectoryHelper.createDirectory(resourceFolder);
            }
        }

        // An empty provider options object is passed to the adapter, which uses it together with
        // the provider and the resource prefix when it writes resources.
        StreamProviderOptions parameters = new StreamProviderOptions();

        try {
            DiagramPageRenderer pageRenderer = new DiagramPageRenderer(diagram, new XPSSaveOptions());
            DocumentWriterAdapter target = new DocumentWriterAdapter(stream, parameters, streamProvider, resourcePrefix);
            for (int i = 0; i + options.getPageIndex() < diagram.getPages().getCount() && i < options.getPageCount(); i++) {
                if (diagram.getPages().get(i + options.getPageIndex()).getBackground() == 2 && options.getSaveForegroundPagesOnly()) {
                    continue;
                }

                PageCanvas painter = pageRenderer.renderPageByIndex(i + options.getPageIndex());
                pageRenderer.renderHeaderFooter(painter);
                target.accept(painter);
            }

            target.close();
        } finally {
            // The caller's stream is not closed here; the finally block only reports memory for
            // it, on success or failure.
            MemoryMonitor.reportMemory(stream);
        }
    }

    /**
     * Saves rendering to a TXT document.
     * 
     * @param stream
     *            The stream
     * @param options
     *            The save options
     * @param diagram
     *            The diagram.
     */
    public static void saveText(DiagramModel stream, TxtSaveOptions options, Diagram diagram) throws Exception {
        // Only the first page is exported as text, and this method does not check the page index
        // or page count options.
        DiagramPageRenderer pageRenderer = new DiagramPageRenderer(diagram, options);

        Page page = diagram.getPages().get(0);
        // Shapes are sorted by z-order first, so the neighbour comparisons below follow stacking
        // order, not collection order.
        page.getShapes().sortByZOrder();
        int orderIndex = 0;
        boolean deletePreviousShape = false;
        int orderCount = 0;
        // Compares each shape with the next one. orderIndex is a line number that increases when
        // consecutive vertical offsets differ by more than 10, and orderCount ends up as the
        // shape's position in the sorted list. Offsets 0, 5, 30 give line numbers 0, 0, 1 and
        // counts 0, 1, 2.
        for (int shapeIndex = 0; shapeIndex < page.getShapes().getCount() - 1; shapeIndex++) {
            Shape shape = page.getShapes().get(shapeIndex);
            ShapeView svCurrentShape = new ShapeView(shape, page, false);
            if (shapeIndex == 0) {
                shape.setOrderIndex(0);
                shape.setOrderCount(0);
                orderCount = -1;
            }

            // The gap test uses the absolute difference, so a shape placed higher than the
            // previous one by more than 10 also starts a new line.
            Shape nextShape = page.getShapes().get(shapeIndex + 1);
            if (Math.abs((new ShapeView(nextShape, page, false)).getLocalTransform().getVerticalOffset()
                    - svCurrentShape.getLocalTransform().getVerticalOffset()) > 10) {
                shape.setOrderIndex(orderIndex);
                orderIndex++;
                nextShape.setOrderIndex(orderIndex);
                nextShape.setOrderCount(0);
                deletePreviousShape = true;
            }

            // After a gap the current shape has already been given the old line number, so it is
            // not assigned again with the increased one.
            if (!deletePreviousShape) {
                shape.setOrderIndex(orderIndex);
            }

            orderCount++;
            shape.setOrderCount(orderCount);
            deletePreviousShape = false;

        }
        // The last shape gets the count after the final increment; with two or more shapes that is
        // its position, n-1, but a single shape gets 1 because the loop never runs.
        orderCount++;
        // An empty page skips the assignment, so nothing is read from an empty collection.
        if (page.getShapes().getCount() > 0) {
            page.getShapes().get(page.getShapes().getCount() - 1).setOrderCount(orderCount);
        }

        // Rendering happens after the order fields are set, so the text exporter receives both the
        // diagram and a canvas of the ordered page.
        PageCanvas painter = renderPage(pageRenderer, page);
        TextExporter exporter = new TextExporter(options);
        exporter.export(diagram, painter, stream);
    }

    /**
     * Saves rendering to a TIFF document.
     * 
     * @param stream
     *            The stream
     * @param options
     *            The save options
     * @param diagram
     *            The diagram
     */
    private static void saveTiff(DiagramModel stream, ImageSaveOptions options, Diagram diagram) throws Exception {

        DiagramPageRenderer pageRenderer = new DiagramPageRenderer(diagram, options);

        // Integer.MAX_VALUE means "to the end": with 5 pages and start index 2, countPage is 3.
        int countPage = (options.getPageCount() == Integer.MAX_VALUE) ? diagram.getPages().getCount() - options.getPageIndex() : options.getPageCount();

        // With start 2 and count 3, the last index is 2 - 1 + 3 = 4, which is within a 5-page
        // document.
        int lastPageIndex = options.getPageIndex() - 1 + countPage;
        if (lastPageIndex >= diagram.getPages().getCount()) {
            lastPageIndex = diagram.getPages().getCount() - options.getPageIndex();
        }

        // Only the page at the start index is rendered, with its header and footer, and the TIFF
        // writer receives that one bitmap.
        PageCanvas painter = renderPage(pageRenderer, diagram.getPages().get(options.getPageIndex()));
        pageRenderer.renderHeaderFooter(painter);
        RasterImage remove = renderBitmap(painter, options);
        try {
            new TiffImageWriter().writeTiff(stream, options, remove);
        } finally {
            // The bitmap is released even when writing the TIFF fails.
            if (remove != null) {
                remove.initialize();
            }
        }
    }

    /**
     * Uses the default of painting a white background before drawing.
     */
    private static RasterImage renderBitmap(PageCanvas painter, ImageSaveOptions options) throws Exception {
        return renderBitmap(painter, options, false);
    }

    /**
     * Builds the bitmap for one canvas. The size is the canvas pixel size times the overall scale,
     * times a per-axis factor when both page-size dimensions are non-zero. The bitmap is halved
     * until it fits the pixel limit, its resolution is set, and the canvas is drawn with the
     * options' quality settings. The caller owns the returned image and must release it.
     */
    private static RasterImage renderBitmap(PageCanvas painter, ImageSaveOptions options, boolean resetBackground) throws Exception {
        GraphicsRenderer graphicsRenderer = new GraphicsRenderer();

        float sx = 1;
        float sy = 1;

        float scale = options.getScale();

        // A requested page of 306 x 396 points over a 612 x 792 point canvas gives sx = sy = 0.5;
        // with scale 2, the bitmap keeps the canvas's pixel size.
        if (options.getPageSize() != null) {
            if (options.getPageSize().getWidth() != 0 && options.getPageSize().getHeight() != 0) {
                sx = options.getPageSize().getWidth() / painter.getWidthPoints();
                sy = options.getPageSize().getHeight() / painter.getHeightPoints();
            }
        }

        int targetImageWidth = (int) (sx * scale * painter.getPixelWidth());
        int targetImageHeight = (int) (sy * scale * painter.getPixelHeight());

        // Both sides are halved together, so the aspect ratio holds apart from integer truncation;
        // 20000 x 10000 becomes 10000 x 5000, repeating until the limit check passes.
        while (ImageUtils.exceedsPixelLimit(targetImageWidth, targetImageHeight)) {
            targetImageWidth /= 2;
            targetImageHeight /= 2;
        }

        RasterImage frame = new RasterImage(targetImageWidth, targetImageHeight, 2498570);
        frame.setResolution(options.getResolution(), options.getResolution());
        RenderContext gc = RenderContext.createFor(frame);
        try {
            // When resetBackground is true the white fill is skipped and the bitmap keeps its
            // initial contents, which lets writeImage produce output without a painted background.
            if (!resetBackground) {
                gc.fillRectangle(SolidBrushes.getWhite(), 0, 0, frame.getWidth(), frame.getHeight());
            }

            gc.setStrokeControl(options.getPixelOffsetMode());
            gc.setTextAntialiasing(options.getSmoothingMode());
            gc.setAntialiasing(options.getCompositingQuality());
            gc.setImageInterpolation(options.getInterpolationMode());
            // Only the overall scale is applied to drawing; sx and sy affect only the bitmap
            // dimensions computed above.
            gc.scale(scale, scale);

            // The renderer's enabled flag is taken from the options before drawing.
            graphicsRenderer.setEnabled(options.isRenderingEnabled());
            graphicsRenderer.renderPage(painter, gc, options);

        } finally {
            // The graphics context is disposed on every exit, but the bitmap is returned and
            // remains the caller's to release.
            if (gc != null) {
                gc.dispose();
            }
        }

        return frame;
    }

    /**
     * Converts the public PDF options and the diagram's document properties into writer settings.
     * Encryption is set only when encryption details are present, and text compression option 1
     * becomes setting 3 while every other value becomes 0.
     */
    private static PdfDocumentSettings buildPdfOptions(PdfSaveOptions pdfOptions, Diagram diagram) {
        PdfDocumentSettings pdfExportOptions = new PdfDocumentSettings();
        if (pdfOptions.getEncryptionDetails() != null) {
            pdfExportOptions.setEncryption(
                    new FontEntry(pdfOptions.getEncryptionDetails().getUserPassword(),
                            pdfOptions.getEncryptionDetails().getOwnerPassword(),
                            pdfOptions.getEncryptionDetails().getPermissions(),
                            pdfOptions.getEncryptionDetails().getEncryptionAlgorithm()));
        }
        pdfExportOptions.setCompliance(pdfOptions.getCompliance());
        pdfExportOptions.setTextCompression(pdfOptions.getTextCompression() == 1 ? 3 : 0);
        pdfExportOptions.setJpegQuality(pdfOptions.getJpegQuality());
        pdfExportOptions.setWarningCallback(pdfOptions.getWarningCallback());
        pdfExportOptions.setRenderingEnabled(pdfOptions.isRenderingEnabled());

        // set document property
        pdfExportOptions.setCreationDate(diagram.getDocumentProps().getTimeCreated());
        pdfExportOptions.setModificationDate(diagram.getDocumentProps().getTimeEdited());
        pdfExportOptions.setTitle(diagram.getDocumentProps().getTitle());
        pdfExportOptions.setSubject(diagram.getDocumentProps().getSubject());
        pdfExportOptions.setAuthor(diagram.getDocumentProps().getCreator());
        pdfExportOptions.setKeywords(diagram.getDocumentProps().getKeywords());
        pdfExportOptions.setCategory(diagram.getDocumentProps().getCategory());

        return pdfExportOptions;
    }

    public static void saveHtml(DiagramModel stream, HTMLSaveOptions options, Diagram diagram) throws Exception {
        // Rejects a start index at or beyond the page count before any folder is created or
        // anything is written.
        if (options.getPageIndex() >= diagram.getPages().getCount()) {
            ExceptionThrower.throwDiagramError(ErrorMessages.formatMessage("pageoutofrangeerr", IntFormatter.format(options.getPageIndex())));
        }

        // The HTML frameset is written through this writer to the caller's stream; the page and
        // toolbar files go to disk.
        StreamWriter htmlWriter = new StreamWriter(stream);
        try {
            IStreamProvider streamProvider = options.getStreamProvider();
            if (streamProvider == null) {
                // Without a caller-supplied provider, image files are written through a file-based
                // provider.
                streamProvider = new HtmlFileStreamProvider();
            }

            // The stream carries no path, so the folder name comes from this fixed path literal:
            // its value plus "_files", combined with its directory, created when it does not
            // already exist.
            String htmlPath = "c://main";
            String filesPath = htmlPath + "_files";
            String filesFolder = FontNameMapper.combinePath(FontNameMapper.getDirectory(htmlPath), filesPath);
            if (!DirectoryHelper.exists(filesFolder)) {
                DirectoryHelper.createDirectory(filesFolder);
            }

            // titles and targetNames grow together, one entry per exported page, so their indexes
            // line up in the toolbar and frameset.
            ArrayList<String> titles = new ArrayList<String>();
            ArrayList<String> targetNames = new ArrayList<String>();

            // A separate image options object drives both the renderer and the bitmaps; unlike the
            // file-based variant, no settings from the HTML options are copied into it.
            ImageSaveOptions imageSaveOptions = new ImageSaveOptions(4);

            DiagramPageRenderer pageRenderer = new DiagramPageRenderer(diagram, imageSaveOptions);
            int pageWidth = 0;
            int pageHeight = 0;

            for (int display = 0; display + options.getPageIndex() < diagram.getPages().getCount() && display < options.getPageCount(); display++) {
                Page page = diagram.getPages().get(display + options.getPageIndex());

                // skip hidden pages and background pages by the options
                if ((options.getExportHiddenPage() || page.getPageSheet().getPageProps().getUIVisibility().getValue() != 2) &&
                        (diagram.getPages().get(display + options.getPageIndex()).getBackground() != 2 || !options.getSaveForegroundPagesOnly())) {
                    // The title falls back from the page name to its universal name to "Page-N",
                    // where N is the loop counter relative to the start index, so with start index
                    // 2 the first exported page is "Page-0".
                    String pageName = page.getName().length() > 0 ? page.getName() : page.getNameU();

                    CollectionUtils.addAndGetIndex(titles,
                            pageName.length() > 0 ? pageName : CharRepeater.format("Page-{0}", new Object[]{Integer.valueOf(display)}));
                    // Image and page file names use the same counter as the fallback title, so
                    // img_0.png belongs to img_0.htm.
                    String imgName = CharRepeater.format("img_{0}.png", new Object[]{Integer.valueOf(display)});
                    String htmlName = CharRepeater.format("img_{0}.htm", new Object[]{Integer.valueOf(display)});
                    CollectionUtils.addAndGetIndex(targetNames, htmlName);

                    // The per-page HTML that shows the image is written straight into the files
                    // folder; only the image below goes through the stream provider.
                    ElementContainer documentRoot = HtmlPageBuilder.buildRasterPage(imgName, page, false, options.getResolution());
                    HtmlPageBuilder.saveHtmlFile(FontNameMapper.combinePath(filesFolder, htmlName));
                    HtmlPageBuilder.writeTextFile(FontNameMapper.combinePath(filesFolder, htmlName), documentRoot.getHtml());

                    PageCanvas painter = renderPage(pageRenderer, page);

                    // Sizes are converted to 96-dpi units with integer division: 1200 pixels at
                    // resolution 300 gives 384. The largest page on each axis sizes the frameset.
                    pageWidth = Math.max(pageWidth, painter.getPixelWidth() * 96 / options.getResolution());
                    pageHeight = Math.max(pageHeight, painter.getPixelHeight() * 96 / options.getResolution());

                    // Header and footer are drawn after the size has been measured, so they do not
                    // affect the frameset dimensions.
                    pageRenderer.renderHeaderFooter(painter);
                    RasterImage frame = renderBitmap(painter, imageSaveOptions);

                    try {
                        StreamProviderOptions parameters = new StreamProviderOptions();
                        parameters.path = FontNameMapper.combinePath(filesFolder, imgName);
                        // The provider resolves the final image path, the bitmap is saved to that
                        // resolved path, and the provider is closed for it afterwards.
                        streamProvider.initStream(parameters);

                        frame.saveToFile(parameters.resolvedPath, imageSaveOptions.getImageFormat());

                        streamProvider.closeStream(parameters);
                    } finally {
                        if (frame != null) {
                            // The bitmap is released whether or not saving succeeds.
                            frame.initialize();
                        }
                    }
                }
            }

            // The title comes from the options, then the document title, then the path literal; an
            // empty title in the options also ends at the path literal, because the emptiness test
            // follows the choice.
            String documentTitle = options.getTitle() != null ? options.getTitle() : diagram.getDocumentProps().getTitle();
            if (documentTitle == null || documentTitle.length() == 0) {
                documentTitle = htmlPath;
            }

            String toolbarPath = "toolbar.htm";
            // The toolbar page lists one link per exported page, using the same parallel arrays of
            // file names and titles.
            ElementContainer documentRoot = HtmlPageBuilder.buildLinkListPage(
                    documentTitle,
                    (String[]) CollectionUtils.toTypedArray(targetNames, String.class),
                    (String[]) CollectionUtils.toTypedArray(titles, String.class));
            HtmlPageBuilder.saveHtmlFile(FontNameMapper.combinePath(filesFolder, toolbarPath));
            HtmlPageBuilder.writeTextFile(FontNameMapper.combinePath(filesFolder, toolbarPath), documentRoot.getHtml());

            // The frameset opens the first exported page; targetNames.get(0) throws when every
            // page in the range was skipped, and by then the image and page files are already
            // written.
            documentRoot = HtmlPageBuilder.buildFramesetPage(documentTitle, (filesPath + "/" + toolbarPath),
                    (filesPath + "/" + targetNames.get(0)), pageWidth, pageHeight, options,
                    (String[]) CollectionUtils.toTypedArray(targetNames, String.class),
                    (String[]) CollectionUtils.toTypedArray(titles, String.class));
            // The doctype is written before the frameset markup, and flushing pushes both to the
            // caller's stream.
            htmlWriter.write("<!DOCTYPE html>");
            htmlWriter.write(documentRoot.getHtml());
            htmlWriter.flush();
        } finally {
            // The writer is closed only when no stream was given; a caller's stream is left open
            // for the caller to close.
            if (stream == null) {
                htmlWriter.close();
            }
        }
    }

    public static void saveHtmlToFile(String path, HTMLSaveOptions options, Diagram diagram) throws Exception {
        // Rejects a start index at or beyond the page count before the path is changed or folders
        // are created.
        if (options.getPageIndex() >= diagram.getPages().getCount()) {
            ExceptionThrower.throwDiagramError(ErrorMessages.formatMessage("pageoutofrangeerr", IntFormatter.format(options.getPageIndex())));
        }

        // ".htm" and ".html" are accepted in any case; any other name gets ".htm" appended, so
        // "out.txt" becomes "out.txt.htm".
        if (!".htm".equals(FontNameMapper.getExtension(path).toLowerCase()) &&
                !".html".equals(FontNameMapper.getExtension(path).toLowerCase())) {
            path = path + ".htm";
        }

        // The files folder is named after the path without its extension plus "_files", placed in
        // the path's directory, and that name prefixes the relative links in the frameset.
        String htmlPath = FontNameMapper.stripExtension(path);
        String filesPath = htmlPath + "_files";
        String filesFolder = FontNameMapper.combinePath(FontNameMapper.getDirectory(path), filesPath);
        if (!DirectoryHelper.exists(filesFolder)) {
            DirectoryHelper.createDirectory(filesFolder);
        }

        ArrayList<String> titles = new ArrayList<String>();
        ArrayList<String> targetNames = new ArrayList<String>();

        ImageSaveOptions imageSaveOptions = new ImageSaveOptions(4);
        // Default font, comment export, page size and resolution are copied from the HTML options
        // so the bitmaps match what the caller requested.
        imageSaveOptions.setDefaultFont(options.getDefaultFont());
        imageSaveOptions.setExportComments(options.isExportComments());
        imageSaveOptions.setPageSize(options.getPageSize());
        imageSaveOptions.setResolution(options.getResolution());

        DiagramPageRenderer pageRenderer = new DiagramPageRenderer(diagram, imageSaveOptions);
        int pageWidth = 0;
        int pageHeight = 0;

        for (int display = 0; display + options.getPageIndex() < diagram.getPages().getCount() && display < options.getPageCount(); display++) {
            Page page = diagram.getPages().get(display + options.getPageIndex());

            // skip hidden pages and background pages by the options
            if ((options.getExportHiddenPage() || page.getPageSheet().getPageProps().getUIVisibility().getValue() != 2) &&
                    (diagram.getPages().get(display + options.getPageIndex()).getBackground() != 2 || !options.getSaveForegroundPagesOnly())) {
                String pageName = page.getName().length() > 0 ? page.getName() : page.getNameU();

                CollectionUtils.addAndGetIndex(titles,
                        pageName.length() > 0 ? pageName : CharRepeater.format("Page-{0}", new Object[]{Integer.valueOf(display)}));
                String imgName = CharRepeater.format("img_{0}.png", new Object[]{Integer.valueOf(display)});
                String htmlName = CharRepeater.format("img_{0}.htm", new Object[]{Integer.valueOf(display)});
                CollectionUtils.addAndGetIndex(targetNames, htmlName);

                // The page file references the image by its bare name, since both are written to
                // the same folder.
                ElementContainer documentRoot = HtmlPageBuilder.buildRasterPage(imgName, page, false, options.getResolution());
                HtmlPageBuilder.saveHtmlFile(FontNameMapper.combinePath(filesFolder, htmlName));
                HtmlPageBuilder.writeTextFile(FontNameMapper.combinePath(filesFolder, htmlName), documentRoot.getHtml());

                PageCanvas painter = renderPage(pageRenderer, page);

                // Integer division to 96-dpi units: 1200 pixels at resolution 300 gives 384; the
                // maximum over exported pages sizes the frameset.
                pageWidth = Math.max(pageWidth, painter.getPixelWidth() * 96 / options.getResolution());
                pageHeight = Math.max(pageHeight, painter.getPixelHeight() * 96 / options.getResolution());

                pageRenderer.renderHeaderFooter(painter);
                RasterImage frame = renderBitmap(painter, imageSaveOptions);

                try {
                    // The image is saved directly under the files folder, without a stream
                    // provider.
                    frame.saveToFile(FontNameMapper.combinePath(filesFolder, imgName), imageSaveOptions.getImageFormat());
                } finally {
                    if (frame != null) {
                        frame.initialize();
                    }
                }
            }
        }

        // Falls back from the option title to the document title, then to the path without its
        // extension when both are null or empty.
        String documentTitle = options.getTitle() != null ? options.getTitle() : diagram.getDocumentProps().getTitle();
        if (documentTitle == null || documentTitle.length() == 0) {
            documentTitle = htmlPath;
        }

        String toolbarPath = "toolbar.htm";
        ElementContainer documentRoot = HtmlPageBuilder.buildLinkListPage(
                documentTitle, (String[]) CollectionUtils.toTypedArray(targetNames, String.class),
                (String[]) CollectionUtils.toTypedArray(titles, String.class));
        HtmlPageBuilder.saveHtmlFile(FontNameMapper.combinePath(filesFolder, toolbarPath));
        HtmlPageBuilder.writeTextFile(FontNameMapper.combinePath(filesFolder, toolbarPath), documentRoot.getHtml());

        // The frameset links are relative to the main file: the files folder name plus
        // "/toolbar.htm" and plus the first page file, which must exist.
        documentRoot = HtmlPageBuilder.buildFramesetPage(
                documentTitle,
                (filesPath + "/" + toolbarPath),
                (filesPath + "/" + targetNames.get(0)),
                pageWidth,
                pageHeight,
                options,
                (String[]) CollectionUtils.toTypedArray(targetNames, String.class),
                (String[]) CollectionUtils.toTypedArray(titles, String.class));
        // The frameset page is written to the output path itself, beside its files folder.
        HtmlPageBuilder.saveHtmlFile(path);
        HtmlPageBuilder.writeTextFile(path, documentRoot.getHtml());
    }

    /**
     * Prepares the page model and renders it. Width and height are filled from their formulas only
     * when the formula text is not empty and the stored value is zero or negative. Page and
     * drawing scale take any non-zero parsed formula value whatever their current value. The page
     * is then expanded to its shapes for rendering, and its width and height are restored
     * afterwards.
     */
    private static PageCanvas renderPage(DiagramPageRenderer pageRenderer, Page page) throws Exception {
        if (!CharRepeater.isSame(page.getPageSheet().getPageProps().getPageWidth().getUfe().getF(), "") &&
                page.getPageSheet().getPageProps().getPageWidth().getValue() <= 0) {
            page.getPageSheet().getPageProps().getPageWidth().setValue(
                    CellFormulaEvaluator.parseLength(page.getPageSheet().getPageProps().getPageWidth().getUfe().getF()));
        }

        if (!CharRepeater.isSame(page.getPageSheet().getPageProps().getPageHeight().getUfe().getF(), "") &&
                page.getPageSheet().getPageProps().getPageHeight().getValue() <= 0) {
            page.getPageSheet().getPageProps().getPageHeight().setValue(
                    CellFormulaEvaluator.parseLength(page.getPageSheet().getPageProps().getPageHeight().getUfe().getF()));
        }

        // A scale formula that parses to 0 leaves the stored scale unchanged, so a scale of zero
        // is never written by this step.
        if (!CharRepeater.isSame(page.getPageSheet().getPageProps().getPageScale().getUfe().getF(), "")) {
            double value = CellFormulaEvaluator.parseLength(page.getPageSheet().getPageProps().getPageScale().getUfe().getF());
            if (value != 0) {
                page.getPageSheet().getPageProps().getPageScale().setValue(value);
            }
        }

        if (!CharRepeater.isSame(page.getPageSheet().getPageProps().getDrawingScale().getUfe().getF(), "")) {
            double value = CellFormulaEvaluator.parseLength(page.getPageSheet().getPageProps().getDrawingScale().getUfe().getF());
            if (value != 0) {
                page.getPageSheet().getPageProps().getDrawingScale().setValue(value);
            }
        }

        // The width and height are read after formula resolution, so any formula-derived value
        // stays on the page after rendering.
        double pageWidth = page.getPageSheet().getPageProps().getPageWidth().getValue();
        double pageHeight = page.getPageSheet().getPageProps().getPageHeight().getValue();
        // Expanding to the shapes lets content beyond the page edges appear on the canvas; the
        // restore that follows keeps the page's stored size as it was after resolution.
        PageLayoutUtils.expandPageToShapes(page, true);
        PageCanvas painter = pageRenderer.renderPage(page);
        page.getPageSheet().getPageProps().getPageWidth().setValue(pageWidth);
        page.getPageSheet().getPageProps().getPageHeight().setValue(pageHeight);
        return painter;
    }

    public static void saveSvg(DiagramModel stream, SVGSaveOptions options, Diagram diagram) throws Exception {

        // Only the start page is checked and exported; the page count option does not apply to
        // SVG.
        if (options.getPageIndex() >= diagram.getPages().getCount()) {
            ExceptionThrower.throwDiagramError(ErrorMessages.formatMessage("pageoutofrangeerr", IntFormatter.format(options.getPageIndex())));
        }

        Page page = diagram.getPages().get(options.getPageIndex());

        // skip hidden page by options
        if (!options.getExportHiddenPage() && page.getPageSheet().getPageProps().getUIVisibility().getValue() == 2) {
            return;
        }

        DiagramPageRenderer pageRenderer = new DiagramPageRenderer(diagram, options);
        // The page is rendered by index, so formula resolution and page expansion are not applied,
        // and no header or footer is drawn.
        PageCanvas painter = pageRenderer.renderPageByIndex(options.getPageIndex());
        Painter[] painters = new Painter[] { painter };

        SvgExporter exporter = new SvgExporter(options);
        // The exporter receives the diagram along with the canvas and writes to the caller's
        // stream.
        exporter.export(diagram, painter, stream);
    }

    /**
     * Builds the XPS document properties from the diagram's document properties.
     * 
     */
    private static DocumentInfo createDocumentProperties(Diagram diagram) {

        // Some fields share a source: keywords fill both manager and keywords, and creator fills
        // company and author. Application name and title are fixed literals rather than diagram
        // values. Modification, creation and access dates come from the created, printed and
        // edited times.
        DocumentInfo documentInfo = new DocumentInfo();

        documentInfo.setCategory(diagram.getDocumentProps().getCategory());
        documentInfo.setApplicationName("MS Visio");
        documentInfo.setComment(diagram.getDocumentProps().getDesc());
        documentInfo.setTitle("MS Visio");
        documentInfo.setManager(diagram.getDocumentProps().getKeywords());
        documentInfo.setCompany(diagram.getDocumentProps().getCreator());
        documentInfo.setVersion(diagram.getDocumentProps().getBuildNumberEdited());
        documentInfo.setKeywords(diagram.getDocumentProps().getKeywords());
        documentInfo.setAuthor(diagram.getDocumentProps().getCreator());
        documentInfo.setModificationDate(diagram.getDocumentProps().getTimeCreated());
        documentInfo.setCreationDate(diagram.getDocumentProps().getTimePrinted());
        documentInfo.setAccessDate(diagram.getDocumentProps().getTimeEdited());

        return documentInfo;
    }

    public static void saveShapeHtml(DiagramModel stream, HTMLSaveOptions options, Diagram diagram, Shape shape) throws Exception {
        // Produces the same frameset layout as saveHtml for a single shape, and writes every file
        // through the stream provider.
        StreamWriter htmlWriter = new StreamWriter(stream);
        try {
            IStreamProvider streamProvider = options.getStreamProvider();
            if (streamProvider == null) {
                streamProvider = new HtmlFileStreamProvider();
            }

            StreamProviderOptions parameters = new StreamProviderOptions();

            // Folder paths come from a fixed path literal because the stream has no path; the
            // "_files" folder is created when it does not already exist.
            String htmlPath = "c://main";
            String filesPath = htmlPath + "_files";
            String filesFolder = FontNameMapper.combinePath(FontNameMapper.getDirectory(htmlPath), filesPath);
            if (!DirectoryHelper.exists(filesFolder)) {
                DirectoryHelper.createDirectory(filesFolder);
            }

            ArrayList<String> titles = new ArrayList<String>();
            ArrayList<String> targetNames = new ArrayList<String>();

            // Only the default font is copied from the HTML options into the image options.
            ImageSaveOptions imageSaveOptions = new ImageSaveOptions(4);
            imageSaveOptions.setDefaultFont(options.getDefaultFont());

            DiagramPageRenderer pageRenderer = new DiagramPageRenderer(diagram, imageSaveOptions);
            int pageWidth = 0;
            int pageHeight = 0;

            // A single shape always uses index 0, giving one image and one page file; titles stays
            // empty, so the toolbar receives a file name without a title.
            String imgName = CharRepeater.format("img_{0}.png", new Object[]{Integer.valueOf(0)});
            String htmlName = CharRepeater.format("img_{0}.htm", new Object[]{Integer.valueOf(0)});
            CollectionUtils.addAndGetIndex(targetNames, htmlName);

            // A null page and true are passed, so the raster page is built for a shape rather than
            // a page.
            ElementContainer documentRoot = HtmlPageBuilder.buildRasterPage(imgName, null, true, options.getResolution());
            parameters.path = FontNameMapper.combinePath(filesFolder, htmlName);
            // Each file follows the same order: the provider is initialized with the intended
            // path, the file is written to the path it resolved, and the provider is closed for
            // that file.
            streamProvider.initStream(parameters);
            HtmlPageBuilder.saveHtmlFile(parameters.resolvedPath);
            HtmlPageBuilder.writeTextFile(parameters.resolvedPath, documentRoot.getHtml());
            streamProvider.closeStream(parameters);

            // The shape is rendered on its own canvas, without headers or footers.
            PageCanvas painter = pageRenderer.renderShape(shape);

            // With a single shape the maxima are just the shape's size in 96-dpi units; 600 pixels
            // at resolution 150 gives 384.
            pageWidth = Math.max(pageWidth, painter.getPixelWidth() * 96 / options.getResolution());
            pageHeight = Math.max(pageHeight, painter.getPixelHeight() * 96 / options.getResolution());

            RasterImage frame = renderBitmap(painter, imageSaveOptions);
            try {
                StreamProviderOptions parameters1 = new StreamProviderOptions();
                parameters1.path = FontNameMapper.combinePath(filesFolder, imgName);
                streamProvider.initStream(parameters1);

                frame.saveToFile(parameters1.resolvedPath, imageSaveOptions.getImageFormat());

                streamProvider.closeStream(parameters1);
            } finally {
                if (frame != null) {
                    frame.initialize();
                }
            }

            // Title fallback matches saveHtml: option title, then document title, then the path
            // literal when null or empty.
            String documentTitle = options.getTitle() != null ? options.getTitle() : diagram.getDocumentProps().getTitle();
            if (documentTitle == null || documentTitle.length() == 0) {
                documentTitle = htmlPath;
            }

            String toolbarPath = "toolbar.htm";
            documentRoot = HtmlPageBuilder.buildLinkListPage(
                    documentTitle,
                    (String[]) CollectionUtils.toTypedArray(targetNames, String.class),
                    (String[]) CollectionUtils.toTypedArray(titles, String.class));

            StreamProviderOptions parameters2 = new StreamProviderOptions();
            parameters2.path = FontNameMapper.combinePath(filesFolder, toolbarPath);
            streamProvider.initStream(parameters2);
            HtmlPageBuilder.saveHtmlFile(parameters2.resolvedPath);
            HtmlPageBuilder.writeTextFile(parameters2.resolvedPath, documentRoot.getHtml());
            streamProvider.closeStream(parameters2);

            // The toolbar reference is the provider's fallback path when one is set, otherwise the
            // full combined path, whereas the first page link stays relative to the files folder
            // name.
            documentRoot = HtmlPageBuilder.buildFramesetPage(documentTitle,
                    parameters2.fallbackPath == null ? parameters2.path : parameters2.fallbackPath,
                    (filesPath + "/" + targetNames.get(0)), pageWidth, pageHeight, options,
                    (String[]) CollectionUtils.toTypedArray(targetNames, String.class),
                    (String[]) CollectionUtils.toTypedArray(titles, String.class));
            htmlWriter.write("<!DOCTYPE html>");
            htmlWriter.write(documentRoot.getHtml());
            htmlWriter.flush();
        } finally {
            // The caller's stream is left open; the writer is closed only when no stream was
            // passed.
            if (stream == null) {
                htmlWriter.close();
            }
        }
    }

    /**
     * Uses the default of painting a white background.
     */
    public static void writeImage(PageCanvas painter, ImageSaveOptions options, DiagramModel tempStream) throws Exception {
        writeImage(painter, options, tempStream, false);
    }

    /**
     * Writes an already rendered canvas to the given stream: bitmap first, then optional
     * brightness, then encoding by save format. Unlike saveImage, it does no page selection,
     * visibility check or header and footer drawing, so the caller supplies a complete canvas.
     */
    public static void writeImage(PageCanvas painter, ImageSaveOptions options, DiagramModel tempStream, boolean resetBackground) throws Exception {
        RasterImage frame = renderBitmap(painter, options, resetBackground);

        try {
            // Each channel is scaled by twice the brightness and clamped to 0..255; brightness 0.5
            // keeps colours unchanged, and green 100 at brightness 1 becomes 200.
            if (options.isBrightnessEnabled()) {
                float brightness = options.getImageBrightness();
                for (int rows = 0; rows < frame.getHeight(); rows++) {
                    for (int cols = 0; cols < frame.getWidth(); cols++) {
                        Color px = frame.getPixel(rows, cols);
                        int r = (int) ((px.getR() & 0xFF) * brightness * 2);
                        r = r < 0 ? 0 : r;
                        r = r > 255 ? 255 : r;
                        int g = (int) ((px.getG() & 0xFF) * brightness * 2);
                        g = g < 0 ? 0 : g;
                        g = g > 255 ? 255 : g;
                        int b = (int) ((px.getB() & 0xFF) * brightness * 2);
                        b = b < 0 ? 0 : b;
                        b = b > 255 ? 255 : b;
                        frame.setPixel(rows, cols, Color.fromArgb(r, g, b));
                    }
                }
            }

            // Format 7 writes JPEG, format 6 renders vectors through a device target, and every
            // other format is saved by the bitmap in the options' image format.
            if (options.getSaveFormat() == 7) {
                ImageUtils.writeJpeg(frame, tempStream, options.getJpegQuality());
            } else if (options.getSaveFormat() == 6) {
                try {
                    int[] outputSize = { 1, 1 };
                    // The target rectangle is the canvas size converted from points to whole
                    // pixels.
                    outputSize[0] = (int) Units.pointsToPixels(painter.getWidthPoints());
                    outputSize[1] = (int) Units.pointsToPixels(painter.getHeightPoints());
                    RectangleInt clearTheseDudes = new RectangleInt(0, 0, outputSize[0], outputSize[1]);

                    // A graphics context on the bitmap supplies the native handle that the device
                    // target is created from, so it must stay open until the target is finished.
                    RenderContext gc = RenderContext.createFor(frame);
                    RenderContext swDeviceTarget = null;
                    try {
                        DeviceTarget target = new DeviceTarget(tempStream, gc.getNativeHandle(), clearTheseDudes, 2);
                        // Drawing goes to a second context over the device target, which records
                        // into the caller's stream within the clearTheseDudes bounds.
                        swDeviceTarget = RenderContext.createFor(target);
                        swDeviceTarget.setRenderHint(3);

                        GraphicsRenderer graphicsRenderer = new GraphicsRenderer();
                        graphicsRenderer.renderPage(painter, swDeviceTarget, options);

                        swDeviceTarget.getTransformState();
                        // The drawing context is finalized before the target is finished, and the
                        // stream is then rewound to its start for the caller.
                        swDeviceTarget.finalizeGraphics();

                        target.finish();
                        tempStream.seek(0, 0);
                    } finally {
                        // The target context is disposed before the bitmap context whose handle it
                        // was created from, on success or failure.
                        if (swDeviceTarget != null) {
                            swDeviceTarget.dispose();
                        }
                        gc.dispose();
                    }
                } catch (Exception exception) {
                    throw exception;
                }
            } else {
                frame.save(tempStream, options.getImageFormat());
            }
        } finally {
            // The bitmap is released on every exit, including after an encoding failure.
            if (frame != null) {
                frame.initialize();
            }
        }
    }

    /**
     * File-based variant for a single shape; it does no page index check because it exports only
     * the given shape.
     */
    public static void saveShapeHtmlToFile(String path, HTMLSaveOptions options, Diagram diagram, Shape shape) throws Exception {
        // ".htm" and ".html" are kept in any case; other names get ".htm" appended.
        if (!".htm".equals(FontNameMapper.getExtension(path).toLowerCase()) &&
                !".html".equals(FontNameMapper.getExtension(path).toLowerCase())) {
            path = path + ".htm";
        }

        // The files folder is the path without its extension plus "_files", in the path's
        // directory, created when it does not already exist.
        String htmlPath = FontNameMapper.stripExtension(path);
        String filesPath = htmlPath + "_files";
        String filesFolder = FontNameMapper.combinePath(FontNameMapper.getDirectory(path), filesPath);
        if (!DirectoryHelper.exists(filesFolder)) {
            DirectoryHelper.createDirectory(filesFolder);
        }

        ArrayList<String> titles = new ArrayList<String>();
        ArrayList<String> targetNames = new ArrayList<String>();

        ImageSaveOptions imageSaveOptions = new ImageSaveOptions(4);
        imageSaveOptions.setDefaultFont(options.getDefaultFont());

        DiagramPageRenderer pageRenderer = new DiagramPageRenderer(diagram, imageSaveOptions);
        int pageWidth = 0;
        int pageHeight = 0;

        String imgName = CharRepeater.format("img_{0}.png", new Object[]{Integer.valueOf(0)});
        String htmlName = CharRepeater.format("img_{0}.htm", new Object[]{Integer.valueOf(0)});
        CollectionUtils.addAndGetIndex(targetNames, htmlName);

        // A null page and true are passed, so the page file is built for a shape, referencing the
        // image by its bare name in the same folder.
        ElementContainer documentRoot = HtmlPageBuilder.buildRasterPage(imgName, null, true, options.getResolution());
        HtmlPageBuilder.saveHtmlFile(FontNameMapper.combinePath(filesFolder, htmlName));
        HtmlPageBuilder.writeTextFile(FontNameMapper.combinePath(filesFolder, htmlName), documentRoot.getHtml());

        PageCanvas painter = pageRenderer.renderShape(shape);

        // Starting from zero, the maxima are just the shape's canvas size in 96-dpi units, used to
        // size the frameset.
        pageWidth = Math.max(pageWidth, painter.getPixelWidth() * 96 / options.getResolution());
        pageHeight = Math.max(pageHeight, painter.getPixelHeight() * 96 / options.getResolution());

        RasterImage frame = renderBitmap(painter, imageSaveOptions);

        // The image is saved straight into the files folder and released even if saving fails.
        try {
            frame.saveToFile(FontNameMapper.combinePath(filesFolder, imgName), imageSaveOptions.getImageFormat());
        } finally {
            if (frame != null) {
                frame.initialize();
            }
        }

        // The title falls back from the options to the document title, then to the path without
        // its extension.
        String documentTitle = options.getTitle() != null ? options.getTitle() : diagram.getDocumentProps().getTitle();
        if (documentTitle == null || documentTitle.length() == 0) {
            documentTitle = htmlPath;
        }

        String toolbarPath = "toolbar.htm";
        documentRoot = HtmlPageBuilder.buildLinkListPage(
                documentTitle,
                (String[]) CollectionUtils.toTypedArray(targetNames, String.class),
                (String[]) CollectionUtils.toTypedArray(titles, String.class));
        HtmlPageBuilder.saveHtmlFile(FontNameMapper.combinePath(filesFolder, toolbarPath));
        HtmlPageBuilder.writeTextFile(FontNameMapper.combinePath(filesFolder, toolbarPath), documentRoot.getHtml());

        // Links are relative to the output file: files folder plus "/toolbar.htm" and the single
        // page file img_0.htm.
        documentRoot = HtmlPageBuilder.buildFramesetPage(documentTitle, (filesPath + "/" + toolbarPath),
                (filesPath + "/" + targetNames.get(0)), pageWidth, pageHeight, options,
                (String[]) CollectionUtils.toTypedArray(targetNames, String.class),
                (String[]) CollectionUtils.toTypedArray(titles, String.class));
        // The frameset goes to the output path itself, next to the files folder it references.
        HtmlPageBuilder.saveHtmlFile(path);
        HtmlPageBuilder.writeTextFile(path, documentRoot.getHtml());
    }
}
