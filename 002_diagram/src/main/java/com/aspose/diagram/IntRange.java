/*
 * Base for encoded values that carry a start offset and a length, which default to 0 and 1. Each
 * hook has a default for subclasses to override. Formatting, encoding, writing, evaluating and
 * accepting return an empty string, null bytes, a new SeriesData of 2, or do nothing. isEmpty
 * returns false unless overridden.
 */
package com.aspose.diagram;

abstract class IntRange
{
    private int start = 0;
    private int length = 1;

    public IntRange(int start, int length){
        this.start = start;
        this.length = length;
    }

    public IntRange(int length) {
        this(0, length);
    }

    public IntRange(){

    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public boolean isEmpty(){return false;}

    public String format(String... args) throws  Exception{
        return  "";
    }

    public byte[] toBytes() throws  Exception{
        return  null;
    }

    public void write(CellValue cellValue) throws  Exception{
    }

    public void write(int index, CellValue cellValue) throws  Exception{
    }

    public SeriesData evaluate(SeriesData... data){
        return  new SeriesData(2);
    }

    public void accept(ExpressionItemCollection items, FormulaStack stack){
    }

}
