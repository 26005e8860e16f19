package com.aspose.diagram;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.spi.IIORegistry;
import javax.imageio.spi.ImageWriterSpi;
import javax.imageio.stream.ImageInputStream;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.ValueSource;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.aspose.diagram.codec.DiagramException;
import com.aspose.diagram.graphics.RasterImage;
import com.aspose.diagram.graphics.RenderContext;
import com.aspose.diagram.graphics.SolidBrush;
import com.github.jaiimageio.impl.plugins.tiff.TIFFImageWriterSpi;

/**
 * The export jobs of Diagram.save that go through DiagramExporter and DrawioWriter: SVG, XPS, XAML,
 * EMF, draw.io, text, TIFF, BMP and PNG. lined.vdx is one 4 x 3 inch page with two outlined, filled boxes ("Left",
 * "Right"); plain.vdx is two boxes ("Start", "End") with no line style, so drawn without outlines,
 * and a connector glued to both.
 */
class ExportJobsTest
{
    @TempDir
    Path dir;

    private static String resource(String name) throws Exception
    {
        return Paths.get(ExportJobsTest.class.getResource("/" + name).toURI()).toString();
    }

    private static Document parse(Path file) throws Exception
    {
        byte[] bytes = Files.readAllBytes(file);
        // the writers may put a byte order mark before the declaration
        String text = new String(bytes, StandardCharsets.UTF_8).replace("\uFEFF", "");
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        return factory.newDocumentBuilder().parse(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static Path saveImage(Path file, ImageSaveOptions options) throws Exception
    {
        try (OutputStream out = Files.newOutputStream(file))
        {
            new Diagram(resource("lined.vdx")).save(out, options);
        }
        return file;
    }

    /** A dark pixel at x, y or next to it. */
    private static boolean dark(BufferedImage image, int x, int y)
    {
        for (int dy = -1; dy <= 1; dy++)
            for (int dx = -1; dx <= 1; dx++)
            {
                int p = image.getRGB(x + dx, y + dy);
                if (((p >> 16) & 255) + ((p >> 8) & 255) + (p & 255) < 192)
                    return true;
            }
        return false;
    }

    /**
     * Save formats 3 (TIFF) and 5 (BMP): the 4 x 3 inch page at 96 dpi with the boxes' outlines. The
     * registry may list the JDK's TIFF writer before the plug-in's; here it does.
     */
    @ParameterizedTest
    @ValueSource(ints = {3, 5})
    void savesTheDrawnPageAsTiffAndBmp(int format) throws Exception
    {
        IIORegistry registry = IIORegistry.getDefaultInstance();
        ImageWriterSpi plugin = registry.getServiceProviderByClass(TIFFImageWriterSpi.class);
        Iterator<ImageWriterSpi> writers = registry.getServiceProviders(ImageWriterSpi.class, spi -> spi != plugin
                && Arrays.asList(((ImageWriterSpi) spi).getFormatNames()).contains("tiff"), false);
        ImageWriterSpi jdk = writers.next();
        registry.setOrdering(ImageWriterSpi.class, jdk, plugin);
        Path out;
        try
        {
            out = saveImage(dir.resolve("boxes." + format), (ImageSaveOptions) SaveOptions.createSaveOptions(format));
        }
        finally
        {
            registry.unsetOrdering(ImageWriterSpi.class, jdk, plugin);
        }

        BufferedImage image = ImageIO.read(out.toFile());
        assertNotNull(image, Files.size(out) + " bytes");
        assertEquals(384, image.getWidth());
        assertEquals(288, image.getHeight());
        // Left spans 0.5 to 1.5 inches across and 1.25 to 1.75 inches down; Right 2.5 to 3.5 across
        assertTrue(dark(image, 96, 120), "top edge of Left");
        assertTrue(dark(image, 48, 150), "left edge of Left");
        assertTrue(dark(image, 288, 168), "bottom edge of Right");
        assertTrue(!dark(image, 192, 60) && !dark(image, 370, 270), "blank page is white");
    }

    /** ImageSaveOptions.setTiffCompression: codes 2 to 5 write CCITT RLE, CCITT T.4, CCITT T.6 and LZW. */
    @ParameterizedTest
    @CsvSource({"2, CCITT RLE", "3, CCITT T.4", "4, CCITT T.6", "5, LZW"})
    void tiffCompressionCodesPickTheirCodec(int code, String codec) throws Exception
    {
        ImageSaveOptions options = new ImageSaveOptions(3);
        options.setTiffCompression(code);
        Path out = saveImage(dir.resolve("boxes.tif"), options);

        try (ImageInputStream in = ImageIO.createImageInputStream(out.toFile()))
        {
            ImageReader reader = ImageIO.getImageReaders(in).next();
            reader.setInput(in);
            Element tree = (Element) reader.getImageMetadata(0).getAsTree("javax_imageio_1.0");
            assertEquals(codec, ((Element) tree.getElementsByTagName("CompressionTypeName").item(0)).getAttribute("value"));
            assertTrue(dark(reader.read(0), 96, 120), "top edge of Left");
        }
    }

    /**
     * ImageSaveOptions.setResolution: a PNG at 192 dpi has twice the pixels of the 96-dpi page, the
     * boxes where they scale to, and states 192 dpi in its pHYs chunk (7559 pixels per metre).
     */
    @Test
    void savesPngAtTheResolutionItsOptionsAskFor() throws Exception
    {
        ImageSaveOptions options = new ImageSaveOptions(4);
        options.setResolution(192);
        Path out = dir.resolve("boxes.png");
        new Diagram(resource("lined.vdx")).save(out.toString(), options);

        try (ImageInputStream in = ImageIO.createImageInputStream(out.toFile()))
        {
            ImageReader reader = ImageIO.getImageReaders(in).next();
            reader.setInput(in);
            BufferedImage image = reader.read(0);
            assertEquals(768, image.getWidth());
            assertEquals(576, image.getHeight());
            // Left spans 96 to 288 pixels across and 240 to 336 down; Right 480 to 672 across
            assertTrue(dark(image, 192, 240), "top edge of Left");
            assertTrue(dark(image, 96, 300), "left edge of Left");
            assertTrue(dark(image, 576, 336), "bottom edge of Right");
            assertTrue(!dark(image, 384, 120) && !dark(image, 740, 540), "blank page is white");
            Element pHYs = (Element) ((Element) reader.getImageMetadata(0).getAsTree("javax_imageio_png_1.0"))
                    .getElementsByTagName("pHYs").item(0);
            assertNotNull(pHYs, "pHYs chunk");
            assertEquals("7559", pHYs.getAttribute("pixelsPerUnitXAxis"));
            assertEquals("7559", pHYs.getAttribute("pixelsPerUnitYAxis"));
            assertEquals("meter", pHYs.getAttribute("unitSpecifier"));
        }
    }

    /**
     * Save format 4 of a picture that is an enhanced metafile: a rectangle filled with stock object 1
     * (the light gray brush) and a poly-draw line whose last point is a plain line-to.
     */
    @Test
    void savesPngWithAMetafilePictureDrawn() throws Exception
    {
        int[] records = {
            1, 88, 0, 0, 199, 199, 0, 0, 5292, 5292, 0x464D4520, 0x10000, 200, 5, 4, 0, 0, 0, 1024, 768, 271, 203,
            37, 12, 0x80000001,                                                // select the light gray brush
            43, 24, 10, 10, 90, 90,                                            // rectangle
            56, 56, 110, 10, 190, 90, 3, 110, 10, 190, 10, 190, 90, 0x020206, // poly-draw: move, line, line
            14, 20, 0, 16, 20 };                                               // end of file
        java.nio.ByteBuffer emf = java.nio.ByteBuffer.allocate(records.length * 4).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        for (int value : records)
            emf.putInt(value);
        Path vdx = dir.resolve("picture.vdx");
        Files.writeString(vdx, "<VisioDocument xmlns=\"http://schemas.microsoft.com/visio/2003/core\"><Pages><Page ID=\"0\">"
                + "<PageSheet><PageProps><PageWidth>3</PageWidth><PageHeight>3</PageHeight></PageProps></PageSheet><Shapes>"
                + "<Shape ID=\"1\" Type=\"Foreign\"><XForm><PinX>1.5</PinX><PinY>1.5</PinY><Width>2</Width><Height>2</Height>"
                + "<LocPinX>1</LocPinX><LocPinY>1</LocPinY></XForm><Foreign><ImgWidth>2</ImgWidth><ImgHeight>2</ImgHeight></Foreign>"
                + "<ForeignData ForeignType=\"EnhMetaFile\">" + java.util.Base64.getEncoder().encodeToString(emf.array())
                + "</ForeignData></Shape></Shapes></Page></Pages></VisioDocument>");
        Path out = dir.resolve("picture.png");
        new Diagram(vdx.toString()).save(out.toString(), 4);

        BufferedImage image = ImageIO.read(out.toFile());
        // the picture's 200 units span 48 to 240 pixels across and down
        assertEquals(0xC0C0C0, image.getRGB(96, 77) & 0xFFFFFF, "rectangle in light gray");
        assertTrue(dark(image, 180, 57) && dark(image, 230, 100), "poly-draw line");
    }

    /** Save format 4 of a shape whose one geometry holds two filled squares, each begun by a move: both are drawn. */
    @Test
    void savesPngWithEverySubpathOfAGeometry() throws Exception
    {
        Path vdx = dir.resolve("two.vdx");
        Files.writeString(vdx, "<VisioDocument xmlns=\"http://schemas.microsoft.com/visio/2003/core\"><Pages><Page ID=\"0\">"
                + "<PageSheet><PageProps><PageWidth>4</PageWidth><PageHeight>3</PageHeight></PageProps></PageSheet><Shapes>"
                + "<Shape ID=\"1\" Type=\"Shape\"><XForm><PinX>2</PinX><PinY>1.5</PinY><Width>3</Width><Height>1</Height>"
                + "<LocPinX>1.5</LocPinX><LocPinY>0.5</LocPinY></XForm><Fill><FillForegnd>#000000</FillForegnd><FillPattern>1</FillPattern></Fill>"
                + "<Geom IX=\"0\"><MoveTo IX=\"1\"><X>0</X><Y>0</Y></MoveTo><LineTo IX=\"2\"><X>1</X><Y>0</Y></LineTo>"
                + "<LineTo IX=\"3\"><X>1</X><Y>1</Y></LineTo><LineTo IX=\"4\"><X>0</X><Y>1</Y></LineTo><LineTo IX=\"5\"><X>0</X><Y>0</Y></LineTo>"
                + "<MoveTo IX=\"6\"><X>2</X><Y>0</Y></MoveTo><LineTo IX=\"7\"><X>3</X><Y>0</Y></LineTo>"
                + "<LineTo IX=\"8\"><X>3</X><Y>1</Y></LineTo><LineTo IX=\"9\"><X>2</X><Y>1</Y></LineTo><LineTo IX=\"10\"><X>2</X><Y>0</Y></LineTo>"
                + "</Geom></Shape></Shapes></Page></Pages></VisioDocument>");
        Path out = dir.resolve("two.png");
        new Diagram(vdx.toString()).save(out.toString(), 4);

        BufferedImage image = ImageIO.read(out.toFile());
        // the squares span 48 to 144 and 240 to 336 pixels across, 96 to 192 down
        assertEquals(0, image.getRGB(60, 180) & 0xFFFFFF, "first square filled");
        assertEquals(0, image.getRGB(300, 180) & 0xFFFFFF, "second square filled");
        assertEquals(0xFFFFFF, image.getRGB(192, 180) & 0xFFFFFF, "gap between them is white");
    }

    /** RenderContext.fillRectangle, with which the image exports clear their page, fills with the paint it is given. */
    @Test
    void fillRectangleFillsWithTheGivenPaint() throws Exception
    {
        RasterImage frame = new RasterImage(4, 4, 2498570);
        RenderContext gc = RenderContext.createFor(frame);
        gc.fillRectangle(new SolidBrush(Color.fromArgb(0, 0, 255)), 0, 0, 4, 4);
        gc.dispose();

        assertEquals(0xFF0000FF, frame.getImage().getRGB(1, 1));
    }

    /** Save format 12: an svg root of the page's size, a group per shape with a path for its geometry. */
    @Test
    void savesSvgWithThePageSizeAndAPathPerShape() throws Exception
    {
        Path out = dir.resolve("boxes.svg");
        new Diagram(resource("lined.vdx")).save(out.toString(), 12);

        Element svg = parse(out).getDocumentElement();
        assertEquals("svg", svg.getTagName());
        assertEquals("4in", svg.getAttribute("width"));
        assertEquals("3in", svg.getAttribute("height"));
        assertEquals("0 0 288 216", svg.getAttribute("viewBox"));

        int shapesWithPath = 0, shapeGroups = 0;
        NodeList groups = svg.getElementsByTagName("g");
        for (int i = 0; i < groups.getLength(); i++)
        {
            Element g = (Element) groups.item(i);
            String id = g.getAttribute("v:mID");
            if (!id.isEmpty())
                shapeGroups++;
            if ("1".equals(id) || "2".equals(id))
            {
                assertEquals(1, g.getElementsByTagName("path").getLength(), "shape " + id);
                shapesWithPath++;
            }
        }
        assertEquals(2, shapesWithPath);
        // with no licence the renderer adds its label as one more shape
        assertEquals(3, shapeGroups);
        // the box of 1 x 0.5 inch is a closed path of 72 x 36 points
        Element path = (Element) svg.getElementsByTagName("path").item(0);
        assertTrue(path.getAttribute("d").contains("L72,36"), path.getAttribute("d"));
        assertTrue(path.getAttribute("d").endsWith("Z"), path.getAttribute("d"));
        assertEquals("#FFFFFF", path.getAttribute("fill"));
        // the outline of LineColor #000000, drawn opaque
        assertEquals("#000000", path.getAttribute("stroke"));
        assertTrue(!path.hasAttribute("stroke-opacity") && !path.hasAttribute("opacity"), "outline is not see-through");
    }

    /** DrawioSaveOptions: an mxfile with a diagram per page, an mxCell per shape, the connector as an edge between the boxes. */
    @Test
    void savesDrawioWithACellPerShapeAndTheConnectorAsEdge() throws Exception
    {
        Path out = dir.resolve("plain.drawio");
        new Diagram(resource("plain.vdx")).save(out.toString(), new DrawioSaveOptions());

        Element mxfile = parse(out).getDocumentElement();
        assertEquals("mxfile", mxfile.getTagName());
        NodeList diagrams = mxfile.getElementsByTagName("diagram");
        assertEquals(1, diagrams.getLength());
        assertEquals("Page-1", ((Element) diagrams.item(0)).getAttribute("name"));

        String start = null, end = null;
        Element edge = null;
        int vertices = 0;
        NodeList cells = mxfile.getElementsByTagName("mxCell");
        for (int i = 0; i < cells.getLength(); i++)
        {
            Element cell = (Element) cells.item(i);
            String style = cell.getAttribute("style");
            if ("1".equals(cell.getAttribute("vertex")))
            {
                vertices++;
                if (style.contains("vsdxID=1;"))
                    start = cell.getAttribute("id");
                if (style.contains("vsdxID=2;"))
                    end = cell.getAttribute("id");
            }
            if ("1".equals(cell.getAttribute("edge")))
            {
                edge = cell;
            }
        }
        assertEquals(2, vertices);
        assertTrue(edge != null && edge.getAttribute("style").contains("vsdxID=3;"));
        assertEquals(start, edge.getAttribute("source"));
        assertEquals(end, edge.getAttribute("target"));
        assertTrue(cells.getLength() == 5, "two root cells, two boxes, one edge");
    }

    /**
     * A drawing reopened from VSD, whose connector has no layer membership section (VSD keeps only the sections
     * that differ from their defaults, so the text transform and margin are set), saves as draw.io with the
     * connector as an edge, glued to the boxes or not.
     */
    @ParameterizedTest
    @ValueSource(booleans = { true, false })
    void savesDrawioFromVsdWithAConnectorOfNoLayer(boolean glued) throws Exception
    {
        Diagram source = new Diagram(resource("plain.vdx"));
        Page first = source.getPages().get(0);
        for (Shape shape : first.getShapes())
        {
            shape.getTextXForm().getTxtPinX().setValue(0.25);
            shape.getTextBlock().getLeftMargin().setValue(0.1);
        }
        while (!glued && first.getConnects().getCount() > 0)
            first.getConnects().remove(first.getConnects().get(0));
        Path vsd = dir.resolve("plain.vsd");
        source.save(vsd.toString(), 22);
        Diagram diagram = new Diagram(vsd.toString());
        assertEquals(null, diagram.getPages().get(0).getShapes().getShape(3).getLayerMem());

        Path out = dir.resolve("plain.drawio");
        diagram.save(out.toString(), new DrawioSaveOptions());

        NodeList cells = parse(out).getDocumentElement().getElementsByTagName("mxCell");
        int edges = 0;
        for (int i = 0; i < cells.getLength(); i++)
            if ("1".equals(((Element) cells.item(i)).getAttribute("edge")))
                edges++;
        assertEquals(1, edges);
    }

    /** A bulleted paragraph of two lines becomes two list items in the draw.io cell's text, the last one too. */
    @Test
    void savesDrawioWithEveryLineOfABulletedText() throws Exception
    {
        String plain = new String(Files.readAllBytes(Paths.get(resource("plain.vdx"))), StandardCharsets.UTF_8);
        Path in = dir.resolve("bulleted.vdx");
        Files.write(in, plain.replace("<Text>Start</Text>",
                "<Para IX=\"0\"><Bullet>1</Bullet></Para><Text><pp IX=\"0\"/>first item\nsecond item</Text>").getBytes(StandardCharsets.UTF_8));
        Path out = dir.resolve("bulleted.drawio");
        new Diagram(in.toString()).save(out.toString(), new DrawioSaveOptions());

        NodeList cells = parse(out).getDocumentElement().getElementsByTagName("mxCell");
        String value = null;
        for (int i = 0; i < cells.getLength(); i++)
            if (((Element) cells.item(i)).getAttribute("style").contains("vsdxID=1;"))
                value = ((Element) cells.item(i)).getAttribute("value");
        assertTrue(value != null && value.contains("<li>first item</li><li>second item"), value);
    }

    /**
     * Save formats 9 (XPS, a package whose page part is a fixed page) and 14 (XAML, the fixed page
     * in one file): a path per box and a glyph run per text.
     */
    @ParameterizedTest
    @CsvSource({ "lined.xps, 9", "lined.xaml, 14" })
    void savesAFixedPageOfPathsAndGlyphs(String name, int format) throws Exception
    {
        Path out = dir.resolve(name);
        new Diagram(resource("lined.vdx")).save(out.toString(), format);

        String page;
        if (format == 9)
            try (ZipFile zip = new ZipFile(out.toFile()))
            {
                assertNotNull(zip.getEntry("FixedDocumentSequence.fdseq"));
                page = new String(zip.getInputStream(zip.getEntry("Documents/1/Pages/1.fpage")).readAllBytes(), StandardCharsets.UTF_8);
            }
        else
            page = new String(Files.readAllBytes(out), StandardCharsets.UTF_8);
        assertTrue(page.contains("<FixedPage"), page);
        assertEquals(2, page.split("<Path Data='M0,0 ", -1).length - 1, page);
        assertTrue(page.contains("UnicodeString='Left'") && page.contains("UnicodeString='Right'"), page);
    }

    /** Save format 6 (EMF): a header record with the EMF signature, the drawn page as a bitmap record, the end record. */
    @Test
    void savesEmfWithThePageAsABitmapRecord() throws Exception
    {
        Path out = dir.resolve("lined.emf");
        new Diagram(resource("lined.vdx")).save(out.toString(), 6);

        java.nio.ByteBuffer emf = java.nio.ByteBuffer.wrap(Files.readAllBytes(out)).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        assertEquals(1, emf.getInt(0));
        assertEquals(0x464D4520, emf.getInt(40));
        int types = 0;
        for (int at = 0, type = 0; at < emf.limit() && type != 14; at += emf.getInt(at + 4))
        {
            type = emf.getInt(at);
            types = types * 100 + type;
        }
        assertEquals(18114, types);
    }

    /** Save format 21: the shapes' texts in page order, a comma between the shapes of a row. */
    @Test
    void savesTheShapesTextsAsText() throws Exception
    {
        Path out = dir.resolve("plain.txt");
        new Diagram(resource("plain.vdx")).save(out.toString(), 21);

        String text = new String(Files.readAllBytes(out), StandardCharsets.UTF_8);
        assertTrue(text.contains("Start,End"), text);
    }

    /** Save format 21 writes an ampersand of a shape's text as it stands. */
    @Test
    void savesAnAmpersandAsText() throws Exception
    {
        String plain = new String(Files.readAllBytes(Paths.get(resource("plain.vdx"))), StandardCharsets.UTF_8);
        Path in = dir.resolve("amp.vdx");
        Files.write(in, plain.replace("<Text>Start</Text>", "<Text>R&amp;D</Text>").getBytes(StandardCharsets.UTF_8));
        Path out = dir.resolve("amp.txt");
        new Diagram(in.toString()).save(out.toString(), 21);

        String text = new String(Files.readAllBytes(out), StandardCharsets.UTF_8);
        assertTrue(text.contains("R&D,End"), text);
    }

    /** Save format 21 of a new drawing whose page has no shapes yet. */
    @Test
    void savesADrawingWithoutShapesAsText() throws Exception
    {
        Path out = dir.resolve("empty.txt");
        new Diagram().save(out.toString(), 21);

        assertTrue(Files.exists(out));
    }

    /**
     * Diagram.export: a VSD becomes a compound file with the VSD's streams and a VisioServerData
     * stream, a zip of the drawing's parts (well-formed with their namespaces) and a ShapeInfo part
     * for the page; the result opens as VSD.
     */
    @Test
    void exportsAVsdWithItsServerDataPackage() throws Exception
    {
        String vsd = dir.resolve("orders.vsd").toString();
        String vdw = dir.resolve("orders.vdw").toString();
        new Diagram(resource("plain.vdx")).save(vsd, 22);
        Diagram.export(vsd, vdw);

        OleStorage source = new CompoundStreamWriter(vsd).getRootStorage();
        OleStorage target = new CompoundStreamWriter(vdw).getRootStorage();
        for (Object name : source.getNames())
            assertArrayEquals(source.getStream((String) name).toArray(), target.getStream((String) name).toArray());
        Path zip = Files.write(dir.resolve("server.zip"), target.getStream("VisioServerData").toArray());
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        try (ZipFile parts = new ZipFile(zip.toFile()))
        {
            assertEquals(6, parts.size());
            for (ZipEntry part : java.util.Collections.list(parts.entries()))
                factory.newDocumentBuilder().parse(parts.getInputStream(part));
            Element app = factory.newDocumentBuilder().parse(parts.getInputStream(parts.getEntry("docProps/app.xml"))).getDocumentElement();
            assertEquals("http://schemas.openxmlformats.org/officeDocument/2006/extended-properties", app.getNamespaceURI());
            NodeList shapes = factory.newDocumentBuilder().parse(parts.getInputStream(parts.getEntry("Documents/1/Pages/ShapeInfo1.xml")))
                    .getElementsByTagName("ShapeInfo");
            assertEquals(3, shapes.getLength());
            assertEquals("Start", ((Element) shapes.item(0)).getAttribute("DisplayName"));
            assertEquals("{\"type\":\"2D\",\"bounds\":{\"x\":1,\"y\":7,\"width\":1,\"height\":0}}", ((Element) shapes.item(0)).getAttribute("Layout"));
        }
        assertEquals(3, new Diagram(vdw).getPages().get(0).getShapes().getCount());
    }

    /** Diagram.export takes VSD only: a VDX or VSDX source is refused. */
    @ParameterizedTest
    @CsvSource({"vdx, 0", "vsdx, 15"})
    void exportRefusesADrawingThatIsNotVsd(String extension, int format) throws Exception
    {
        String source = dir.resolve("orders." + extension).toString();
        new Diagram(resource("plain.vdx")).save(source, format);
        DiagramException e = assertThrows(DiagramException.class, () -> Diagram.export(source, dir.resolve("orders.vdw").toString()));
        assertTrue(e.getMessage().startsWith("The stream is not vsd format"), e.getMessage());
    }

    /** Diagram.print with print options: a printer name no print service has is refused. */
    @Test
    void printWithOptionsRefusesAnUnknownPrinter() throws Exception
    {
        Diagram diagram = new Diagram(resource("plain.vdx"));
        Exception plain = assertThrows(Exception.class, () -> diagram.print("no-such-printer", new PrintSaveOptions()));
        Exception named = assertThrows(Exception.class, () -> diagram.print("no-such-printer", "job", new PrintSaveOptions()));
        assertEquals("Can't find the printer", plain.getMessage());
        assertEquals("Can't find the printer", named.getMessage());
    }

    /** A page that prints its grid draws it only in print: an SVG saved after Diagram.print has none. */
    @Test
    void printLeavesTheGridOutOfLaterSaves() throws Exception
    {
        Diagram diagram = new Diagram(resource("lined.vdx"));
        PrintProps print = diagram.getPages().get(0).getPageSheet().getPrintProps();
        print.getPrintGrid().setValue(2);
        print.getPageLeftMargin().setValue(0.25);
        print.getPageBottomMargin().setValue(0.25);
        assertThrows(Exception.class, () -> diagram.print("no-such-printer"));

        Path out = dir.resolve("after-print.svg");
        diagram.save(out.toString(), 12);
        assertEquals(2, parse(out).getElementsByTagName("path").getLength());
    }
}
