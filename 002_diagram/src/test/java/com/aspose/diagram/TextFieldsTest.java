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

    /** A member inherits its master's field FORMAT(Sheet.1!User.ValueText,"0.00 u"): the value and its unit come from the group named Sheet.1. */
    @Test
    void inheritedFormatFieldTakesTheUnitOfTheNamedShape() throws Exception
    {
        Path vdx = dir.resolve("unit.vdx");
        Files.write(vdx, ("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<VisioDocument xmlns=\"http://schemas.microsoft.com/visio/2003/core\" xml:space=\"preserve\"><Masters>"
                + "<Master ID=\"2\" NameU=\"Sized\" Name=\"Sized\"><Shapes><Shape ID=\"5\" NameU=\"Sized\" Name=\"Sized\" Type=\"Shape\">"
                + "<XForm><PinX>1</PinX><PinY>0.25</PinY><Width>2</Width><Height>0.5</Height><LocPinX>1</LocPinX><LocPinY>0.25</LocPinY></XForm>"
                + "<Field IX=\"0\"><Value F=\"FORMAT(Sheet.1!User.ValueText,&quot;0.00 u&quot;)\">0</Value><Type>0</Type></Field>"
                + "<Text><fld IX=\"0\">0</fld></Text></Shape></Shapes></Master></Masters>"
                + "<Pages><Page ID=\"0\" NameU=\"Page-1\" Name=\"Page-1\">"
                + "<PageSheet><PageProps><PageWidth>4</PageWidth><PageHeight>3</PageHeight></PageProps></PageSheet>"
                + "<Shapes><Shape ID=\"1\" NameU=\"Sheet.1\" Name=\"Sheet.1\" Type=\"Group\">"
                + "<XForm><PinX>2</PinX><PinY>1.5</PinY><Width>3</Width><Height>1</Height><LocPinX>1.5</LocPinX><LocPinY>0.5</LocPinY></XForm>"
                + "<User NameU=\"ValueText\" ID=\"1\"><Value Unit=\"IN\">1.5</Value></User>"
                + "<Shapes><Shape ID=\"2\" NameU=\"Member\" Name=\"Member\" Type=\"Shape\" Master=\"2\">"
                + "<XForm><PinX>1.5</PinX><PinY>0.5</PinY><Width>2</Width><Height>0.5</Height><LocPinX>1</LocPinX><LocPinY>0.25</LocPinY></XForm>"
                + "<Field IX=\"0\"><Value F=\"Inh\">0</Value><Type>0</Type></Field>"
                + "<Text><fld IX=\"0\">0</fld></Text></Shape></Shapes></Shape></Shapes></Page></Pages></VisioDocument>")
                .getBytes(StandardCharsets.UTF_8));
        Path out = dir.resolve("unit.svg");
        new Diagram(vdx.toString()).save(out.toString(), 12);

        String svg = new String(Files.readAllBytes(out), StandardCharsets.UTF_8);
        assertTrue(svg.contains(">1.50 IN</text>"), svg);
    }
}
