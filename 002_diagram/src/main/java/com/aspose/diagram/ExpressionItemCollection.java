/*
 * Keeps IntRange items in the inherited inner list; each add returns the new item's index, and the
 * untyped add casts its argument to IntRange first.
 */
package com.aspose.diagram;

class ExpressionItemCollection extends Collection
{
    public int addItem(final IntRange intRange) {
        this.getInnerList().add(intRange);
        return this.getInnerList().size() - 1;
    }
    
    @Override
    public int add(final Object o) {
        return this.addItem((IntRange)o);
    }
}
