/*
 * Formula function AND, built with a fixed second base argument of 2; format joins its argument
 * strings without separators, so "x","y" gives AND(xy).
 */
package com.aspose.diagram;

class AndFunction extends IntRange
{
    public AndFunction(final byte[] array, final int n) {
        super(array[n + 1] & 0xFF, 2);
    }
    
    public AndFunction() {
        super(0, 2);
    }
    
    @Override
    public String format(final String... array) {
        String s = "";
        for (int i = 0; i < array.length; ++i) {
            s = s + array[i];
        }
        return com.aspose.diagram.CharRepeater.format("{0}({1})", new Object[] { "AND", s });
    }
}
