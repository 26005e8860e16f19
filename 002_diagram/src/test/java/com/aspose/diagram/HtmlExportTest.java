package com.aspose.diagram;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Save format 11: the frame page, the page file its drawing frame shows and the page image that
 * file embeds. plain.vdx is two boxes ("Start", "End") on a letter page.
 */
class HtmlExportTest
{
    @TempDir
    Path dir;

    private static String read(Path file) throws Exception
    {
        return new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
    }

    /** The value of the attribute in the first tag that matches tagStart, or null. */
    private static String attribute(String html, String tagStart, String name)
    {
        Matcher tag = Pattern.compile(tagStart + "[^>]*>").matcher(html);
        if (!tag.find())
            return null;
        Matcher value = Pattern.compile(" " + name + "=['\"]([^'\"]*)['\"]").matcher(tag.group());
        return value.find() ? value.group(1) : null;
    }

    /** Dark pixels in the rectangle of 96 dpi pixels. */
    private static int ink(BufferedImage image, int left, int top, int right, int bottom)
    {
        int count = 0;
        for (int y = top; y < Math.min(bottom, image.getHeight()); y++)
            for (int x = left; x < Math.min(right, image.getWidth()); x++)
            {
                int p = image.getRGB(x, y);
                if ((p >>> 24) > 128 && ((p >> 16) & 255) + ((p >> 8) & 255) + (p & 255) < 384)
                    count++;
            }
        return count;
    }

    @Test
    void savesAFramePageWhosePageFileEmbedsTheDrawnPage() throws Exception
    {
        Path out = dir.resolve("plain.html");
        new Diagram(Paths.get(HtmlExportTest.class.getResource("/plain.vdx").toURI()).toString()).save(out.toString(), 11);

        String frames = read(out);
        String pageFile = attribute(frames, "<iframe[^>]* name=['\"]frmDrawing['\"]", "src");
        assertNotNull(pageFile, frames);
        String page = read(dir.resolve(pageFile));
        String imageFile = attribute(page, "<img", "src");
        assertNotNull(imageFile, page);
        BufferedImage image = ImageIO.read(dir.resolve(pageFile).resolveSibling(imageFile).toFile());
        assertNotNull(image, imageFile);
        // the texts of the boxes, each inside its box: 1.25 to 2.75 and 4.25 to 5.75 inches
        // across, 2.625 to 3.375 inches down
        assertTrue(ink(image, 120, 252, 264, 324) > 0, "Start");
        assertTrue(ink(image, 408, 252, 552, 324) > 0, "End");
    }
}
