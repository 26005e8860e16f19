package com.aspose.diagram;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import com.aspose.diagram.runtime.system.io.ByteArrayStream;

/** Editing a page through Page, then saving the drawing and opening it again. */
class EditJobsTest
{
    @TempDir
    Path dir;

    private static Diagram boxes() throws Exception
    {
        return new Diagram(Paths.get(EditJobsTest.class.getResource("/lined.vdx").toURI()).toString());
    }

    private static Diagram plain() throws Exception
    {
        return new Diagram(Paths.get(EditJobsTest.class.getResource("/plain.vdx").toURI()).toString());
    }

    /** Page.drawLine draws a connector; connectShapesViaConnector glues its ends to the two boxes; VDX keeps shape and glue. */
    @Test
    void drawnConnectorGluedToTwoShapesIsSavedAndReopened() throws Exception
    {
        Diagram diagram = boxes();
        Page page = diagram.getPages().get(0);
        long line = page.drawLine(1.5, 1.5, 2.5, 1.5);
        page.connectShapesViaConnector(1, 0, 2, 0, line);
        assertEquals(3, page.getShapes().getCount());
        assertEquals(2, page.getConnects().getCount());

        String saved = dir.resolve("connected.vdx").toString();
        diagram.save(saved, 0);

        Page reopened = new Diagram(saved).getPages().get(0);
        assertEquals(3, reopened.getShapes().getCount());
        assertEquals(2, reopened.getConnects().getCount());
        for (Connect connect : reopened.getConnects())
        {
            assertEquals(line, connect.getFromSheet());
            assertEquals("BeginX".equals(connect.getFromCell()) ? 1 : 2, connect.getToSheet(), connect.getFromCell());
        }
    }

    /** Page.addText adds a text shape at the given place; VDX keeps it with its text and size. */
    @Test
    void addedTextShapeIsSavedAndReopened() throws Exception
    {
        Diagram diagram = boxes();
        Page page = diagram.getPages().get(0);
        Shape added = page.addText(1, 2.5, 1.5, 0.25, "Note");
        assertEquals(3, page.getShapes().getCount());

        String saved = dir.resolve("edited.vdx").toString();
        diagram.save(saved, 0);

        Page reopened = new Diagram(saved).getPages().get(0);
        assertEquals(3, reopened.getShapes().getCount());
        Shape shape = reopened.getShapes().getShape(added.getID());
        assertEquals("Note", shape.getText().getValue().getText().trim());
        assertEquals(1.5, shape.getXForm().getWidth().getValue(), 1e-9);
    }

    /** Shape.bringToFront moves a shape to the end of the page's order, and the saved drawing keeps that order. */
    @Test
    void orderChangeIsSaved() throws Exception
    {
        Diagram diagram = boxes();
        diagram.getPages().get(0).getShapes().get(0).bringToFront();

        String saved = dir.resolve("ordered.vdx").toString();
        diagram.save(saved, 0);

        Page reopened = new Diagram(saved).getPages().get(0);
        assertEquals("Right", reopened.getShapes().get(0).getName());
        assertEquals("Left", reopened.getShapes().get(1).getName());
    }

    /**
     * Page.copy fills a page added to the diagram with the shapes and glue of another; moved to
     * the front (the unlicensed writer keeps one page), the copy is saved to VDX and reopened.
     */
    @Test
    void copiedPageIsSavedAndReopened() throws Exception
    {
        Diagram diagram = plain();
        Page copy = new Page();
        diagram.getPages().add(copy);
        copy.copy(diagram.getPages().get(0));
        copy.setName("Copy");
        copy.moveTo(0);

        String saved = dir.resolve("copied.vdx").toString();
        diagram.save(saved, 0);

        Page reopened = new Diagram(saved).getPages().get(0);
        assertEquals("Copy", reopened.getName());
        assertEquals(3, reopened.getShapes().getCount());
        assertEquals("Start", reopened.getShapes().getShape(1).getName());
        assertEquals(2, reopened.getConnects().getCount());
    }

    /** Shape.copy gives the copy a gradient fill of its own: setting the copy's angle leaves the source's unset. */
    @Test
    void copiedShapesGradientFillIsItsOwn() throws Exception
    {
        Shape source = plain().getPages().get(0).getShapes().getShape(1);
        source.getFill().getFillForegnd().setValue("#FF0000");
        Shape copy = new Shape();
        copy.copy(source);
        copy.getFill().getGradientFill().getGradientAngle().setValue(0.5);

        assertEquals(0.5, copy.getFill().getGradientFill().getGradientAngle().getValue(), 1e-9);
        assertEquals(-Double.MAX_VALUE, source.getFill().getGradientFill().getGradientAngle().getValue());
    }

    /** Shape.copy gives the copy a gradient line of its own: setting the copy's angle leaves the source's unset. */
    @Test
    void copiedShapesGradientLineIsItsOwn() throws Exception
    {
        Shape source = plain().getPages().get(0).getShapes().getShape(1);
        source.getLine().getLineWeight().setValue(0.05);
        Shape copy = new Shape();
        copy.copy(source);
        copy.getLine().getGradientLine().getGradientAngle().setValue(0.5);

        assertEquals(0.5, copy.getLine().getGradientLine().getGradientAngle().getValue(), 1e-9);
        assertEquals(-Double.MAX_VALUE, source.getLine().getGradientLine().getGradientAngle().getValue());
    }

    /** StyleSheet.deepClone copies the image, page layout, ruler grid, 3-D format and tabs sections: edits to the copy leave the style as it was. */
    @Test
    void clonedStylesSectionsAreItsOwn() throws Exception
    {
        StyleSheet style = new Diagram().getStyleSheets().get(0);
        StyleSheet copy = (StyleSheet) style.deepClone();
        copy.getImage().getBlur().setValue(0.5);
        copy.getPageLayout().getAvenueSizeX().setValue(0.5);
        copy.getRulerGrid().getXGridSpacing().setValue(0.5);
        copy.getThreeDFormat().getPerspective().setValue(0.5);
        copy.getTabsCollection().add(new TabCollection());

        assertEquals(0.0, style.getImage().getBlur().getValue());
        assertEquals(0.2952755905511811, style.getPageLayout().getAvenueSizeX().getValue());
        assertEquals(0.0, style.getRulerGrid().getXGridSpacing().getValue());
        assertEquals(-Double.MAX_VALUE, style.getThreeDFormat().getPerspective().getValue());
        assertEquals(0, style.getTabsCollection().getCount());
    }

    /** Page.applyStyle sets the text, line and fill style sheets of the page's shapes; VDX keeps them. */
    @Test
    void appliedStylesAreSavedAndReopened() throws Exception
    {
        Diagram diagram = new Diagram();
        Page page = diagram.getPages().get(0);
        long id = page.drawRectangle(1, 1, 2, 1);
        page.applyStyle(1, 2, 3);

        String saved = dir.resolve("styled.vdx").toString();
        diagram.save(saved, 0);

        Shape shape = new Diagram(saved).getPages().get(0).getShapes().getShape(id);
        assertEquals("Text Only", shape.getTextStyle().getName());
        assertEquals("None", shape.getLineStyle().getName());
        assertEquals("Normal", shape.getFillStyle().getName());
    }

    /**
     * Page.addActiveXControl writes the control's data and adds it as a foreign shape; saving
     * keeps the added control's kind, and each format keeps the shape and the control's storage
     * with its streams, which the reopened shape's control gives back and a second save keeps.
     */
    @ParameterizedTest
    @CsvSource({"0, vdx", "15, vsdx", "22, vsd"})
    void addedActiveXControlIsSavedAndReopened(int format, String extension) throws Exception
    {
        Diagram diagram = plain();
        long id = diagram.getPages().get(0).addActiveXControl(0, 1, 1, 1, 0.5);
        Shape added = diagram.getPages().get(0).getShapes().getShape(id);
        byte[] storage = added.getForeignData().getObjectData();

        String saved = dir.resolve("control." + extension).toString();
        diagram.save(saved, format);
        assertEquals(0, added.getActiveXControl().getType());

        Diagram reopenedDiagram = new Diagram(saved);
        Shape control = reopenedDiagram.getPages().get(0).getShapes().getShape(id);
        assertEquals(3, control.getType());
        assertEquals(0x8400, control.getForeignData().getObjectType());
        assertEquals(0.5, control.getXForm().getHeight().getValue(), 1e-9);
        assertControlStorage(storage, control.getActiveXControl().getData());

        String savedAgain = dir.resolve("again." + extension).toString();
        reopenedDiagram.save(savedAgain, format);
        Shape controlAgain = new Diagram(savedAgain).getPages().get(0).getShapes().getShape(id);
        assertControlStorage(storage, controlAgain.getActiveXControl().getData());
    }

    /**
     * The header stream of a text, list, check or option control holds, after the class id, its
     * block: version 0 and 2, the block size, the two words of the property mask, then the
     * properties the mask sets (here the various property bits and the fore colour).
     */
    @ParameterizedTest
    @CsvSource({"1", "2", "3", "4", "6", "9"})
    void addedBasicActiveXControlHeaderStartsItsBlockWithTheMask(int type) throws Exception
    {
        Diagram diagram = plain();
        long id = diagram.getPages().get(0).addActiveXControl(type, 1, 1, 1, 0.5);
        byte[] data = diagram.getPages().get(0).getShapes().getShape(id).getForeignData().getObjectData();
        byte[] header = new CompoundStreamWriter(new ByteArrayStream(data)).getRootStorage()
                .getStream("\u0001CompObj").toArray();

        java.nio.ByteBuffer block = java.nio.ByteBuffer.wrap(header, 28, header.length - 28)
                .order(java.nio.ByteOrder.LITTLE_ENDIAN);
        assertEquals(0, block.get());
        assertEquals(2, block.get());
        assertEquals(16, block.getShort());
        assertEquals(0x80000005, block.getInt());
        assertEquals(0, block.getInt());
        assertEquals(new TextFormatProperties().variousPropertyBits, block.getInt());
        assertEquals(new TextFormatProperties().foreColor, block.getInt());
        assertEquals(0, block.remaining());
    }

    /**
     * A control with a picture and a mouse icon writes each of them once in its header stream and
     * once in its contents stream; a kind 5 control has no picture and writes the mouse icon alone.
     */
    @ParameterizedTest
    @CsvSource({"0", "1", "5", "8"})
    void controlPicturesAreWrittenOnceInEachStream(int type) throws Exception
    {
        Diagram diagram = plain();
        long id = diagram.getPages().get(0).addActiveXControl(type, 1, 1, 1, 0.5);
        ActiveXControl control = diagram.getPages().get(0).getShapes().getShape(id).getActiveXControl();
        control.propertyMask |= TextFormatProperties.toBitMask(9) | TextFormatProperties.toBitMask(15);
        control.properties.picture = new byte[] {1, 2, 3};
        control.properties.mouseIcon = new byte[] {4, 5};
        control.updateData();

        OleStorage root = new CompoundStreamWriter(new ByteArrayStream(control.getData())).getRootStorage();
        int expected = type == 5 ? 1 : 2;
        assertEquals(expected, countPictures(root.getStream("\u0001CompObj").toArray()));
        assertEquals(expected, countPictures(root.getStream("contents").toArray()));
    }

    /**
     * A caption beyond Latin-1 is written uncompressed in UTF-16LE: its count is its byte count,
     * with the compression bit clear.
     */
    @Test
    void controlCaptionBeyondLatinIsCountedInBytesUncompressed() throws Exception
    {
        Diagram diagram = plain();
        long id = diagram.getPages().get(0).addActiveXControl(0, 1, 1, 1, 0.5);
        ActiveXControl control = diagram.getPages().get(0).getShapes().getShape(id).getActiveXControl();
        control.propertyMask |= TextFormatProperties.toBitMask(16);
        control.properties.caption = "Привет";
        control.updateData();

        byte[] header = new CompoundStreamWriter(new ByteArrayStream(control.getData())).getRootStorage()
                .getStream("\u0001CompObj").toArray();
        java.nio.ByteBuffer block = java.nio.ByteBuffer.wrap(header, 32, header.length - 32)
                .order(java.nio.ByteOrder.LITTLE_ENDIAN);
        assertEquals(TextFormatProperties.toBitMask(16), block.getInt());
        assertEquals(12, block.getInt());
        byte[] text = new byte[12];
        block.get(text);
        assertEquals("Привет", new String(text, java.nio.charset.StandardCharsets.UTF_16LE));
    }

    /**
     * A scroll bar or spin button whose mask sets the size writes the width and the height after
     * its properties in the contents stream too.
     */
    @ParameterizedTest
    @CsvSource({"5", "10"})
    void scrollControlContentsHoldTheSizeItsMaskSets(int type) throws Exception
    {
        Diagram diagram = plain();
        long id = diagram.getPages().get(0).addActiveXControl(type, 1, 1, 1, 0.5);
        ActiveXControl control = diagram.getPages().get(0).getShapes().getShape(id).getActiveXControl();
        control.propertyMask |= TextFormatProperties.toBitMask(8);
        control.updateData();

        byte[] contents = new CompoundStreamWriter(new ByteArrayStream(control.getData())).getRootStorage()
                .getStream("contents").toArray();
        java.nio.ByteBuffer block = java.nio.ByteBuffer.wrap(contents).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        assertEquals(16, block.getInt(0) >>> 16);
        assertEquals(TextFormatProperties.toBitMask(8), block.getInt(4));
        assertEquals(2540, block.getInt(12));
        assertEquals(1270, block.getInt(16));
    }

    /**
     * A text box whose mask sets the scroll bars writes them after the fore colour in its contents
     * stream, before the counts that follow the properties.
     */
    @Test
    void textBoxContentsHoldTheScrollBarsItsMaskSets() throws Exception
    {
        Diagram diagram = plain();
        long id = diagram.getPages().get(0).addActiveXControl(1, 1, 1, 1, 0.5);
        ActiveXControl control = diagram.getPages().get(0).getShapes().getShape(id).getActiveXControl();
        control.propertyMask |= TextFormatProperties.toBitMask(26);
        ((TextFormatProperties) control.properties).scrollBars = 3;
        control.updateData();

        byte[] contents = new CompoundStreamWriter(new ByteArrayStream(control.getData())).getRootStorage()
                .getStream("contents").toArray();
        java.nio.ByteBuffer block = java.nio.ByteBuffer.wrap(contents).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        assertEquals(new TextFormatProperties().foreColor, block.getInt(16));
        assertEquals(3, block.getInt(20));
        assertEquals(0x80000001, block.getInt(24));
    }

    private static int countPictures(byte[] stream)
    {
        int count = 0;
        for (int i = 0; i + BitUtil.blobHeader.length <= stream.length; i++)
        {
            if (java.util.Arrays.equals(stream, i, i + BitUtil.blobHeader.length,
                    BitUtil.blobHeader, 0, BitUtil.blobHeader.length))
                count++;
        }
        return count;
    }

    private static void assertControlStorage(byte[] expected, byte[] actual) throws Exception
    {
        assertArrayEquals(expected, actual);
        OleStorage root = new CompoundStreamWriter(new ByteArrayStream(actual)).getRootStorage();
        assertTrue(root.getStream("\u0001CompObj").getLength() > 0);
        assertTrue(root.getStream("contents").getLength() > 0);
    }

    /**
     * Page.dropContainer puts a shape into a new container of a Classic master made for it; VSDX
     * keeps the master and the membership, VDX (which has no Relationships cell) the container.
     */
    @Test
    void droppedContainerHoldsTheShapeAfterReopen() throws Exception
    {
        Diagram diagram = plain();
        Page page = diagram.getPages().get(0);
        long id = page.dropContainer(page.getShapes().getShape(1)).getID();

        String saved = dir.resolve("contained.vsdx").toString();
        diagram.save(saved, 15);
        String savedVdx = dir.resolve("contained.vdx").toString();
        diagram.save(savedVdx, 0);

        Shape container = new Diagram(saved).getPages().get(0).getShapes().getShape(id);
        assertEquals("Classic", container.getMaster().getName());
        assertTrue(container.getContainerProperties() != null);
        RelationShape member = container.getRelationShapeCollection().get(0);
        assertEquals(1, member.getShape().getID());
        assertEquals(4, member.getFlag());
        assertTrue(new Diagram(savedVdx).getPages().get(0).getShapes().getShape(id).getContainerProperties() != null);
    }

    /** Shape.connectedShapes follows the glue of plain.vdx's connector from one box to the other. */
    @Test
    void connectedShapesFollowTheConnectorsGlue() throws Exception
    {
        Page page = plain().getPages().get(0);
        Shape start = page.getShapes().getShape(1);
        Shape end = page.getShapes().getShape(2);
        assertArrayEquals(new long[] { 2 }, start.connectedShapes(0, null));
        assertTrue(start.isConnected(end));
    }

    /** Page.drawLine keeps the segment it is given: the end at x 3 is the one at y 2, whichever of Begin and End it is stored as. */
    @Test
    void drawnLineKeepsItsEndPoints() throws Exception
    {
        Diagram diagram = new Diagram();
        long id = diagram.getPages().get(0).drawLine(1, 1, 3, 2);

        String saved = dir.resolve("line.vdx").toString();
        diagram.save(saved, 0);

        XForm1D ends = new Diagram(saved).getPages().get(0).getShapes().getShape(id).getXForm1D();
        assertEquals(ends.getBeginX().getValue() == 3 ? 2.0 : 1.0, ends.getBeginY().getValue(), 1e-9);
        assertEquals(ends.getEndX().getValue() == 3 ? 2.0 : 1.0, ends.getEndY().getValue(), 1e-9);
    }
}
