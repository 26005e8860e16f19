package com.aspose.diagram;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A text field shows its value written with the field's format when the page is exported, also
 * after a VDX save.
 * dated.vdx is one shape whose text is a date field: 3 January 2024, format "dddd, MMMM d, yyyy".
 */
class TextFieldsTest
{
    @TempDir
    Path dir;

    @Test
    void dateFieldIsWrittenInItsFormat() throws Exception
    {
        // saved as VDX and opened again first: the field keeps its format cell
        Path vdx = dir.resolve("dated.vdx");
        new Diagram(Paths.get(TextFieldsTest.class.getResource("/dated.vdx").toURI()).toString()).save(vdx.toString(), 0);
        Path out = dir.resolve("dated.svg");
        new Diagram(vdx.toString()).save(out.toString(), 12);

        String svg = new String(Files.readAllBytes(out), StandardCharsets.UTF_8);
        // the comma and space between the names are one piece of literal text of the format
        assertTrue(svg.contains(">Wednesday, January 3, 2024</text>"), svg);
    }
}
