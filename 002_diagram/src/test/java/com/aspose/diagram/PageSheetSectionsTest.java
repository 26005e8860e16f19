package com.aspose.diagram;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.api.io.TempDir;

/** The row sections of a page sheet and of the document sheet in the XML drawing formats. */
class PageSheetSectionsTest
{
    @TempDir
    Path dir;

    /**
     * pagesheet.vdx saved and reopened in VDX (0) or VSDX (15) keeps its page sheet's User,
     * Property, Hyperlink, Scratch, Action and Connection rows with their cells, and the document
     * sheet's User row.
     */
    @ParameterizedTest
    @CsvSource({"0, vdx", "15, vsdx"})
    void pageSheetSectionsSurviveASave(int format, String extension) throws Exception
    {
        String saved = dir.resolve("saved." + extension).toString();
        new Diagram(Paths.get(PageSheetSectionsTest.class.getResource("/pagesheet.vdx").toURI()).toString()).save(saved, format);

        Diagram reopened = new Diagram(saved);
        PageSheet sheet = reopened.getPages().get(0).getPageSheet();
        assertEquals(1, reopened.getDocumentSheet().getUsers().getCount());
        assertEquals("dv", reopened.getDocumentSheet().getUsers().get(0).getValue().getVal());
        assertEquals(1, sheet.getUsers().getCount());
        assertEquals("pv", sheet.getUsers().get(0).getValue().getVal());
        assertEquals(1, sheet.getProps().getCount());
        assertEquals("pp", sheet.getProps().get(0).getValue().getVal());
        assertEquals("L", sheet.getProps().get(0).getLabel().getValue());
        assertEquals(1, sheet.getHyperlinks().getCount());
        assertEquals("http://localhost/p", sheet.getHyperlinks().get(0).getAddress().getValue());
        assertEquals("page link", sheet.getHyperlinks().get(0).getDescription().getValue());
        assertEquals(1, sheet.getScratchs().getCount());
        assertEquals(1.0, sheet.getScratchs().get(0).getX().getValue());
        assertEquals(2.0, sheet.getScratchs().get(0).getY().getValue());
        assertEquals(1, sheet.getActs().getCount());
        assertEquals("Page act", sheet.getActs().get(0).getMenu().getValue());
        assertEquals(1, sheet.getConnections().getCount());
        assertEquals(1.0, sheet.getConnections().get(0).getX().getValue());
        assertEquals(1.0, sheet.getConnections().get(0).getY().getValue());
    }
}
