/*
 * Paints OWTestApplet onto a white 300 by 100 image and checks the box of non-white pixels against
 * the expected start and baseline.
 */
package apps;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import org.junit.jupiter.api.Test;

class OWTestAppletTest {

    @Test
    void paintsTheGreetingFromX50AboveBaseline25() {
        BufferedImage image = new BufferedImage(300, 100, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 300, 100);
        // Black ink on a white ground lets any painted pixel be found by comparing it with white.
        g.setColor(Color.BLACK);
        new OWTestApplet().paint(g);
        g.dispose();

        // If nothing is painted, minX stays at Integer.MAX_VALUE and the first assertion fails.
        int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, maxX = -1, maxY = -1;
        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 300; x++) {
                // The mask drops the alpha byte, so only the RGB bits are compared with white.
                if ((image.getRGB(x, y) & 0xFFFFFF) != 0xFFFFFF) {
                    minX = Math.min(minX, x);
                    maxX = Math.max(maxX, x);
                    minY = Math.min(minY, y);
                    maxY = Math.max(maxY, y);
                }
            }
        }
        assertTrue(minX >= 48 && minX <= 54, "text starts near x = 50, was " + minX);
        assertTrue(maxY <= 25, "glyphs sit on the baseline y = 25, lowest ink at " + maxY);
        assertTrue(minY < 25 && maxX > minX + 40, "the whole greeting is drawn");
    }
}
