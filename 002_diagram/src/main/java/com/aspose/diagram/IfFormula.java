/*
 * IF formula token on IntRange(5, 1); format places five argument strings inside IF( ) without
 * adding any separators.
 */
package com.aspose.diagram;

import com.aspose.diagram.CharRepeater;

class IfFormula extends IntRange {
    public IfFormula() {
        super(5, 1);

    }

    @Override
    public String format(String... arguments) {
        return CharRepeater.format("IF({0}{1}{2}{3}{4})", arguments);
    }
}
