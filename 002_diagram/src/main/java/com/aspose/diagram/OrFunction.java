/*
 * An OR formula item that formats its argument texts inside OR(). The byte constructor reads its
 * first value, unsigned, from the byte after offset.
 */
package com.aspose.diagram;

import com.aspose.diagram.StringHelper;

class OrFunction extends IntRange {
    public OrFunction(byte[] data, int offset) {
        super(data[offset + 1] & 0xFF, 2);
    }

    public OrFunction() {
        super(0, 2);
    }

    @Override
    public String format(String... ss) {
        String s = "";
        for (int i = 0; i < ss.length; i++) {
            s += ss[i];
        }
        return StringHelper.format("{0}({1})", new Object[]{"OR", s});
    }

}
