package com.aspose.diagram;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The licence fixed point: with no licence set (LicenseVerifier knows of none) the writers keep
 * ten shapes a page and one page. twelve.vdx has twelve boxes on Page-1 and one on Page-2.
 */
class EvaluationLimitsTest
{
    @TempDir
    Path dir;

    private static Diagram twelve() throws Exception
    {
        Diagram diagram = new Diagram(Paths.get(EvaluationLimitsTest.class.getResource("/twelve.vdx").toURI()).toString());
        assertEquals(2, diagram.getPages().getCount());
        assertEquals(12, diagram.getPages().get(0).getShapes().getCount());
        return diagram;
    }

    /** VDX (format 0): the second page is not written; the first keeps its name and ten shapes. */
    @Test
    void vdxSaveKeepsOnePageOfTenShapes() throws Exception
    {
        String saved = dir.resolve("twelve.vdx").toString();
        twelve().save(saved, 0);

        Diagram reopened = new Diagram(saved);
        assertEquals(1, reopened.getPages().getCount());
        assertEquals("Page-1", reopened.getPages().get(0).getName());
        assertEquals(10, reopened.getPages().get(0).getShapes().getCount());
    }

    /** VSDX (format 15): the page part holds the first ten shapes and the evaluation shape, no more. */
    @Test
    void vsdxSaveKeepsTenShapesOfAPage() throws Exception
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        twelve().save(out, 15);

        Map<String, String> parts = new HashMap<>();
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(out.toByteArray())))
        {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null)
                parts.put(entry.getName(), new String(zip.readAllBytes(), StandardCharsets.UTF_8));
        }
        String page = parts.get("visio/pages/page1.xml");
        assertTrue(page != null, parts.keySet().toString());
        assertEquals(11, page.split("<Shape ").length - 1);
        assertTrue(page.contains("Box10"));
        assertTrue(!page.contains("Box11") && !page.contains("Box12"));
    }
}
