package com.aspose.diagram;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import com.aspose.diagram.codec.DiagramException;

/**
 * The library's first job: open a drawing and save it. The drawing (plain.vdx) is one page with
 * two boxes and a connector glued to both; fewer than ten shapes, so the evaluation limits of
 * the writers leave it whole (the VSDX writer adds its label shape, which is not looked at).
 */
class OpenSaveTest
{
    @TempDir
    Path dir;

    private static String drawing() throws Exception
    {
        return Paths.get(OpenSaveTest.class.getResource("/plain.vdx").toURI()).toString();
    }

    /** Save format codes of Diagram.save: 0 is VDX, 15 is VSDX. */
    @ParameterizedTest
    @CsvSource({ "saved.vdx, 0", "saved.vsdx, 15" })
    void opensTheDrawingAndSavesItSoThatItOpensAgain(String name, int format) throws Exception
    {
        Diagram diagram = new Diagram(drawing());
        assertEquals(3, diagram.getPages().get(0).getShapes().getCount());
        assertDrawing(diagram);

        String saved = dir.resolve(name).toString();
        diagram.save(saved, format);

        assertDrawing(new Diagram(saved));
    }

    /** The package codes run drawing, stencil, template: 16 is VSSX and 17 is VSTX. */
    @ParameterizedTest
    @CsvSource({ "16, stencil", "17, template" })
    void labelsTheMainPartByTheSavedKind(int format, String kind) throws Exception
    {
        String saved = dir.resolve("saved." + format).toString();
        new Diagram(drawing()).save(saved, format);
        try (ZipFile zip = new ZipFile(saved))
        {
            String types = new String(zip.getInputStream(zip.getEntry("[Content_Types].xml")).readAllBytes(), "UTF-8");
            assertTrue(types.contains("'/visio/document.xml' ContentType='application/vnd.ms-visio." + kind + ".main+xml'"), types);
        }
    }

    /** A stream has no extension: the loader tells the XML drawing from the package by content. */
    @Test
    void opensStreamsByTheirContent() throws Exception
    {
        Diagram diagram;
        try (InputStream in = OpenSaveTest.class.getResourceAsStream("/plain.vdx"))
        {
            diagram = new Diagram(in);
        }
        assertDrawing(diagram);

        ByteArrayOutputStream vsdx = new ByteArrayOutputStream();
        diagram.save(vsdx, 15);
        assertDrawing(new Diagram(new ByteArrayInputStream(vsdx.toByteArray())));
    }

    /** Markup characters, accents and a character outside the BMP survive a VDX save. */
    @Test
    void keepsTextThatXmlMustEscape() throws Exception
    {
        String text = "R&D <1> \"q\" caf\u00e9 \u65e5\u672c \ud83d\ude00";
        Diagram diagram = new Diagram(drawing());
        diagram.getPages().get(0).getShapes().getShape(1).getText().getValue().setWholeText(text);
        String saved = dir.resolve("text.vdx").toString();
        diagram.save(saved, 0);

        Shape shape = new Diagram(saved).getPages().get(0).getShapes().getShape(1);
        assertEquals(text, shape.getText().getValue().getText());
    }

    /** A style of a drawing of the 2007 XML version keeps its text background colour and transparency through a VDX save. */
    @Test
    void keepsAStylesTextBackgroundOnVdxSave() throws Exception
    {
        Diagram diagram = new Diagram(Paths.get(OpenSaveTest.class.getResource("/orders.vdx").toURI()).toString());
        diagram.setVersion("12.0");
        TextBlock block = diagram.getStyleSheets().get(0).getTextBlock();
        block.getTextBkgnd().setValue("#ff0000");
        block.getTextBkgndTrans().setValue(0.5);
        String saved = dir.resolve("background.vdx").toString();
        diagram.save(saved, 0);

        TextBlock reopened = new Diagram(saved).getStyleSheets().get(0).getTextBlock();
        assertEquals("#ff0000", reopened.getTextBkgnd().getValue());
        assertEquals(0.5, reopened.getTextBkgndTrans().getValue(), 1e-9);
    }

    /** A package that carries its own theme part writes that theme back when it is saved. */
    @Test
    void keepsThePackagesOwnThemeOnSave() throws Exception
    {
        Path plain = dir.resolve("plain.vsdx");
        new Diagram(drawing()).save(plain.toString(), 15);
        String theme = new String(OpenSaveTest.class.getResourceAsStream(
                "/com/aspose/diagram/resources/Themes_Templates/PresetTheme34.xml").readAllBytes(), "UTF-8");
        Path themed = dir.resolve("themed.vsdx");
        try (ZipFile in = new ZipFile(plain.toFile());
             ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(themed)))
        {
            for (ZipEntry e : java.util.Collections.list(in.entries()))
            {
                String part = new String(in.getInputStream(e).readAllBytes(), "UTF-8");
                if (e.getName().equals("[Content_Types].xml"))
                    part = part.replace("</Types>", "<Override PartName=\"/visio/theme/theme1.xml\" ContentType="
                            + "\"application/vnd.openxmlformats-officedocument.theme+xml\"/></Types>");
                out.putNextEntry(new ZipEntry(e.getName()));
                out.write(part.getBytes("UTF-8"));
            }
            out.putNextEntry(new ZipEntry("visio/theme/theme1.xml"));
            out.write(theme.getBytes("UTF-8"));
        }

        Path saved = dir.resolve("saved.vsdx");
        new Diagram(themed.toString()).save(saved.toString(), 15);
        try (ZipFile zip = new ZipFile(saved.toFile()))
        {
            ZipEntry part = zip.getEntry("visio/theme/theme1.xml");
            assertNotNull(part);
            assertTrue(new String(zip.getInputStream(part).readAllBytes(), "UTF-8").contains("<a:fontScheme"));
        }
        assertDrawing(new Diagram(saved.toString()));
    }

    /** A validation rule's ID, its Ignored flag and its test survive a VSDX save and reopen. */
    @Test
    void keepsValidationRulesOnVsdxSave() throws Exception
    {
        Diagram diagram = new Diagram(drawing());
        RuleSet set = new RuleSet(null);
        set.setID(1);
        Rule rule = new Rule(null);
        rule.setID("7");
        rule.setIgnored(1);
        rule.getRuleTest().setValue("Check");
        set.getRules().add(rule);
        diagram.getValidation().getRuleSets().add(set);
        String saved = dir.resolve("rules.vsdx").toString();
        diagram.save(saved, 15);

        Rule reopened = new Diagram(saved).getValidation().getRuleSets().get(0).getRules().get(0);
        assertEquals("7", reopened.getID());
        assertEquals(1, reopened.getIgnored());
        assertEquals("Check", reopened.getRuleTest().getValue());
    }

    /** A record set keyed on two columns keeps both keys through a VSDX save and reopen. */
    @Test
    void keepsARecordSetsPrimaryKeysOnVsdxSave() throws Exception
    {
        Diagram diagram = new Diagram(drawing());
        diagram.getDataConnections().setNextID(1);
        diagram.getDataConnections().add(new DataConnection(null));
        DataRecordSet set = new DataRecordSet(null);
        set.setRelId("rId1");
        set.getPrimaryKeys().add("A");
        set.getPrimaryKeys().add("B");
        diagram.getDataRecordSets().add(set);
        String saved = dir.resolve("keys.vsdx").toString();
        diagram.save(saved, 15);

        assertEquals(Arrays.asList("A", "B"), new Diagram(saved).getDataRecordSets().get(0).getPrimaryKeys());
    }

    /** A window's place (an attribute) and its tab splitter (an element) survive a VSDX save and reopen. */
    @Test
    void keepsAWindowOnVsdxSave() throws Exception
    {
        Diagram diagram = new Diagram(drawing());
        Window window = new Window(diagram.getWindows().getContext());
        window.setWindowLeft(-8);
        window.setTabSplitterPos(0.5);
        diagram.getWindows().add(window);
        String saved = dir.resolve("window.vsdx").toString();
        diagram.save(saved, 15);

        Window reopened = new Diagram(saved).getWindows().get(0);
        assertEquals(-8, reopened.getWindowLeft());
        assertEquals(0.5, reopened.getTabSplitterPos());
    }

    /** A VDX this library wrote keeps its rows' indices (layers, connection points), so it saves on as VSDX. */
    @Test
    void vdxItWroteKeepsRowIndicesForTheNextFormat() throws Exception
    {
        String vdx = dir.resolve("rich.vdx").toString();
        new Diagram(Paths.get(OpenSaveTest.class.getResource("/rich.vdx").toURI()).toString()).save(vdx, 0);
        String vsdx = dir.resolve("rich.vsdx").toString();
        new Diagram(vdx).save(vsdx, 15);

        Page page = new Diagram(vsdx).getPages().get(0);
        assertEquals(0, page.getPageSheet().getLayers().get(0).getIX());
        Shape box = page.getShapes().getShape(1);
        assertNotNull(box);
        assertEquals(2, box.getConnections().getCount());
        assertEquals(1, box.getConnections().get(1).getIX());
    }

    @Test
    void refusesAnUnknownExtension() throws Exception
    {
        Path odd = Files.copy(Paths.get(drawing()), dir.resolve("plain.abc"));
        DiagramException e = assertThrows(DiagramException.class, () -> new Diagram(odd.toString()));
        assertTrue(e.getMessage().contains(".abc"), e.getMessage());
    }

    /** A drawing's preview picture is saved as the package thumbnail and read back from it. */
    @Test
    void keepsThePreviewPictureAsThePackageThumbnail() throws Exception
    {
        byte[] preview = { 1, 0, 0, 0, 'E', 'M', 'F' };
        Diagram diagram = new Diagram(drawing());
        diagram.getDocumentProps().setPreviewPicture(preview);
        String saved = dir.resolve("preview.vsdx").toString();
        diagram.save(saved, 15);

        assertArrayEquals(preview, new Diagram(saved).getDocumentProps().getPreviewPicture());
    }

    /** A shape's hyperlink keeps its ID through a VDX save (rich.vdx: the box's link "Site" has ID 1). */
    @Test
    void keepsTheHyperlinkIdOnAVdxSave() throws Exception
    {
        String saved = dir.resolve("rich.vdx").toString();
        new Diagram(Paths.get(OpenSaveTest.class.getResource("/rich.vdx").toURI()).toString()).save(saved, 0);

        Hyperlink link = new Diagram(saved).getPages().get(0).getShapes().getShape(1).getHyperlinks().get(0);
        assertEquals("Site", link.getName());
        assertEquals(1, link.getID());
    }

    /** A relative move-to row marked deleted (Del 2) stays deleted through a VSDX save. */
    @Test
    void keepsADeletedRelMoveToOnVsdxSave() throws Exception
    {
        Diagram diagram = new Diagram(Paths.get(OpenSaveTest.class.getResource("/rich.vdx").toURI()).toString());
        RelMoveTo row = new RelMoveTo(6);
        row.setDel(2);
        diagram.getPages().get(0).getShapes().getShape(1).getGeoms().get(0).getCoordinateCol().add(row);
        String saved = dir.resolve("relmove.vsdx").toString();
        diagram.save(saved, 15);

        CoordinateCollection rows = new Diagram(saved).getPages().get(0).getShapes().getShape(1).getGeoms().get(0).getCoordinateCol();
        assertEquals(2, rows.get(rows.getCount() - 1).getDel());
    }

    /** An action's FlyoutChild flag (rich.vdx: the box's action "Go") survives a VSDX save. */
    @Test
    void keepsAnActionsFlyoutChildOnVsdxSave() throws Exception
    {
        Diagram diagram = new Diagram(Paths.get(OpenSaveTest.class.getResource("/rich.vdx").toURI()).toString());
        diagram.getPages().get(0).getShapes().getShape(1).getActs().get(0).getFlyoutChild().setValue(2);
        String saved = dir.resolve("flyout.vsdx").toString();
        diagram.save(saved, 15);

        assertEquals(2, new Diagram(saved).getPages().get(0).getShapes().getShape(1).getActs().get(0).getFlyoutChild().getValue());
    }

    /** A text field's EditMode cell (dated.vdx: the shape's date field) survives a VSDX save. */
    @Test
    void keepsAFieldsEditModeOnVsdxSave() throws Exception
    {
        Diagram diagram = new Diagram(Paths.get(OpenSaveTest.class.getResource("/dated.vdx").toURI()).toString());
        diagram.getPages().get(0).getShapes().getShape(1).getFields().get(0).getEditMode().setValue(2);
        String saved = dir.resolve("editmode.vsdx").toString();
        diagram.save(saved, 15);

        assertEquals(2, new Diagram(saved).getPages().get(0).getShapes().getShape(1).getFields().get(0).getEditMode().getValue());
    }

    private static void assertDrawing(Diagram diagram)
    {
        assertEquals(1, diagram.getPages().getCount());
        Page page = diagram.getPages().get(0);
        assertEquals("Page-1", page.getName());
        assertShape(page, 1, "Start", 2.0, 8.0);
        assertShape(page, 2, "End", 5.0, 8.0);
        Shape link = page.getShapes().getShape(3);
        assertNotNull(link);
        assertEquals(2.75, link.getXForm1D().getBeginX().getValue());
        assertEquals(2, page.getConnects().getCount());
        assertEquals(3, page.getConnects().get(0).getFromSheet());
        assertEquals(1, page.getConnects().get(0).getToSheet());
    }

    private static void assertShape(Page page, long id, String text, double pinX, double pinY)
    {
        Shape shape = page.getShapes().getShape(id);
        assertNotNull(shape, "shape " + id);
        assertEquals(text, shape.getText().getValue().getText());
        assertEquals(pinX, shape.getXForm().getPinX().getValue());
        assertEquals(pinY, shape.getXForm().getPinY().getValue());
        assertEquals(1.5, shape.getXForm().getWidth().getValue());
    }
}
