/*
 * Collects text in a StringBuilder alongside the list contents, and caches the text's string form
 * until the text changes.
 */
package com.aspose.diagram;

import com.aspose.diagram.CharRepeater;

import java.util.ArrayList;

class TextBuffer extends ArrayList {
    private StringBuilder text = new StringBuilder();
    private boolean hasCachedText = false;
    private String cachedText = "";
    private int lineCount;

    String getText() {
        // The string is built once and reused until appendNewlineIfNotBlank marks it stale.
        if (!hasCachedText) {
            hasCachedText = true;
            cachedText = com.aspose.diagram.internal.system.StringBuilderHelper.asString(text);
        }

        return cachedText;
    }

    boolean isBlank() {
        return CharRepeater.isNullOrEmpty(getText());
    }

    char lastChar() {
        // Throws on empty text, which is why endsWithNewline checks the length first.
        return text.charAt(text.length() - 1);
    }

    boolean endsWithNewline() {
        if (text.length() > 0 && lastChar() == '\n')
            return true;
        else
            return false;
    }

    @Override
    public void clear() {
        super.clear();
        lineCount = 0;
        // Clearing empties the list, the text and the line count, and resets the cached text so
        // getText returns an empty string.
        text.delete(0, 0 + text.length());
        cachedText = "";
    }

    boolean appendNewlineIfNotBlank() {
        // A newline is added only when the text has non-whitespace content, so blank text never
        // gains line breaks.
        if (!CharRepeater.isNullOrEmpty(getText().trim())) {
            text.append("\n");
            hasCachedText = false;
            return true;
        }
        return false;
    }
}
