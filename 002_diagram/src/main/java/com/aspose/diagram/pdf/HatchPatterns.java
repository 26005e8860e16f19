/*
 * Turns a hatch brush into an encoded 8 by 8 image and caches it by pattern position and the two
 * ARGB colors. The bit masks are read once from an embedded resource when the class loads; a
 * failure there becomes a RuntimeException, so the class cannot be used.
 */
package com.aspose.diagram.pdf;

import com.aspose.diagram.CharRepeater;
import com.aspose.diagram.runtime.system.io.ByteArrayStream;
import com.aspose.diagram.runtime.system.io.DiagramModel;
import com.aspose.diagram.codec.ImageWrapper;

import java.util.HashMap;

class HatchPatterns
{
    private static final HashMap cache = new HashMap();
    private static final Object lock = new Object();
    private static final byte[] masks;

    static
    {
        try {
            DiagramModel buff = com.aspose.diagram.codec.FallbackFonts.openResource("Aspose.Diagram.HatchMasks.dat");
            try {
                masks = new byte[(int) buff.getLength()];
                buff.read(masks, 0, masks.length);
            } finally {
                if(buff != null) buff.close();
            }
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    static byte[] getPattern(HatchBrush stop) throws Exception
    {
        String key = patternKey(stop);
        byte[] value;

        synchronized (lock) {
            value = (byte[]) cache.get(key);
        }

        // Rendering happens inside the lock after a second lookup, so concurrent callers with the
        // same key render it once and get the same array.
        if (value == null) {
            synchronized (lock) {

                value = (byte[]) cache.get(key);
                if (value == null) {
                    value = renderPattern(stop);
                    cache.put(key, value);
                }
            }
        }

        return value;
    }

    private static byte[] renderPattern(HatchBrush stop) throws Exception
    {
        byte[] rows = new byte[8];

        // Each position owns 8 bytes of masks, one per row.
        System.arraycopy(masks, stop.getPosition() * 8, rows, 0, 8);

        ImageWrapper raster = new ImageWrapper(8, 8);
        try {
            for (int y = 0; y < 8; y++) {
                for (int x = 0; x < 8; x++) {
                    // Bit 7 is the leftmost pixel, so a row byte 0x81 sets x = 0 and x = 7 to the
                    // end color and the rest to the start color; rows are stored bottom-up via 7 -
                    // y.
                    boolean show = (rows[y] & 0xFF & (0x80 >> x)) > 0;

                    raster.setPixel(x, 7 - y, show
                            ? stop.getEndColor()
                            : stop.getStartColor());
                }
            }

            ByteArrayStream buffer = new ByteArrayStream();
            raster.save(buffer, 5);

            return ByteUtil.readAllBytes(buffer);
        } finally {
            if (raster != null) {
                raster.dispose();
            }
        }
    }

    private static String patternKey(HatchBrush gradient)
    {
        return CharRepeater.format("{0}{1}{2}", gradient.getPosition(), gradient.getStartColor().getArgb(), gradient.getEndColor().getArgb());
    }
}
