/*
 * Immutable pair of an integer and a text string, both set by the constructor and exposed through
 * getters.
 */
package com.aspose.diagram;

class IdNamePair
{
    private int number;
    private String text = "";

    public IdNamePair(int number, String text)
    {
        this.number = number;
        this.text = text;
    }

    public int getNumber()
    {
        return number;
    }


    public String getText()
    {
        return text;
    }
}
