package com.aspose.diagram;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.aspose.diagram.runtime.system.io.ByteArrayStream;

/**
 * The pieces the binary VSD save and open rest on (VisioDocumentWriter writes the document stream
 * LZSS-compressed into a compound file; BinaryDocumentReader reads it back): what is written comes
 * back byte for byte.
 */
class BinaryFormatRulesTest
{
    @TempDir
    Path dir;

    /**
     * The job: plain.vdx (one page, two boxes with text and a connector, no fonts) saved as VSD
     * (format 22) opens again with its page, and its shapes keep their names, places, text and
     * geometry, and the connector stays glued to both boxes. dated.vdx's date field keeps its
     * value, its format and its place in the text, and is exported as the format writes it.
     */
    @Test
    void drawingSavedAsVsdReopensWithItsShapes() throws Exception
    {
        Diagram diagram = new Diagram(Paths.get(BinaryFormatRulesTest.class.getResource("/plain.vdx").toURI()).toString());
        String saved = dir.resolve("plain.vsd").toString();
        diagram.save(saved, 22);

        Diagram reopened = new Diagram(saved);
        assertPlainDrawing(reopened);

        String dated = dir.resolve("dated.vsd").toString();
        new Diagram(Paths.get(BinaryFormatRulesTest.class.getResource("/dated.vdx").toURI()).toString()).save(dated, 22);
        Diagram datedBack = new Diagram(dated);
        Shape shape = datedBack.getPages().get(0).getShapes().getShape(1);
        assertEquals("2024-01-03T00:00:00", shape.getFields().get(0).getValue().getVal());
        assertEquals("dddd, MMMM d, yyyy", shape.getFields().get(0).getFormat().getVal());
        assertEquals("\ufffc", shape.getText().getValue().getTextWithPlaceholders());
        Path svg = dir.resolve("dated.svg");
        datedBack.save(svg.toString(), 12);
        assertTrue(new String(Files.readAllBytes(svg), StandardCharsets.UTF_8).contains(">Wednesday, January 3, 2024</text>"));
    }

    /**
     * The job: a VSD opened from the binary format saves as VSD again and keeps its shapes, their
     * geometry and their connects. rich.vdx's shape keeps its cells of every kind, saved once and
     * twice: text (its runs as entries, not as text), angle, line, fill colours, layer, User and
     * Prop values (one a formula), a Prop's Invisible and another's Verify formula (each alone,
     * so that its own flag bit decides), hyperlink, action menu (one a formula), tag, button face,
     * sort key and action formula, connection, scratch, char and para rows; its master's page
     * sheet keeps its Prop's name.
     */
    @Test
    void reopenedVsdSavesAsVsdAgain() throws Exception
    {
        Diagram diagram = new Diagram(Paths.get(BinaryFormatRulesTest.class.getResource("/plain.vdx").toURI()).toString());
        String first = dir.resolve("first.vsd").toString();
        diagram.save(first, 22);
        String second = dir.resolve("second.vsd").toString();
        new Diagram(first).save(second, 22);

        assertPlainDrawing(new Diagram(second));

        Diagram rich = new Diagram(Paths.get(BinaryFormatRulesTest.class.getResource("/rich.vdx").toURI()).toString());
        for (int save = 1; save <= 2; save++)
        {
            String saved = dir.resolve("rich" + save + ".vsd").toString();
            rich.save(saved, 22);
            rich = new Diagram(saved);
            assertRichShape(rich, "save " + save);
            assertEquals("MasterProp", rich.getMasters().get(0).getPageSheet().getProps().get(0).getNameU(), "save " + save);
        }
    }

    /**
     * The job: pagesheet.vdx saved as VSD and reopened, once and twice, keeps its page sheet's
     * Prop, Hyperlink, Scratch, Action and Connection rows with their names and cells; the
     * reopened VSD saved as VDX keeps its scratch row's A-D (read back from VSD as 0).
     */
    @Test
    void pageSheetSectionsSurviveAVsdSave() throws Exception
    {
        Diagram diagram = new Diagram(Paths.get(BinaryFormatRulesTest.class.getResource("/pagesheet.vdx").toURI()).toString());
        for (int save = 1; save <= 2; save++)
        {
            String saved = dir.resolve("pagesheet" + save + ".vsd").toString();
            diagram.save(saved, 22);
            diagram = new Diagram(saved);
            PageSheet sheet = diagram.getPages().get(0).getPageSheet();
            String when = "save " + save;
            assertEquals("PageProp", sheet.getProps().get(0).getNameU(), when);
            assertEquals("pp", sheet.getProps().get(0).getValue().getVal(), when);
            assertEquals("L", sheet.getProps().get(0).getLabel().getValue(), when);
            assertEquals("http://localhost/p", sheet.getHyperlinks().get(0).getAddress().getValue(), when);
            assertEquals("PA", sheet.getActs().get(0).getNameU(), when);
            assertEquals("Page act", sheet.getActs().get(0).getMenu().getValue(), when);
            assertEquals(2.0, sheet.getScratchs().get(0).getY().getValue(), when);
            assertEquals(1.0, sheet.getScratchs().get(0).getX().getValue(), when);
            assertEquals(1.0, sheet.getConnections().get(0).getX().getValue(), when);
            assertEquals(1.0, sheet.getConnections().get(0).getY().getValue(), when);
        }
        String vdx = dir.resolve("pagesheet.vdx").toString();
        diagram.save(vdx, 0);
        Scratch scratch = new Diagram(vdx).getPages().get(0).getPageSheet().getScratchs().get(0);
        assertEquals("0000", scratch.getA().getVal() + scratch.getB().getVal() + scratch.getC().getVal() + scratch.getD().getVal());
    }

    private static void assertRichShape(Diagram reopened, String when) throws Exception
    {
        Shape shape = reopened.getPages().get(0).getShapes().getShape(1);
        String text = "";
        for (FormatTxt entry : shape.getText().getValue())
            text += entry instanceof Txt ? entry.getValue() : "";
        assertEquals("Rich box", text, when);
        assertEquals(3, shape.getText().getValue().getCount(), when);
        assertEquals(0.5, shape.getXForm().getAngle().getValue());
        assertEquals(0.02, shape.getLine().getLineWeight().getValue());
        assertEquals("#0000FF", shape.getLine().getLineColor().getValue());
        assertEquals(4, shape.getLine().getEndArrow().getValue());
        assertEquals("#FFFF00", shape.getFill().getFillForegnd().getValue(), when);
        assertEquals("#00FF00", shape.getFill().getFillBkgnd().getValue(), when);
        assertEquals("0", shape.getLayerMem().getLayerMember().getValue());
        assertEquals("Ann", shape.getUsers().get(0).getValue().getVal(), when);
        assertEquals("who owns it", shape.getUsers().get(0).getPrompt().getValue());
        assertEquals("12.5", shape.getProps().get(0).getValue().getVal(), when);
        assertEquals("fragile", shape.getProps().get(1).getValue().getVal(), when);
        assertEquals("a note", shape.getProps().get(1).getPrompt().getValue());
        assertEquals("Note", shape.getProps().get(1).getLabel().getValue());
        assertEquals("Width*2", shape.getProps().get(2).getValue().getUfev().getF(), when);
        assertEquals("4", shape.getProps().get(2).getValue().getVal(), when);
        assertEquals("Height<0", shape.getProps().get(2).getVerify().getUfe().getF(), when);
        assertEquals("Width>5", shape.getProps().get(1).getInvisible().getUfe().getF(), when);
        assertEquals("http://localhost/", shape.getHyperlinks().get(0).getAddress().getValue());
        assertEquals("Go there", shape.getActs().get(0).getMenu().getValue(), when);
        assertEquals("go-tag", shape.getActs().get(0).getTagName().getValue(), when);
        assertEquals("42", shape.getActs().get(0).getButtonFace().getValue(), when);
        assertEquals("b", shape.getActs().get(0).getSortKey().getValue(), when);
        assertEquals("RUNADDON(\"x\")", shape.getActs().get(0).getAction().getUfev().getF(), when);
        assertEquals("\"Run \"&\"it\"", shape.getActs().get(1).getMenu().getUfev().getF(), when);
        assertEquals(2, shape.getConnections().getCount());
        assertEquals("3", shape.getScratchs().get(0).getA().getVal());
        assertEquals("#FF0000", shape.getChars().get(0).getColor().getValue());
        assertEquals(1, shape.getParas().getCount());
    }

    private static void assertPlainDrawing(Diagram reopened) throws Exception
    {
        assertEquals(1, reopened.getPages().getCount());
        Page page = reopened.getPages().get(0);
        assertEquals("Page-1", page.getName());
        assertEquals(3, page.getShapes().getCount());
        String[] names = { "Start", "End", "Link" };
        String[] texts = { "Start", "End", "" };
        double[] pinX = { 2.0, 5.0, 3.5 };
        for (int id = 1; id <= 3; id++)
        {
            Shape shape = page.getShapes().getShape(id);
            assertNotNull(shape, "shape " + id);
            assertEquals(names[id - 1], shape.getName());
            assertEquals(texts[id - 1], shape.getText().getValue().getText());
            assertEquals(pinX[id - 1], shape.getXForm().getPinX().getValue());
            assertEquals(8.0, shape.getXForm().getPinY().getValue());
            // the boxes are rectangles (a MoveTo and four LineTo), the connector one line
            assertEquals(1, shape.getGeoms().getCount(), "geometry of " + id);
            CoordinateCollection path = shape.getGeoms().get(0).getCoordinateCol();
            assertEquals(1, path.getMoveToCol().getCount());
            assertEquals(id < 3 ? 4 : 1, path.getLineToCol().getCount());
            assertEquals(1.5, path.getLineToCol().get(0).getX().getValue());
        }
        assertEquals(0.75, page.getShapes().getShape(1).getGeoms().get(0).getCoordinateCol().getLineToCol().get(1).getY().getValue());
        assertEquals(2.75, page.getShapes().getShape(3).getXForm1D().getBeginX().getValue());

        assertEquals(2, page.getConnects().getCount());
        String[] ends = { "BeginX", "EndX" };
        for (int i = 0; i < 2; i++)
        {
            Connect connect = page.getConnects().get(i);
            assertEquals(3, connect.getFromSheet());
            assertEquals(ends[i], connect.getFromCell());
            assertEquals(i + 1, connect.getToSheet());
            assertEquals("PinX", connect.getToCell());
        }
    }

    /**
     * The job: an InfiniteLine row added to plain.vdx's first box, saved as VSD and reopened,
     * keeps its X, Y and A (each cell in its own slot of the row record).
     */
    @Test
    void infiniteLineRowKeepsItsCellsThroughAVsdSave() throws Exception
    {
        Diagram diagram = new Diagram(Paths.get(BinaryFormatRulesTest.class.getResource("/plain.vdx").toURI()).toString());
        CoordinateCollection path = diagram.getPages().get(0).getShapes().getShape(1).getGeoms().get(0).getCoordinateCol();
        InfiniteLine line = new InfiniteLine(path.getCount() + 1);
        line.getX().setValue(1.0);
        line.getY().setValue(2.0);
        line.getA().setValue(3.0);
        path.add(line);
        String saved = dir.resolve("infinite.vsd").toString();
        diagram.save(saved, 22);

        InfiniteLine back = new Diagram(saved).getPages().get(0).getShapes().getShape(1).getGeoms().get(0).getCoordinateCol().getInfiniteLineCol().get(0);
        assertEquals(1.0, back.getX().getValue());
        assertEquals(2.0, back.getY().getValue());
        assertEquals(3.0, back.getA().getValue());
    }

    /**
     * The job: a SplineKnot row with X in millimetres and Y in centimetres added to plain.vdx's
     * first box, saved as VSD and reopened, keeps its values and the units of X and Y.
     */
    @Test
    void splineKnotRowKeepsItsUnitsThroughAVsdSave() throws Exception
    {
        Diagram diagram = new Diagram(Paths.get(BinaryFormatRulesTest.class.getResource("/plain.vdx").toURI()).toString());
        CoordinateCollection path = diagram.getPages().get(0).getShapes().getShape(1).getGeoms().get(0).getCoordinateCol();
        path.add(new SplineStart(path.getCount() + 1));
        SplineKnot knot = new SplineKnot(path.getCount() + 1);
        knot.getX().setValue(2.5);
        knot.getX().getUfe().setUnit(70);
        knot.getY().setValue(1.5);
        knot.getY().getUfe().setUnit(69);
        path.add(knot);
        String saved = dir.resolve("knot.vsd").toString();
        diagram.save(saved, 22);

        SplineKnot back = new Diagram(saved).getPages().get(0).getShapes().getShape(1).getGeoms().get(0).getCoordinateCol().getSplineKnotCol().get(0);
        assertEquals(2.5, back.getX().getValue());
        assertEquals(70, back.getX().getUfe().getUnit());
        assertEquals(1.5, back.getY().getValue());
        assertEquals(69, back.getY().getUfe().getUnit());
    }

    /**
     * A Tabs row of type 150 holding one tab whose alignment (item 1, flag bit 1 of byte 28) is
     * inherited: the alignment is left to the master and the position takes its own formula, here
     * none.
     */
    @Test
    void tabRowInheritsTheCellItsFlagBitNames() throws Exception
    {
        Diagram diagram = new Diagram(Paths.get(BinaryFormatRulesTest.class.getResource("/plain.vdx").toURI()).toString());
        String saved = dir.resolve("tabs.vsd").toString();
        diagram.save(saved, 22);
        BinaryDocumentReader reader = new BinaryDocumentReader(saved);
        reader.loadDocument();

        byte[] row = new byte[29];
        row[4] = 1;
        row[5] = 65;
        ByteBuffer.wrap(row, 6, 8).order(ByteOrder.LITTLE_ENDIAN).putDouble(0.5);
        row[14] = 2;
        row[28] = 2;
        ChunkHeaderBase header = new ChunkHeaderBase()
        {
            public int getHeaderSize() { return 0; }
            public boolean hasChecksum() { return false; }
            public boolean hasTrailer() { return false; }
        };
        header.setType(150);
        header.setLength(row.length);
        TabCollection tabs = new TabCollection(diagram.getPages().get(0).getShapes().getShape(1).getContext());
        TabsSectionLoader loader = new TabsSectionLoader(reader, tabs, new Chunk(header, row, 0));
        loader.readRows(0);
        loader.readRows(1);

        Tab tab = tabs.get(0);
        assertEquals(0.5, tab.getPosition().getValue());
        assertEquals(2, tab.getAlignment().getValue());
        assertEquals("No Formula", tab.getPosition().getUfe().getF());
        assertEquals("", tab.getAlignment().getUfe().getF());
    }

    /**
     * A line record as the VSD writer lays it out (color index at byte 9, color bytes from 10,
     * transparency at 13) gives its transparency from byte 13, not from the color index.
     */
    @Test
    void lineRecordTakesItsTransparencyFromItsOwnByte() throws Exception
    {
        Diagram diagram = new Diagram(Paths.get(BinaryFormatRulesTest.class.getResource("/plain.vdx").toURI()).toString());
        String saved = dir.resolve("line.vsd").toString();
        diagram.save(saved, 22);
        BinaryDocumentReader reader = new BinaryDocumentReader(saved);
        reader.loadDocument();

        byte[] record = new byte[35];
        record[9] = 2;
        record[10] = (byte) 0xFF;
        record[13] = (byte) 0x80;
        Line line = new Line(diagram.getPages().get(0).getShapes().getShape(1).getContext());
        new LineSheetReader(reader, line, record).readRows(0);

        assertEquals("#FF0000", line.getLineColor().getValue());
        assertEquals(128 / 255d, line.getLineColorTrans().getValue());
    }

    /**
     * A geometry record of a foreign shape: a relative row after a MoveTo takes its own slot as an
     * absolute LineTo record (type 139) and does not repeat the MoveTo record before it.
     */
    @Test
    void relativeRowGetsItsOwnGeometryRecord() throws Exception
    {
        Geom geom = new Geom();
        geom.getCoordinateCol().add(new MoveTo(1));
        RelLineTo line = new RelLineTo(2);
        line.getX().setValue(1.0);
        geom.getCoordinateCol().add(line);
        GeometryStreamWriter writer = new GeometryStreamWriter(geom, new StreamWrapper(new ByteArrayStream()),
                new FormulaCompiler(new ExpressionItemFactory(15)));
        writer.writeGeometry();

        assertEquals(3, writer.entries.size());
        assertEquals(138, writer.entries.get(1).getHeader().getType());
        assertEquals(139, writer.entries.get(2).getHeader().getType());
    }

    /**
     * The job: a master icon 32 pixels wide and 16 high, saved as VSD and reopened, keeps its
     * sizes (the header of the 32 x 32 icon a VSD save gives a master with none, with its sizes
     * and lengths set).
     */
    @Test
    void masterIconKeepsItsSizesThroughAVsdSave() throws Exception
    {
        String square = dir.resolve("square.vsd").toString();
        new Diagram(Paths.get(BinaryFormatRulesTest.class.getResource("/rich.vdx").toURI()).toString()).save(square, 22);
        Diagram diagram = new Diagram(square);
        byte[] squareIcon = diagram.getMasters().get(0).getIcon();
        int header = squareIcon.length - 640;
        byte[] icon = new byte[header + 320];
        System.arraycopy(squareIcon, 0, icon, 0, header);
        for (int i = 0; i < 256; i++)
            icon[header + i] = (byte) i;
        icon[7] = 16;
        ByteBuffer.wrap(icon).order(ByteOrder.LITTLE_ENDIAN).putInt(14, icon.length - 22).putInt(30, 32).putInt(42, 320);
        diagram.getMasters().get(0).setIcon(icon);
        String saved = dir.resolve("icon.vsd").toString();
        diagram.save(saved, 22);

        assertArrayEquals(icon, new Diagram(saved).getMasters().get(0).getIcon());
    }

    /** Compressed chunks: repeats become back references, also past the 4096-byte window. */
    @Test
    void lzssRoundTripsAndShortensRepeats() throws Exception
    {
        byte[] repeated = "abcabcabcabcabcabcabcabcabcabc".getBytes(StandardCharsets.US_ASCII);
        byte[] packed = new LzssCodec().compressToBytes(new ByteArrayStream(repeated));
        assertTrue(packed.length < repeated.length / 2, "packed to " + packed.length);
        assertArrayEquals(repeated, new LzssCodec().decompressToBytes(new ByteArrayStream(packed)));

        byte[] long_ = new byte[20000];
        for (int i = 0; i < long_.length; i++)
            long_[i] = (byte) ((i * 7 % 13) + (i % 300 < 150 ? 'a' : 'A'));
        byte[] packedLong = new LzssCodec().compressToBytes(new ByteArrayStream(long_));
        assertArrayEquals(long_, new LzssCodec().decompressToBytes(new ByteArrayStream(packedLong)));
    }

    /**
     * The job: a Mermaid flowchart (its nodes dropped from stencil masters) saved as VDX, then VSDX,
     * then VSD, each reopened, keeps its node shapes with their texts, masters and master shapes;
     * the masters read from VDX get relationship ids when written to VSDX, so their shapes come back.
     * The edges are glued to connection points, which VSD does not keep.
     */
    @Test
    void mermaidNodesKeepTheirMastersThroughVdxVsdxAndVsd() throws Exception
    {
        Path mmd = dir.resolve("flow.mmd");
        Files.write(mmd, "graph TD\n  A[Start] --> B{Ok?}\n  B -->|no| D[Retry]\n".getBytes(StandardCharsets.UTF_8));
        String prev = mmd.toString();
        for (String ext : new String[] { "vdx", "vsdx", "vsd" })
        {
            String out = dir.resolve("flow." + ext).toString();
            new Diagram(prev).save(out, ext.equals("vdx") ? 0 : ext.equals("vsdx") ? 15 : 22);
            prev = out;
        }
        Page page = new Diagram(prev).getPages().get(0);
        StringBuilder nodes = new StringBuilder();
        for (Shape shape : page.getShapes())
        {
            String text = shape.getText().getValue().getText().replaceAll("<[^>]*>", "");
            if (shape.getMaster() != null && !shape.getMaster().getName().equals("Dynamic connector"))
            {
                assertNotNull(shape.getMasterShape(), text);
                nodes.append(text).append(':').append(shape.getMaster().getName()).append('|');
            }
        }
        assertEquals("Start:Rectangle|Ok?:Diamond|Retry:Rectangle|", nodes.toString());
    }

    /** The compound file: a large stream (regular sectors) and a small one (mini stream) read back whole. */
    @Test
    void compoundFileKeepsItsStreams() throws Exception
    {
        byte[] document = new byte[70000];
        for (int i = 0; i < document.length; i++)
            document[i] = (byte) (i * 31);
        byte[] summary = "small stream".getBytes(StandardCharsets.US_ASCII);

        CompoundStreamWriter writer = new CompoundStreamWriter(VisioDocumentWriter.primaryClsid);
        writer.getRoot().addStream("VisioDocument", new ByteArrayStream(document));
        writer.getRoot().addStream("\u0005SummaryInformation", new ByteArrayStream(summary));
        ByteArrayStream file = new ByteArrayStream();
        writer.write(file);
        byte[] bytes = file.toArray();
        assertEquals(0xD0, bytes[0] & 0xFF);
        assertEquals(0xCF, bytes[1] & 0xFF);

        CompoundStreamWriter reader = new CompoundStreamWriter(new ByteArrayStream(bytes));
        assertArrayEquals(document, reader.getRoot().openStream("VisioDocument").toArray());
        assertArrayEquals(summary, reader.getRoot().openStream("\u0005SummaryInformation").toArray());
    }
}
