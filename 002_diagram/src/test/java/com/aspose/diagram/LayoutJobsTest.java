package com.aspose.diagram;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Paths;

import org.junit.jupiter.api.Test;

/** Diagram.layout with default LayoutOptions (flowchart, top to bottom) on plain.vdx: two boxes side by side, glued by a connector. */
class LayoutJobsTest
{
    @Test
    void layoutPlacesTheGluedBoxesOneBelowTheOther() throws Exception
    {
        Diagram diagram = new Diagram(Paths.get(LayoutJobsTest.class.getResource("/plain.vdx").toURI()).toString());
        Page page = diagram.getPages().get(0);
        Shape start = page.getShapes().getShape(1);
        Shape end = page.getShapes().getShape(2);
        assertEquals(start.getXForm().getPinY().getValue(), end.getXForm().getPinY().getValue(), 1e-9);

        diagram.layout(new LayoutOptions());

        double startY = start.getXForm().getPinY().getValue();
        double endY = end.getXForm().getPinY().getValue();
        assertEquals(start.getXForm().getPinX().getValue(), end.getXForm().getPinX().getValue(), 1e-9);
        assertTrue(startY - endY >= start.getXForm().getHeight().getValue(), startY + " / " + endY);
        assertEquals(2, page.getConnects().getCount());
    }
}
