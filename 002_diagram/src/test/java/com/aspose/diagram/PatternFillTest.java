package com.aspose.diagram;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A shape with a pattern fill: patternfill.vdx is one 4 x 3 inch page with a 1.5 x 0.6 inch box
 * near its top whose Fill section has FillPattern 2, foreground red and background blue.
 */
class PatternFillTest
{
    @TempDir
    Path dir;

    /** Red and blue pixels of the rectangle x0..x1, y0..y1, and red pixels with red up-right and down-right. */
    private static int[] count(BufferedImage image, int x0, int y0, int x1, int y1)
    {
        int[] n = new int[4];
        for (int y = y0; y < y1; y++)
            for (int x = x0; x < x1; x++)
            {
                if (red(image, x, y))
                {
                    n[0]++;
                    if (red(image, x + 1, y - 1)) n[2]++;
                    if (red(image, x + 1, y + 1)) n[3]++;
                }
                int p = image.getRGB(x, y);
                if (((p >> 16) & 255) < 80 && ((p >> 8) & 255) < 80 && (p & 255) > 200) n[1]++;
            }
        return n;
    }

    private static boolean red(BufferedImage image, int x, int y)
    {
        if (x < 0 || y < 0 || x >= image.getWidth() || y >= image.getHeight())
            return false;
        int p = image.getRGB(x, y);
        return ((p >> 16) & 255) > 200 && ((p >> 8) & 255) < 80 && (p & 255) < 80;
    }

    @Test
    void patternFillIsDrawnInTheShapesColours() throws Exception
    {
        String source = Paths.get(PatternFillTest.class.getResource("/patternfill.vdx").toURI()).toString();

        // PNG at 96 dpi: the box spans x 120..264 and y 29..86; its inside holds the hatch lines in
        // the foreground over the background, the lines rising to the right
        Path png = dir.resolve("pattern.png");
        new Diagram(source).save(png.toString(), 4);
        int[] n = count(ImageIO.read(png.toFile()), 125, 34, 259, 81);
        assertTrue(n[0] > 0 && n[1] > n[0], "red lines over blue: " + n[0] + " red, " + n[1] + " blue");
        assertTrue(n[2] > 2 * n[3], "lines rise to the right: " + n[2] + " up, " + n[3] + " down");

        // SVG: the box is filled with a pattern whose tile image holds both colours, the foreground
        // on fewer pixels
        Path svg = dir.resolve("pattern.svg");
        new Diagram(source).save(svg.toString(), 12);
        String text = new String(Files.readAllBytes(svg), StandardCharsets.UTF_8);
        Matcher fill = Pattern.compile("<path [^>]*fill=\"url\\(#(PATTERN\\d+)\\)\"").matcher(text);
        assertTrue(fill.find(), "the box is filled with a pattern");
        Matcher tile = Pattern.compile("<pattern id=\"" + fill.group(1) + "\"[^>]*>\\s*<image [^>]*href=\"data:image/png;base64,([^\"]+)\"").matcher(text);
        assertTrue(tile.find(), "the pattern is an image");
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(tile.group(1))));
        assertEquals(8, image.getWidth());
        int[] t = count(image, 0, 0, 8, 8);
        assertTrue(t[0] > 0 && t[1] > t[0], "red lines over blue in the tile: " + t[0] + " red, " + t[1] + " blue");
    }
}
