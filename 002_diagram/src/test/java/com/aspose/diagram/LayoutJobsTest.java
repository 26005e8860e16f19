/*
 * Checks that Diagram.layout moves the two glued boxes of plain.vdx from one row into one column,
 * and that a shape's Layout cells survive a VSDX save. Both tests read plain.vdx from the test
 * resources. The second edits its XML text first, then writes it to the JUnit temp directory,
 * saves it as VSDX and reopens it.
 */
package com.aspose.diagram;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Diagram.layout with default LayoutOptions (flowchart, top to bottom) on plain.vdx: two boxes side by side, glued by a connector. */
class LayoutJobsTest
{
    @TempDir
    Path dir;

    @Test
    void layoutPlacesTheGluedBoxesOneBelowTheOther() throws Exception
    {
        Diagram diagram = new Diagram(Paths.get(LayoutJobsTest.class.getResource("/plain.vdx").toURI()).toString());
        Page page = diagram.getPages().get(0);
        Shape start = page.getShapes().getShape(1);
        Shape end = page.getShapes().getShape(2);
        // The boxes start at equal PinY, so any vertical gap later must come from layout.
        assertEquals(start.getXForm().getPinY().getValue(), end.getXForm().getPinY().getValue(), 1e-9);

        diagram.layout(new LayoutOptions());

        double startY = start.getXForm().getPinY().getValue();
        double endY = end.getXForm().getPinY().getValue();
        assertEquals(start.getXForm().getPinX().getValue(), end.getXForm().getPinX().getValue(), 1e-9);
        // A gap of at least one box height means the boxes cannot overlap vertically; the message
        // shows both Ys on failure.
        assertTrue(startY - endY >= start.getXForm().getHeight().getValue(), startY + " / " + endY);
        // Layout must keep both of the connector's glue records.
        assertEquals(2, page.getConnects().getCount());
    }

    /** A shape's layout cells ShapePlaceStyle, DisplayLevel and Relationships survive a VSDX save and reopen. */
    @Test
    void layoutCellsSurviveAVsdxSave() throws Exception
    {
        String text = new String(Files.readAllBytes(Paths.get(LayoutJobsTest.class.getResource("/plain.vdx").toURI())), StandardCharsets.UTF_8);
        Path drawing = dir.resolve("layout.vdx");
        // The group $1 keeps the opening tag of shape 1, and the Layout element goes right after
        // it; replaceFirst changes only the first match.
        Files.write(drawing, text.replaceFirst("(<Shape ID=\"1\"[^>]*>)", "$1<Layout><ShapePlaceStyle>2</ShapePlaceStyle>"
                + "<DisplayLevel>3</DisplayLevel><Relationships>SHEETREF()</Relationships></Layout>").getBytes(StandardCharsets.UTF_8));
        String saved = dir.resolve("layout.vsdx").toString();
        // 15 is the VSDX save format code.
        new Diagram(drawing.toString()).save(saved, 15);

        Layout layout = new Diagram(saved).getPages().get(0).getShapes().getShape(1).getLayout();
        assertEquals(2, layout.getShapePlaceStyle().getValue());
        assertEquals(3, layout.getDisplayLevel().getValue());
        assertEquals("SHEETREF()", layout.getRelationships().getValue());
    }
}
