/*
 * Builds IFERROR formula text by placing the first three arguments, unseparated, inside the
 * parentheses.
 */
package com.aspose.diagram;

import com.aspose.diagram.CharRepeater;

class IfErrorFunction extends IntRange {
    public IfErrorFunction() {
        super(3, 1);
    }

    @Override
    public String format(String... args) {
        return CharRepeater.format("IFERROR({0}{1}{2})", args);
    }
}
