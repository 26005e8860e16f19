package com.aspose.diagram;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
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
     * (its one style "No Style") into plain.vdx, and Page.addShape drops a shape of it; then
     * "message.dotted.right.arrow", whose ID in the sequence stencil is Diamond's (8), and a shape
     * of it. Saved as VDX (0), VSDX (15) and VSD (22), the drawing reopens with both masters, each
     * under the ID addMaster returned, and each shape on its own master.
     */
    @ParameterizedTest
    @CsvSource({"0, vdx", "15, vsdx", "22, vsd"})
    void stencilMasterAndItsShapeSurviveSaveAndReopen(int format, String extension) throws Exception
    {
        Diagram diagram = new Diagram(Paths.get(MasterJobsTest.class.getResource("/plain.vdx").toURI()).toString());
        String stencil = Paths.get(MasterJobsTest.class.getResource("/com/aspose/diagram/resources/flowchat.vssx").toURI()).toString();
        int masterId = diagram.addMaster(stencil, "Diamond");
        long id = diagram.getPages().get(0).addShape(4, 4, 2, 1, "Diamond");
        String sequence = Paths.get(MasterJobsTest.class.getResource("/com/aspose/diagram/resources/sequenceDiagram.vssx").toURI()).toString();
        int arrowId = diagram.addMaster(sequence, "message.dotted.right.arrow");
        long arrow = diagram.getPages().get(0).addShape(2, 2, 2, 1, "message.dotted.right.arrow");

        String saved = dir.resolve("masters." + extension).toString();
        diagram.save(saved, format);
        Diagram reopened = new Diagram(saved);

        assertNotNull(reopened.getMasters().getMasterByName("Diamond"));
        Shape shape = reopened.getPages().get(0).getShapes().getShape(id);
        assertEquals("Diamond", shape.getMaster().getName());
        assertEquals(masterId, shape.getMaster().getID());
        assertEquals(5, shape.getMasterShape().getGeoms().get(0).getCoordinateCol().getCount());
        assertEquals(2, shape.getXForm().getWidth().getValue(), 1e-9);
        Shape arrowShape = reopened.getPages().get(0).getShapes().getShape(arrow);
        assertEquals("message.dotted.right.arrow", arrowShape.getMaster().getName());
        assertEquals(arrowId, arrowShape.getMaster().getID());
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

    /**
     * Diagram.addMaster by file path keeps the drawing's own fonts: the text of rich.vdx is in its
     * font 1, Arial, and the flowchart stencil's fonts (Arial Unicode MS first) are added after it.
     * Saved as VSD (22), the text reopens in Arial.
     */
    @Test
    void masterAddedByPathKeepsTheDrawingsFonts() throws Exception
    {
        Diagram diagram = new Diagram(Paths.get(MasterJobsTest.class.getResource("/rich.vdx").toURI()).toString());
        String stencil = Paths.get(MasterJobsTest.class.getResource("/com/aspose/diagram/resources/flowchat.vssx").toURI()).toString();
        diagram.addMaster(stencil, "Diamond");
        String saved = dir.resolve("fonts.vsd").toString();
        diagram.save(saved, 22);

        Char ch = new Diagram(saved).getPages().get(0).getShapes().get(0).getChars().get(0);
        assertEquals("Arial", ch.getFontName().getValue());
    }

    /** A shape dropped at a given pin from a master whose PinX formula is the one-character constant "1" takes that pin. */
    @Test
    void shapeFromMasterWithOneCharacterPinFormulaTakesTheGivenPin() throws Exception
    {
        String text = new String(Files.readAllBytes(Paths.get(MasterJobsTest.class.getResource("/rich.vdx").toURI())), StandardCharsets.UTF_8);
        Path drawing = dir.resolve("pinned.vdx");
        Files.write(drawing, text.replace("<PinX>0.5</PinX><PinY>0.5</PinY>", "<PinX F=\"1\">0.5</PinX><PinY>0.5</PinY>")
                .getBytes(StandardCharsets.UTF_8));

        Page page = new Diagram(drawing.toString()).getPages().get(0);
        long id = page.addShape(3, 2, "Boxy");

        assertEquals(3, page.getShapes().getShape(id).getXForm().getPinX().getValue(), 1e-9);
    }

    /** A VDX master whose connector is glued to its box keeps its Connect when opened and when saved as VDX again. */
    @Test
    void vdxMasterKeepsItsConnects() throws Exception
    {
        String text = new String(Files.readAllBytes(Paths.get(MasterJobsTest.class.getResource("/rich.vdx").toURI())), StandardCharsets.UTF_8);
        Path drawing = dir.resolve("glued.vdx");
        Files.write(drawing, text.replace("</Shapes>\n    </Master>", "<Shape ID=\"6\" Type=\"Shape\"><XForm1D><BeginX>1</BeginX>"
                + "<BeginY>0.5</BeginY><EndX>2</EndX><EndY>0.5</EndY></XForm1D></Shape></Shapes><Connects><Connect FromSheet=\"6\" "
                + "FromCell=\"BeginX\" FromPart=\"9\" ToSheet=\"5\" ToCell=\"PinX\" ToPart=\"3\"/></Connects>\n    </Master>")
                .getBytes(StandardCharsets.UTF_8));

        Diagram diagram = new Diagram(drawing.toString());
        assertEquals(1, diagram.getMasters().get(0).getConnects().getCount());
        String saved = dir.resolve("saved.vdx").toString();
        diagram.save(saved, 0);

        Connect connect = new Diagram(saved).getMasters().get(0).getConnects().get(0);
        assertEquals(6, connect.getFromSheet());
        assertEquals("BeginX", connect.getFromCell());
        assertEquals(5, connect.getToSheet());
    }
}
