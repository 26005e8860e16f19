/*
 * Builds java.awt.Font objects from TextFont settings. A font whose NamedFont source resolves to a
 * name found in the FallbackFonts list skips the pdf FontFactory and is built directly by name.
 * Any other font tries the pdf FontFactory first, with size scaled by 72. If that call throws, it
 * falls back to the same by-name path.
 */
package com.aspose.diagram.codec;

import com.aspose.diagram.pdf.ByteUtil;
import com.aspose.diagram.pdf.NamedFont;
import com.aspose.diagram.pdf.TextFont;
import com.aspose.diagram.platform.system.io.FontNameMapper;

import java.util.ArrayList;

public class FontFactory {

    private static boolean hasInstalledFont(TextFont font) {
        if (!(font.getFont().getSource() instanceof NamedFont)) return false;
        String name = ((NamedFont) font.getFont().getSource()).getName();
        String resolved = ByteUtil.isNotEmpty(name) ? FontNameMapper.resolve(name) : null;

        ArrayList<String> names = FallbackFonts.getNames();
        boolean found = false;
        for (int i = 0; i < names.size(); i++) {
            if (ByteUtil.sameText(resolved, names.get(i))) {
                found = true;
                break;
            }
        }
        return ByteUtil.isNotEmpty(resolved) && found;
    }

    public static java.awt.Font createFont(TextFont font) {
        if (!hasInstalledFont(font)) {
            try {
                return com.aspose.diagram.pdf.FontFactory.getInstance().createFont(font.getFamilyName(), font.getStyleFlags(), font.getSize() * 72.0f, false);
            } catch (Exception ignore) {
            }
        }
        return createFontFromName(font.getFamilyName(), font.getSize(), font.getStyleFlags());
    }

    public static java.awt.Font createFontFromName(String name, float size, int flags) {
        try {
            // Only the low two style bits are kept, and size times 72 is truncated to an int point
            // size; for example, 0.5 gives 36.
            return new java.awt.Font(name, flags & 3, (int) (size * 72.0f));
        } catch (Exception ignore) {
            return new java.awt.Font(name, flags & 3, (int) (size * 72.0f));
        }
    }
}
