/*
 * Offers a static character-formatting entry point that returns null for every input.
 */
package com.aspose.diagram.core.model;

import com.aspose.diagram.platform.system.globalization.FormatInfo;

public class TextFormatter {
    public static String formatCharacter(char ch, FormatInfo context, boolean flagA, boolean flagB) {
        return null;
    }
}
