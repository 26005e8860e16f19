/*
 * Loads a TextBlock's cells from a fixed-layout binary buffer. readSections fills the four margins
 * from unit/value pairs at offsets 0/1, 9/10, 18/19 and 27/28, takes vertical alignment from byte
 * 36 and background from byte 37, and sets a fixed default tab stop. applyFormulas uses the flag
 * byte at 39 to resolve each cell's formula through readInheritedFormula. For each cell it passes
 * the matching cell of an inherited TextBlock, found through the master shape or the text-style
 * chain, or null when there is none.
 */
package com.aspose.diagram;

import com.aspose.diagram.pdf.ByteUtil;

class TextBlockRecord extends ShapeSheetRecord
{
    private TextBlock textBlock;

    private byte[] textBlockData;

    /**
     * Initializes a new instance of the TextBlockRecord class.
     *
     * @param context   The reader.
     * @param item      The TextBlock instance.
     * @param cellData  The cell data.
     */
    public TextBlockRecord (BinaryDocumentReader context, TextBlock item, byte[] cellData) throws Exception
    {
        // cellData is kept as textBlockData so offsets 36, 37 and 39 can be read directly. It must be at
        // least 40 bytes long.
        super(context, cellData, item.getNode(), 40);
        this.textBlock = item;
        this.textBlockData = cellData;
    }

    /**
     * Reads the margin flags.
     */
    @Override
    protected void applyFormulas() throws Exception
    {
        // Byte 39 holds one bit per cell, from 0x0001 for the left margin to 0x0020 for the
        // background. Each call also gets that cell's position, 0 to 5, as its third argument.
        int marginFlags = textBlockData[39] & 0xFF;
        TextBlock items = createItems();

        // When no inherited block is found, items is null and null is passed in place of the
        // inherited Ufe.
        readInheritedFormula(textBlock.getLeftMargin().getUfe(), items == null ? null : items.getLeftMargin().getUfe(), 0, marginFlags, 0x0001);
        readInheritedFormula(textBlock.getRightMargin().getUfe(), items == null ? null : items.getRightMargin().getUfe(), 0x0001, marginFlags, 0x0002);
        readInheritedFormula(textBlock.getTopMargin().getUfe(), items == null ? null : items.getTopMargin().getUfe(), 0x0002, marginFlags, 0x0004);
        readInheritedFormula(textBlock.getBottomMargin().getUfe(), items == null ? null : items.getBottomMargin().getUfe(), 0x0003, marginFlags, 0x0008);
        readInheritedFormula(textBlock.getVerticalAlign().getUfe(), items == null ? null : items.getVerticalAlign().getUfe(), 0x0004, marginFlags, 0x0010);
        readInheritedFormula(textBlock.getTextBkgnd().getUfe(), items == null ? null : items.getTextBkgnd().getUfe(), 0x0005, marginFlags, 0x0020);
    }

    /**
     * Applies the defaults.
     */
    @Override
    protected void readSections()throws Exception
    {
        initContext();
        readRightMargin();
        readTopMargin();
        readBottomMargin();
        readVerticalAlign();
        readBackground();
        textBlock.getDefaultTabStop().setValue(0.5905511811023622);
    }

    /**
     * Preference order: the context master shape's own TextBlock if it is not default; otherwise
     * that master's text-style chain; otherwise the shape context's master's text style; otherwise
     * the shape's own text style. The result is null if none of these exists.
     */
    private TextBlock createItems()
    {
        TextBlock items = null;
        if (getContextMasterShape() != null)
        {
            if (getContextMasterShape().getTextBlock() != null && !getContextMasterShape().getTextBlock().isDefault())
                items = getContextMasterShape().getTextBlock();
            else
                items = findBlock(getContextMasterShape().getTextStyle());
        }
        else if (getShapeContext().getMaster() != null)
            items = findBlock(getShapeContext().getMaster().getTextStyle());
        else if (getShapeContext().getShape() != null)
            items = findBlock(getShapeContext().getShape().getTextStyle());
        return items;
    }

    private TextBlock findBlock(StyleSheet value)
    {
        TextBlock items = null;
        // Follows getTextStyle links until a style has a non-default block. If every block in the
        // chain is default, the last style's block is returned anyway. A null starting style
        // returns null.
        for (StyleSheet style = value; style != null; style = style.getTextStyle())
        {
            items = style.getTextBlock();
            if (!items.isDefault())
                break;
        }

        return items;
    }

    private void initContext()throws Exception
    {
        // Margin entries are spaced 9 bytes apart, at 0, 9, 18 and 27, with each unit one byte
        // before its value.
        readUnit(textBlock.getLeftMargin().getUfe(), 0);
        readDouble(textBlock.getLeftMargin(), 1);
    }

    private void readRightMargin()throws Exception
    {
        readUnit(textBlock.getRightMargin().getUfe(), 9);
        readDouble(textBlock.getRightMargin(), 10);
    }

    private void readTopMargin()throws Exception
    {
        readUnit(textBlock.getTopMargin().getUfe(), 18);
        readDouble(textBlock.getTopMargin(), 19);
    }

    private void readBottomMargin()throws Exception
    {
        readUnit(textBlock.getBottomMargin().getUfe(), 27);
        readDouble(textBlock.getBottomMargin(), 28);
    }

    private void readVerticalAlign()
    {
        // Masking with 0xFF turns the signed byte into 0 to 255, so byte -1 becomes 255.
        textBlock.getVerticalAlign().setValue( (textBlockData[36] &0xFF));
    }

    private void readBackground()
    {
        // The background is stored as the decimal text of the byte, so a byte of 12 becomes "12".
        textBlock.getTextBkgnd().setValue(Integer.toString(textBlockData[37] & 0xFF));
    }
}
