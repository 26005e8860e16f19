package com.aspose.diagram;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Import of a format the library does not save: SVG (load format 15, chosen by the .svg extension). */
class ImportJobsTest
{
    @TempDir
    Path dir;

    @Test
    void importsSvgElementsAsShapes() throws Exception
    {
        Path svg = dir.resolve("two.svg");
        Files.write(svg, ("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"200\" height=\"100\">"
                + "<rect x=\"10\" y=\"10\" width=\"50\" height=\"30\"/>"
                + "<circle cx=\"120\" cy=\"50\" r=\"20\"/></svg>").getBytes(StandardCharsets.UTF_8));

        Diagram diagram = new Diagram(svg.toString());

        assertEquals(1, diagram.getPages().getCount());
        assertEquals(2, diagram.getPages().get(0).getShapes().getCount());
    }
}
