package com.aspose.diagram;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** Masters taken from a stencil into a drawing, then saved and opened again. */
class MasterJobsTest
{
    @TempDir
    Path dir;

    /**
     * Diagram.addMaster takes "Diamond" (a MoveTo and four LineTo rows) from the flowchart stencil
     * (its one style "No Style") into plain.vdx, and Page.addShape drops a shape of it; saved as
     * VDX (0), VSDX (15) and VSD (22), the drawing reopens with the master, under the ID addMaster
     * returned, and the shape on it.
     */
    @ParameterizedTest
    @CsvSource({"0, vdx", "15, vsdx", "22, vsd"})
    void stencilMasterAndItsShapeSurviveSaveAndReopen(int format, String extension) throws Exception
    {
        Diagram diagram = new Diagram(Paths.get(MasterJobsTest.class.getResource("/plain.vdx").toURI()).toString());
        String stencil = Paths.get(MasterJobsTest.class.getResource("/com/aspose/diagram/resources/flowchat.vssx").toURI()).toString();
        int masterId = diagram.addMaster(stencil, "Diamond");
        long id = diagram.getPages().get(0).addShape(4, 4, 2, 1, "Diamond");

        String saved = dir.resolve("masters." + extension).toString();
        diagram.save(saved, format);
        Diagram reopened = new Diagram(saved);

        assertNotNull(reopened.getMasters().getMasterByName("Diamond"));
        Shape shape = reopened.getPages().get(0).getShapes().getShape(id);
        assertEquals("Diamond", shape.getMaster().getName());
        assertEquals(masterId, shape.getMaster().getID());
        assertEquals(5, shape.getMasterShape().getGeoms().get(0).getCoordinateCol().getCount());
        assertEquals(2, shape.getXForm().getWidth().getValue(), 1e-9);
    }

    /**
     * Diagram.removeHiddenInformation with the user-information (1) and unused-master (4) options:
     * the master that no shape uses goes, the used one stays, and the creator is blanked.
     */
    @Test
    void removingHiddenInformationDropsTheUnusedMaster() throws Exception
    {
        Diagram diagram = new Diagram(Paths.get(MasterJobsTest.class.getResource("/plain.vdx").toURI()).toString());
        String stencil = Paths.get(MasterJobsTest.class.getResource("/com/aspose/diagram/resources/flowchat.vssx").toURI()).toString();
        diagram.addMaster(stencil, "Diamond");
        diagram.addMaster(stencil, "Circle");
        diagram.getPages().get(0).addShape(4, 4, 1, 1, "Circle");
        diagram.getDocumentProps().setCreator("someone");
        assertTrue(diagram.hasHiddenInfo());

        diagram.removeHiddenInformation(1 | 4);

        assertFalse(diagram.hasHiddenInfo());
        assertEquals(1, diagram.getMasters().getCount());
        assertNotNull(diagram.getMasters().getMasterByName("Circle"));
        assertEquals("", diagram.getDocumentProps().getCreator());
    }
}
