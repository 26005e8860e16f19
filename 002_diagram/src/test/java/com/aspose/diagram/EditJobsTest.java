package com.aspose.diagram;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Editing a page through Page, then saving the drawing and opening it again. */
class EditJobsTest
{
    @TempDir
    Path dir;

    private static Diagram boxes() throws Exception
    {
        return new Diagram(Paths.get(EditJobsTest.class.getResource("/lined.vdx").toURI()).toString());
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

    /** Shape.connectedShapes follows the glue of plain.vdx's connector from one box to the other. */
    @Test
    void connectedShapesFollowTheConnectorsGlue() throws Exception
    {
        Page page = new Diagram(Paths.get(EditJobsTest.class.getResource("/plain.vdx").toURI()).toString()).getPages().get(0);
        Shape start = page.getShapes().getShape(1);
        Shape end = page.getShapes().getShape(2);
        assertArrayEquals(new long[] { 2 }, start.connectedShapes(0, null));
        assertTrue(start.isConnected(end));
    }
}
