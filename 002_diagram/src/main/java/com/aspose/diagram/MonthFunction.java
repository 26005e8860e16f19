package com.aspose.diagram;

/**
 * MONTH entry. One constructor reads from data at index; the other takes no data.
 */
class MonthFunction extends ConstantWithDataBase
{
    public MonthFunction(byte[] data, int index) {
        super(data, index, "MONTH", 16531);
    }

    public MonthFunction() {
        super("MONTH", 16531);
    }
}
