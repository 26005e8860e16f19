package com.aspose.diagram;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A text field shows its value written with the field's format when the page is exported.
 * dated.vdx is one shape whose text is a date field: 3 January 2024, format "dddd, MMMM d, yyyy".
 */
class TextFieldsTest
{
    @TempDir
    Path dir;

    @Test
    void dateFieldIsWrittenInItsFormat() throws Exception
    {
        Path out = dir.resolve("dated.svg");
        new Diagram(Paths.get(TextFieldsTest.class.getResource("/dated.vdx").toURI()).toString()).save(out.toString(), 12);

        String svg = new String(Files.readAllBytes(out), StandardCharsets.UTF_8);
        // the comma and space between the names are one piece of literal text of the format
        assertTrue(svg.contains(">Wednesday, January 3, 2024</text>"), svg);
    }
}
